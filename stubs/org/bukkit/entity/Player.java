// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult;

public class Player implements CommandSender
{
	private final String name;
	private final World world;
	public GameMode gameMode = GameMode.SURVIVAL;
	public boolean sleeping;
	public final List<String> messages = new ArrayList<String>();
	
	public Player(String name, World world)
	{
		this.name = name;
		this.world = world;
		world.getPlayers().add(this);
	}
	
	public World getWorld(){ return world; }
	
	public String getDisplayName(){ return name; }
	
	public boolean isSleeping(){ return sleeping; }
	
	public GameMode getGameMode(){ return gameMode; }
	
	@Override
	public void sendMessage(String message)
	{
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
	
	public void enterBed() throws Exception
	{
		// Beds work only by time and thunder here, while Bukkit also checks things like nearby
		// monsters.
		PlayerBedEnterEvent event = new PlayerBedEnterEvent(this, world.time >= 12542 || world.thundering ? BedEnterResult.OK : BedEnterResult.NOT_POSSIBLE_NOW);
		Bukkit.getServer().callEvent(event);
		sleeping = event.getBedEnterResult() == BedEnterResult.OK;
	}
}
