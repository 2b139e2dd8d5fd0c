// Bukkit API stand-in, to run the plugin here.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends Entity {
	public ArmorStand(Location l) { super(EntityType.ARMOR_STAND, l); }

	public void setVisible(boolean b) {}
	public void setMarker(boolean b) {}
}
