// Stand-in for the Bukkit API (see README): only the material that ShareExp uses.
package org.bukkit;

public enum Material {
	EXP_BOTTLE
}
