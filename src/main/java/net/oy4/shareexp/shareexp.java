/*
 * Plugin entry point: on enable it writes the default config, reads CustomAlias into the static
 * prefix that commandHandler prints, and binds the shareexp and se commands to their executors.
 */
package net.oy4.shareexp;

import org.bukkit.plugin.java.JavaPlugin;

public class shareexp extends JavaPlugin{
	static String customAlias = "ShareExp";

	@Override
	public void onDisable() {
		getLogger().info("Unloaded Successfully. Good bye!");
	}

	@Override
	public void onEnable() {
		saveDefaultConfig();
		
		try {
			customAlias = getConfig().getString("CustomAlias");
		}
		catch (Exception e) {
			getLogger().info("The Custom Alias you have entered is invalid. It has been defaulted to 'ShareExp'.");
		}
		
		getCommand("shareexp").setExecutor(new aboutHandler());
		getCommand("se").setExecutor(new commandHandler());
		getLogger().info("Loaded Successfully! Report bugs on BukkitDev.");
	}
}
