// Bukkit API stand-in, to run the plugin here.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity {
	final EntityType type;
	final Location loc;
	boolean valid = true;
	String customName;

	public Entity(EntityType t, Location l) { type = t; loc = l.clone(); }

	public EntityType getType() { return type; }
	public World getWorld() { return loc.getWorld(); }
	public Location getLocation() { return loc.clone(); }

	public void remove() {
		valid = false;
		Bukkit.getServer().show(type + " removed");
	}

	public boolean isValid() { return valid; }

	public void setCustomName(String n) {
		customName = n;
		Bukkit.getServer().show(type + " renamed \"" + n + "\"");
	}

	public String getCustomName() { return customName; }
	/**
	 * These two do nothing here; Bukkit applies them to the entity.
	 */
	public void setCustomNameVisible(boolean b) {}
	public void setGravity(boolean b) {}
}
