// Bukkit API stand-in, to run the plugin here.
package org.bukkit;

public enum Effect {
	PORTAL, MOBSPAWNER_FLAMES, ENDER_SIGNAL, SMOKE
}
