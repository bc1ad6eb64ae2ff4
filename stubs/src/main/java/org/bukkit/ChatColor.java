// Stand-in for the Bukkit API (see README): only the colours that ShareExp uses.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), AQUA('b'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** As text, a colour is its colour code. */
	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
