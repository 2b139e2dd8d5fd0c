// Bukkit API stand-in, to run the plugin here.
package org.bukkit.command;

public class PluginCommand extends Command {
	CommandExecutor executor;

	public PluginCommand(String name, String usage) { super(name, usage); }

	public void setExecutor(CommandExecutor e) { executor = e; }
	public CommandExecutor getExecutor() { return executor; }
}
