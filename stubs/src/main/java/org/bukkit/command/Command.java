// Stand-in for the Bukkit API (see README): ShareExp only receives a command.
package org.bukkit.command;

public abstract class Command {
}
