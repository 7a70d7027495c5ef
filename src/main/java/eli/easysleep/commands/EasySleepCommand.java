/*
 * Handles the easysleep command: info shows the current thresholds, reload rereads the config, and
 * set changes the percentage or the count and saves it. Any other input prints the usage lines
 * from the config. Tab completion suggests subcommands and set targets. All text comes from the
 * config, and & color codes are translated.
 */
package eli.easysleep.commands;

import eli.easysleep.Main;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class EasySleepCommand implements CommandExecutor, TabCompleter
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// With no arguments the command acts like info.
		if(args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("info")))
		{
			String header = Main.plugin.getConfig().getString("EasySleepInfo.header");
			header = ChatColor.translateAlternateColorCodes('&', header);
			String percentage = Main.plugin.getConfig().getString("EasySleepInfo.percentage");
			percentage = ChatColor.translateAlternateColorCodes('&', percentage);
			// replaceAll takes a regex pattern. The value appears as a double string, so 50 shows
			// as "50.0".
			percentage = percentage.replaceAll("%percentage%", Main.plugin.getConfig().getDouble("required.percentage")+"");
			String playersSleeping = Main.plugin.getConfig().getString("EasySleepInfo.playersSleeping");
			playersSleeping = ChatColor.translateAlternateColorCodes('&', playersSleeping);
			playersSleeping = playersSleeping.replaceAll("%amount%", Main.plugin.getConfig().getInt("required.playersSleeping")+"");
			String suffix = Main.plugin.getConfig().getString("EasySleepInfo.ignoredSuffix");
			suffix = ChatColor.translateAlternateColorCodes('&', suffix);
			// Adds the ignored suffix to whichever setting is inactive: the count line when a
			// percentage above 0 is set, otherwise the percentage line.
			if(Main.plugin.getConfig().getDouble("required.percentage")>0) playersSleeping += suffix;
			else percentage += suffix;
			
			sender.sendMessage(header);
			sender.sendMessage(percentage);
			sender.sendMessage(playersSleeping);
		} else if (args.length == 1 && args[0].equalsIgnoreCase("reload"))
		{
			Main.plugin.reloadConfig();
			String msg = Main.plugin.getConfig().getString("EasySleepReload.message");
			msg = ChatColor.translateAlternateColorCodes('&', msg);
			sender.sendMessage(msg);
		} else if(args.length == 3 && args[0].equalsIgnoreCase("set"))
		{
			if(args[1].equalsIgnoreCase("percentage"))
			{
				try
				{
					// If parsing throws, the value is not stored and the catch shows usage instead
					// of the confirmation.
					Main.plugin.getConfig().set("required.percentage", Double.parseDouble(args[2]));
					String msg = Main.plugin.getConfig().getString("EasySleepSet.percentage.message");
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					msg = msg.replaceAll("%percentage%", Double.parseDouble(args[2])+"");
					sender.sendMessage(msg);
				} catch(Exception e)
				{
					sendUsage(sender);
				}
			} else if(args[1].equalsIgnoreCase("playersSleeping"))
			{
				try
				{
					Main.plugin.getConfig().set("required.playersSleeping", Integer.parseInt(args[2]));
					String msg = Main.plugin.getConfig().getString("EasySleepSet.playersSleeping.message");
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					msg = msg.replaceAll("%amount%", Integer.parseInt(args[2])+"");
					sender.sendMessage(msg);
				} catch(Exception e)
				{
					sendUsage(sender);
				}
			} else
			{
				// Returns early so an unknown set target skips saveConfig.
				sendUsage(sender);
				return true;
			}
			// Runs for both set targets, even after a parse error was caught, writing the config
			// in memory to disk.
			Main.plugin.saveConfig();
		} else sendUsage(sender);
		return true;
	}
	
	public void sendUsage(CommandSender sender)
	{
		String header = Main.plugin.getConfig().getString("EasySleepUsage.header");
		header = ChatColor.translateAlternateColorCodes('&', header);
		sender.sendMessage(header);
		// Each entry of the uses list is cast to String.
		for(Object o : Main.plugin.getConfig().getList("EasySleepUsage.uses"))
		{
			String use = (String) o;
			use = ChatColor.translateAlternateColorCodes('&', use);
			sender.sendMessage(use);
		}
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args)
	{
		List<String> arguments = new ArrayList<String>();
		// help has no branch of its own in onCommand; it reaches sendUsage through the final else.
		String[] firstArgs = { "help", "info", "reload", "set" };
		if(args.length == 1)
		{
			for(String arg : firstArgs)
			{
				if(arg.startsWith(args[0].toLowerCase()))
				{
					arguments.add(arg);
				}
			}
		}
		if(args.length == 2 && args[0].equalsIgnoreCase("set"))
		{
			String[] secondArgs = { "percentage", "playersSleeping" };
			for(String arg : secondArgs)
			{
				// The candidate is lowercased too because playersSleeping has a capital letter,
				// which makes the match case-insensitive.
				if(arg.toLowerCase().startsWith(args[1].toLowerCase()))
				{
					arguments.add(arg);
				}
			}
			return arguments;
		}
		// Other argument positions get an empty list of suggestions.
		return arguments;
	}

}
