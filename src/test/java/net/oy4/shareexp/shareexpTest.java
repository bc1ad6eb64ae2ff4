/*
 * Each test loads the plug-in into a fresh StandInServer, types command lines into it and checks
 * the printed text. Lines beginning with / are the player's and all others the console's. After
 * each player line the server prints the player's level and inventory, so a test can prove that a
 * refusal changed nothing.
 */
package net.oy4.shareexp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.plugin.java.StandInServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in through the stand-in server, as plugin.yml describes it, and types commands.
 */
public class shareexpTest {
	/**
	 * JUnit makes a new empty folder for every test, so a config.yml written by one test never
	 * reaches another.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();

	/** Runs the typed lines for a player of the given level and returns all that is printed. */
	private String play(int level, String lines, String... permissions) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(plugins.getRoot(), new PrintStream(out, true, "UTF-8"), level, permissions);
		// Classes and plugin.yml are read from the compiled main output.
		server.load(new File("target/classes"));
		server.run(new BufferedReader(new StringReader(lines)));
		return out.toString("UTF-8");
	}

	private static void assertHas(String output, String... expected) {
		for (String line : expected) {
			assertTrue(output, output.contains(line));
		}
	}

	@Test
	public void shareexpTellsPlayerAndConsoleHowToUseIt() throws Exception {
		String output = play(0, "/shareexp\nshareexp\n");
		// Split pieces minus one is the number of matches: two means both the player's /shareexp
		// and the console's shareexp printed the line.
		assertEquals(2, output.split("\\[ShareExp\\] Type /se to turn all of your levels into bottles").length - 1);
	}

	@Test
	public void customAliasIsThePrefix() throws Exception {
		File config = new File(plugins.getRoot(), "ShareExp/config.yml");
		config.getParentFile().mkdirs();
		// The file is written before play, and saveDefaultConfig copies the default only when no
		// file exists, so Bottler is kept.
		Files.write(config.toPath(), "CustomAlias: Bottler\n".getBytes("UTF-8"));
		assertHas(play(0, "/shareexp\n"), "[Bottler] ShareExp turns your levels into experience bottles.");
	}

	@Test
	public void seConvertsAllLevels() throws Exception {
		assertHas(play(10, "/se\n", "shareexp.tradeall"),
				"[ShareExp] Your 10 levels have been converted into 24 bottles.", "(level 0, inventory {EXP_BOTTLE=24})");
	}

	@Test
	public void seConvertsTheGivenLevels() throws Exception {
		assertHas(play(10, "/se 3\n", "shareexp.tradesome"),
				"[ShareExp] Your 3 levels have been converted into 7 bottles.", "(level 7, inventory {EXP_BOTTLE=7})");
	}

	@Test
	public void eachTierHasItsOwnXp() throws Exception {
		assertHas(play(1, "/se\n", "shareexp.tradeall"), "Your 1 level has been converted into 2 bottles.");
		assertHas(play(20, "/se\n", "shareexp.tradeall"), "into 52 bottles.");
		assertHas(play(31, "/se\n", "shareexp.tradeall"), "into 126 bottles.");
		// The four amounts 1+31+10+10 use all 52 levels. The last conversion gives 542-29-461-28 =
		// 24 bottles, the same as level 10 to 0 in seConvertsAllLevels.
		assertHas(play(52, "/se 1\n/se 31\n/se 10\n/se 10\n", "shareexp.tradesome"),
				"Your 1 level has been converted into 29 bottles.", "into 461 bottles.", "into 28 bottles.", "(level 0, inventory {EXP_BOTTLE=542})");
	}

	@Test
	public void refusalsLeaveLevelsAlone() throws Exception {
		// Both lines come from the console, so neither one is run as a player.
		assertHas(play(5, "se\nse 3\n", "shareexp.tradeall", "shareexp.tradesome"), "[ShareExp] You can only execute this command as a player.");
		assertHas(play(5, "/se\n/se 3\n"), "[ShareExp] You do not have permission to do that.", "(level 5, inventory {})");
		// The "\n(level" part ties the message to the state printed right after it, which proves
		// nothing changed.
		assertHas(play(0, "/se\n", "shareexp.tradeall"), "[ShareExp] Whoops! You don't have enough XP to convert to bottles.\n(level 0, inventory {})");
		assertHas(play(5, "/se 6\n", "shareexp.tradesome"), "[ShareExp] Whoops! You don't have enough XP to convert to bottles.\n(level 5, inventory {})");
	}

	@Test
	public void wrongUsageShowsTheUsage() throws Exception {
		String output = play(5, "/se abc\n/se -2\n/se 1 2\n", "shareexp.tradesome");
		assertEquals(3, output.split("/se \\[levels\\]").length - 1);
		// Only two of the three bad lines print a message ending in "valid number." just before
		// the usage.
		assertEquals(2, output.split("valid number.\n/se").length - 1);
		assertHas(output, "(level 5, inventory {})");
	}
}
