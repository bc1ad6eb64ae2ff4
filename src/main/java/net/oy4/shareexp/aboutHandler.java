package net.oy4.shareexp;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /shareexp. Tells any sender, player or console, what ShareExp does and how to use /se.
 */
public class aboutHandler implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] split) {
		sender.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "ShareExp turns your levels into experience bottles.");
		sender.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Type " + ChatColor.LIGHT_PURPLE + "/se" + ChatColor.AQUA + " to turn all of your levels into bottles, or " + ChatColor.LIGHT_PURPLE + "/se <levels>" + ChatColor.AQUA + " to turn that many.");
		return true;
	}
}
