// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World
{
	private final List<Player> players = new ArrayList<Player>();
	public long time = 18000;
	public boolean storm, thundering;
	
	public List<Player> getPlayers(){ return players; }
	
	/**
	 * Stores any value as is, while Bukkit's getTime stays below 24000.
	 */
	public void setTime(long time){ this.time = time; }
	
	public void setStorm(boolean storm){ this.storm = storm; }
	
	public void setThundering(boolean thundering){ this.thundering = thundering; }
}
