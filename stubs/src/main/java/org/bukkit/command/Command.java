// Bukkit API stand-in, to run the plugin here.
package org.bukkit.command;

public class Command {
	final String name, usage;

	protected Command(String name, String usage) { this.name = name; this.usage = usage; }

	public String getName() { return name; }
	public String getUsage() { return usage; }
}
