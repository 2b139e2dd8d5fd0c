// Bukkit API stand-in, to run the plugin here.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
	public String getName() { return "CONSOLE"; }
	public void sendMessage(String m) { Bukkit.getServer().show(m); }
	public boolean hasPermission(String node) { return true; }
}
