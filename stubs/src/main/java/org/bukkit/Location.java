// Bukkit API stand-in, to run the plugin here.
package org.bukkit;

public class Location {
	final World world;
	double x, y, z;

	public Location(World w, double x, double y, double z) { world = w; this.x = x; this.y = y; this.z = z; }

	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }

	public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }

	public Location clone() { return new Location(world, x, y, z); }
}
