// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Cannot be cancelled here, unlike Bukkit's Cancellable event.
 */
public class PlayerBedEnterEvent
{
	public enum BedEnterResult { OK, NOT_POSSIBLE_NOW }
	
	private final Player player;
	private final BedEnterResult result;
	
	public PlayerBedEnterEvent(Player player, BedEnterResult result)
	{
		this.player = player;
		this.result = result;
	}
	
	public Player getPlayer(){ return player; }
	
	public BedEnterResult getBedEnterResult(){ return result; }
}
