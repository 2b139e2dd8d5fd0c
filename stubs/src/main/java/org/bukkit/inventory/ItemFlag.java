// Bukkit API stand-in, to run the plugin here.
package org.bukkit.inventory;

public enum ItemFlag {
	HIDE_ATTRIBUTES
}
