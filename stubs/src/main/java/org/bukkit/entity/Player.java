// Stand-in for the Bukkit API (see README): only what ShareExp calls on a player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	int getLevel();

	void setLevel(int level);

	float getExp();

	PlayerInventory getInventory();

	boolean hasPermission(String name);
}
