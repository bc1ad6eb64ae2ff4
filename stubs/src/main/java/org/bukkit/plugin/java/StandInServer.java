/*
 * Stand-in for a Bukkit server (see README), not a server: it loads one plug-in for one player.
 * Arguments: the plug-in jar, the player's level, then the player's permissions.
 * Each line read is a command: the player's when it starts with /, else the console's.
 */
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInServer {
	private final File pluginsFolder;
	private final PrintStream out;
	private final StandInPlayer player;
	private final CommandSender console = this::print;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private JavaPlugin plugin;

	public StandInServer(File pluginsFolder, PrintStream out, int level, String... permissions) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		this.player = new StandInPlayer(level, new HashSet<>(Arrays.asList(permissions)));
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), System.out, Integer.parseInt(args[1]), Arrays.copyOfRange(args, 2, args.length));
		server.load(new File(args[0]));
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Loads the plug-in from its jar (or a folder of its classes) as plugin.yml describes it, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new org.yaml.snakeyaml.Yaml().load(in);
		}
		String name = (String) description.get("name");
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand((String) command.getValue().get("usage")));
		}
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + name + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, name), logger, commands);
		plugin.onEnable();
	}

	/** Runs each line read as a command until the input ends, then disables the plug-in. */
	public void run(BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null;) {
			boolean typedByPlayer = line.startsWith("/");
			CommandSender sender = typedByPlayer ? player : console;
			String[] words = (typedByPlayer ? line.substring(1) : line).split(" ");
			PluginCommand command = commands.get(words[0]);
			if (command == null) {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			} else {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			if (typedByPlayer) {
				out.println("(level " + player.level + ", inventory " + player.items + ")");
			}
		}
		plugin.onDisable();
	}

	/** Prints a message that a sender gets, colour codes left out. */
	private void print(String message) {
		out.println(message.replaceAll("\u00A7.", ""));
	}

	/** The one player, who is also its own inventory. */
	private class StandInPlayer implements Player, PlayerInventory {
		private int level;
		private final Set<String> permissions;
		private final Map<Material, Integer> items = new EnumMap<>(Material.class);

		StandInPlayer(int level, Set<String> permissions) {
			this.level = level;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			print(message);
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public float getExp() {
			return 0;
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public boolean hasPermission(String name) {
			return permissions.contains(name);
		}

		public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
			for (ItemStack stack : stacks) {
				items.merge(stack.getType(), stack.getAmount(), Integer::sum);
			}
			return new HashMap<>();
		}
	}
}
