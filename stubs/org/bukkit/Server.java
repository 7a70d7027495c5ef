// Stand-in for the Bukkit API.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
	public final World world = new World();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Map<Runnable, Long> tasks = new HashMap<Runnable, Long>();
	private long tick;
	
	public Server(){ Bukkit.setServer(this); }
	
	/**
	 * Returns this server, unlike Bukkit, where getPluginManager and getScheduler return separate
	 * manager objects.
	 */
	public Server getPluginManager(){ return this; }
	
	public Server getScheduler(){ return this; }
	
	public void registerEvents(Listener listener, JavaPlugin plugin){ listeners.add(listener); }
	
	public void callEvent(Object event) throws Exception
	{
		for(Listener listener : listeners)
		{
			for(Method method : listener.getClass().getMethods())
			{
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}
	
	/**
	 * Ignores the plugin and returns nothing, unlike Bukkit, which returns a BukkitTask.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay){ tasks.put(task, tick + delay); }
	
	public void runTicks(long ticks)
	{
		for(long end = tick + ticks; tick < end;)
		{
			tick++;
			for(Runnable task : new ArrayList<Runnable>(tasks.keySet()))
			{
				if(tasks.get(task) > tick) continue;
				tasks.remove(task);
				task.run();
			}
		}
	}
	
	public static void main(String[] args) throws Exception
	{
		// alice and bob at night: alice types /easysleep <args> and goes to bed, 100 ticks pass
		Server server = new Server();
		Player alice = new Player("alice", server.world);
		new Player("bob", server.world);
		JavaPlugin.load(server, new File("plugins")).getCommand("easysleep").execute(alice, "easysleep", args);
		alice.enterBed();
		server.runTicks(100);
		System.out.println("time " + server.world.time);
	}
}
