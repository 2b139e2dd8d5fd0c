// Bukkit API stand-in, to run the plugin here.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
