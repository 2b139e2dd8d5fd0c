// Bukkit API stand-in, to run the plugin here.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
	boolean hasPermission(String node);
}
