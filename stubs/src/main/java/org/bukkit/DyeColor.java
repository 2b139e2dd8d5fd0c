// Bukkit API stand-in, to run the plugin here.
package org.bukkit;

public enum DyeColor {
	LIME, RED;

	public byte getWoolData() { return (byte) (this == LIME ? 5 : 14); }
}
