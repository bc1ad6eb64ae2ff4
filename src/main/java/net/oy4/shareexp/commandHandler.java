/*
 * Handles the se command, which turns a player's experience levels into experience bottles in
 * their inventory. With no argument it converts every level and sets the level to zero. With one
 * numeric argument it converts that many levels off the top and lowers the level by the same
 * amount. The bottle count is the XP that range of levels is worth under a three-tier formula,
 * divided by seven and truncated; xpToReach holds the same formula for the partial case. Each
 * message starts with the static alias that shareexp loads on enable.
 */
package net.oy4.shareexp;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class commandHandler implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command command, String label, String[] split) {
		// Console and command-block senders are turned away before any cast to Player.
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You can only execute this command as a player.");
			return true;
		}
		if (split.length == 0) {
			Player player = (Player) sender;
			if (player.hasPermission("shareexp.tradeall")) {
				PlayerInventory pi = player.getInventory();
				int totalLevels = player.getLevel();
				double totalXp = player.getExp();
				// Level zero returns before any bottles are given or the level is reset.
				if (totalLevels == 0) {
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Whoops! You don't have enough XP to convert to bottles.");
					return true;
				}
				if(totalLevels == 1) {
					// Levels 1 to 15 are worth 17 XP each; level 10 gives 170 XP, and 170 / 7 =
					// 24.28, so 24 bottles.
					totalXp  =  totalLevels + (totalLevels * 16);
					double bottleNum = totalXp / 7;
					// The int cast truncates, so a remainder under 7 XP yields no extra bottle.
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					pi.addItem(Bottle);
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " level has been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				else if (totalLevels > 1 && totalLevels <= 15) {
					totalXp  =  totalLevels + (totalLevels * 16);
					double bottleNum = totalXp / 7;
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					pi.addItem(Bottle);
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				else if (totalLevels >= 16 && totalLevels <= 30) {
					// Level 20 gives 360 + 1.5*400 - 29.5*20 = 370 XP, so 52 bottles.
					totalXp  =  360 + (1.5 * (totalLevels*totalLevels)) - (29.5*totalLevels);
					double bottleNum = totalXp / 7;
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					pi.addItem(Bottle);
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				else if (totalLevels >= 31) {
					// Level 40 gives 2220 + 3.5*1600 - 151.5*40 = 1760 XP, so 251 bottles.
					totalXp  =  2220 + 3.5 * (totalLevels*totalLevels) - (151.5*totalLevels);
					double bottleNum = totalXp / 7;
					ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
					pi.addItem(Bottle);
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
				}
				// Reached for every level above zero, after whichever tier added the bottles.
				player.setLevel(0);
			}
			else {
				player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You do not have permission to do that.");
			}
			return true;
		} 	
		else if (split.length == 1) {
			Player player = (Player) sender;
			if (player.hasPermission("shareexp.tradesome")) {
				PlayerInventory pi = player.getInventory();
				try {
					double totalXp = player.getExp();
					// Parsing as a double and then casting truncates, so "2.9" converts 2 levels;
					// text that is not a number throws and is caught below.
					int totalLevels = (int) Double.parseDouble(split[0]);
					// A negative amount would raise the player's level instead of converting it
					if (totalLevels < 0) {
						player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Whoops! You didn't enter a valid number.");
						return false;
					}
					// A request of 0 passes this check but matches none of the tiers below, so no
					// bottles or message are given and the level stays the same.
					if (totalLevels <= player.getLevel()) {
						// Every branch uses the same difference formula; the tiers only choose
						// singular or plural wording.
						if(totalLevels == 1) {
							// The XP between the current level and the level left behind: at level
							// 20, converting 5 gives xpToReach(20) - xpToReach(15) = 370 - 255 =
							// 115 XP, so 16 bottles.
							totalXp  =  xpToReach(player.getLevel()) - xpToReach(player.getLevel() - totalLevels);
							double bottleNum = totalXp / 7;
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							pi.addItem(Bottle);
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " level has been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						else if (totalLevels > 1 && totalLevels <= 15) {
							totalXp  =  xpToReach(player.getLevel()) - xpToReach(player.getLevel() - totalLevels);
							double bottleNum = totalXp / 7;
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							pi.addItem(Bottle);
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						else if (totalLevels >= 16 && totalLevels <= 30) {
							totalXp  =  xpToReach(player.getLevel()) - xpToReach(player.getLevel() - totalLevels);
							double bottleNum = totalXp / 7;
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							pi.addItem(Bottle);
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						else if (totalLevels >= 31) {
							totalXp  =  xpToReach(player.getLevel()) - xpToReach(player.getLevel() - totalLevels);
							double bottleNum = totalXp / 7;
							ItemStack Bottle = new ItemStack(Material.EXP_BOTTLE, (int) bottleNum);
							pi.addItem(Bottle);
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Your " + ChatColor.LIGHT_PURPLE + totalLevels + ChatColor.AQUA + " levels have been converted into " + ChatColor.LIGHT_PURPLE + (int) bottleNum + ChatColor.AQUA + " bottles.");
						}
						// Only the requested levels are removed; at level 20 converting 5 leaves
						// level 15.
						player.setLevel(player.getLevel() - totalLevels);
						return true;
					} 
					else {
						if (totalLevels > player.getLevel()) {
							player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Whoops! You don't have enough XP to convert to bottles.");
							return true;
						}
						return false;
					}
				} 
				catch (final NumberFormatException ex) {
					player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "Whoops! You didn't enter a valid number.");
					// Returning false makes Bukkit show the command's usage text.
					return false;
				}
			} 
			else {
				player.sendMessage(ChatColor.GREEN + "[" + shareexp.customAlias + "] " + ChatColor.AQUA + "You do not have permission to do that.");
				return true;
			}
		}

		// More than one argument ends up here.
		return false;
	}		

	// The XP it takes to reach a level from zero, in the tiers above.
	private static double xpToReach(int level) {
		// The tiers meet with small jumps: level 15 gives 255 and 16 gives 272, level 30 gives 825
		// and 31 gives 887.
		return level <= 15 ? level * 17 : level <= 30 ? 360 + 1.5 * level * level - 29.5 * level : 2220 + 3.5 * level * level - 151.5 * level;
	}
}
