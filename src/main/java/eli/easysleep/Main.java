/*
 * Skips the night in a world once enough of its players sleep, judged by a configured percentage
 * or a configured count. An OK bed entry can broadcast a message to that world, then tests the
 * threshold and schedules a delayed recheck. skipNight runs only if the recheck still passes. The
 * static plugin and taskRunning fields are shared with the static helpers and the command class.
 */
package eli.easysleep;

import eli.easysleep.commands.EasySleepCommand;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	/**
	 * Set in onEnable; the static helpers and EasySleepCommand read the config through it, so it
	 * is null before enabling.
	 */
	public static Main plugin;
	
	@Override
	public void onEnable()
	{
		plugin = this;
		getServer().getPluginManager().registerEvents(this, this);
		getCommand("easysleep").setExecutor(new EasySleepCommand());
		getCommand("easysleep").setTabCompleter(new EasySleepCommand());
		// Writes the bundled config.yml only when no config file exists yet, leaving edited
		// settings alone.
		saveDefaultConfig();
	}
	
	@EventHandler
	public void onPlayerBedEnterEvent(PlayerBedEnterEvent event)
	{
		World world = event.getPlayer().getWorld();
		if(event.getBedEnterResult() == PlayerBedEnterEvent.BedEnterResult.OK)
		{
			if(getConfig().getBoolean("PlayerBedEnterEvent.announce"))
			{
				String message = getConfig().getString("PlayerBedEnterEvent.message");
				message = ChatColor.translateAlternateColorCodes('&', message);
				message = message.replace("%player%", event.getPlayer().getDisplayName());
				for(Player p : world.getPlayers())
				{
					p.sendMessage(message);
				}
			}
			// Passes extra 1 so the player entering the bed counts even if isSleeping does not
			// report them yet.
			if(enoughPlayersSleeping(world, 1)) scheduleNightSkip(world);
		}
	}
	
	public static boolean enoughPlayersSleeping(World world){ return enoughPlayersSleeping(world, 0); }
	
	public static boolean enoughPlayersSleeping(World world, int extra)
	{
		int sleepingPlayers = getSleepingPlayers(world) + extra;
		// A percentage above 0 selects percentage mode and the count setting is ignored; 0 or
		// below falls back to the count.
		if(plugin.getConfig().getDouble("required.percentage") > 0) // Percentage instead of integer
		{
			int playersInWorld = getPlayersInWorld(world);
			if(plugin.getConfig().getBoolean("ignoreSpectatores")) playersInWorld -= getSpectatingPlayers(world);
			// Integer division truncates: 2 of 3 players gives 66, which fails a requirement of
			// 66.7. An empty world gives 0 rather than dividing by zero.
			int percentage = playersInWorld == 0 ? 0 : sleepingPlayers * 100 / playersInWorld;
			if(percentage >= plugin.getConfig().getDouble("required.percentage")) return true;
		}else
		{
			if(sleepingPlayers >= plugin.getConfig().getInt("required.playersSleeping"))
			{
				return true;
			}
		}
		return false;
	}
	
	public static int getPlayersInWorld(World world)
	{
		return world.getPlayers().size();
	}
	
	public static int getSpectatingPlayers(World world)
	{
		int output = 0;
		for(Player p : world.getPlayers())
		{
			if(p.getGameMode() == GameMode.SPECTATOR)
			{
				output++;
			}
		}
		return output;
	}
	
	public static int getSleepingPlayers(World world)
	{
		int output = 0;
		for(Player p : world.getPlayers())
		{
			if(p.isSleeping())
			{
				output++;
			}
		}
		return output;
	}
	
	/**
	 * One flag for every world, so while a check is pending, requests from any world are dropped.
	 */
	static boolean taskRunning = false;
	
	public static void scheduleNightSkip(final World world)
	{
		if(!taskRunning)
		{
			// Rechecks after 100 ticks (5 seconds at 20 ticks per second) without the extra
			// player, so players who left bed meanwhile can stop the skip.
			Bukkit.getServer().getScheduler().runTaskLater(plugin, new Runnable()
			{
				@Override
				public void run()
				{
					if(enoughPlayersSleeping(world)) skipNight(world);
					taskRunning = false;
				}
				
			}, 100l);
			taskRunning = true;
		}
	}
	
	public static void skipNight(World world)
	{
		// Time 0 is the start of the day.
		world.setTime(0);
		world.setThundering(false);
		world.setStorm(false);
		if(plugin.getConfig().getBoolean("WorldSkipNightEvent.announce"))
		{
			String message = plugin.getConfig().getString("WorldSkipNightEvent.message");
			message = ChatColor.translateAlternateColorCodes('&', message);
			for(Player p : world.getPlayers())
			{
				p.sendMessage(message);
			}
		}
	}
}
