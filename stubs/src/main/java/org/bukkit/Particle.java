// Bukkit API stand-in, to run the plugin here.
package org.bukkit;

public enum Particle {
	LAVA, FIREWORKS_SPARK, VILLAGER_HAPPY
}
