// Bukkit API stand-in, to run the plugin here.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.entity.EntityType;

public class Block {
	final World world;
	final int x, y, z;
	Material type = Material.AIR;
	EntityType spawned;
	int delay;

	public Block(World w, int x, int y, int z) { world = w; this.x = x; this.y = y; this.z = z; }

	public Material getType() { return type; }

	public void setType(Material m) {
		if (m == Material.MOB_SPAWNER && type != m) {
			spawned = EntityType.PIG;
			delay = 20;
		}
		type = m;
	}

	public BlockState getState() { return type == Material.MOB_SPAWNER ? new CreatureSpawner(this) : new BlockState(this); }

	public Location getLocation() { return new Location(world, x, y, z); }
	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
}
