// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin
{
	private Server server;
	private File configFile;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	
	public static JavaPlugin load(Server server, File pluginsFolder) throws Exception
	{
		Map<String, Object> description = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.server = server;
		plugin.configFile = new File(pluginsFolder, description.get("name") + "/config.yml");
		for(Object name : ((Map<?, ?>) description.get("commands")).keySet()) plugin.commands.put((String) name, new PluginCommand());
		plugin.onEnable();
		return plugin;
	}
	
	public void onEnable(){}
	
	public Server getServer(){ return server; }
	
	public PluginCommand getCommand(String name){ return commands.get(name); }
	
	public FileConfiguration getConfig()
	{
		if(config == null) reloadConfig();
		return config;
	}
	
	/**
	 * A missing file throws, unlike Bukkit, which loads an empty config with the jar's defaults.
	 */
	public void reloadConfig()
	{
		try(InputStream in = new FileInputStream(configFile))
		{
			config = new FileConfiguration(in);
		} catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public void saveConfig(){ config.save(configFile); }
	
	/**
	 * Rewrites the parsed YAML and drops its comments, unlike Bukkit, which copies the resource as
	 * is.
	 */
	public void saveDefaultConfig(){ if(!configFile.exists()) new FileConfiguration(getClass().getResourceAsStream("/config.yml")).save(configFile); }
}
