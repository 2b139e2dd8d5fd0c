// Bukkit API stand-in, to run the plugin here.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public class World {
	final Map<String, Block> blocks = new LinkedHashMap<>();
	Item last;
	final String name;

	World(String name) { this.name = name; }

	public String getName() { return name; }

	public Block getBlockAt(int x, int y, int z) { return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(this, x, y, z)); }

	public void playSound(Location l, Sound s, float volume, float pitch) { show("sound " + s, l); }

	public void spawnParticle(Particle p, double x, double y, double z, int count) { show("particle " + p + " x" + count, new Location(this, x, y, z)); }

	public void playEffect(Location l, Effect e, int data) { show("effect " + e, l); }

	public Item dropItem(Location l, ItemStack i) {
		show("dropped " + Server.describe(i), l);
		return last = new Item(l, new ItemStack(i));
	}

	public Entity spawnEntity(Location l, EntityType t) {
		show("spawned " + t, l);
		// Only armor stands get their own class; Bukkit returns the matching subtype for each
		// kind.
		return t == EntityType.ARMOR_STAND ? new ArmorStand(l) : new Entity(t, l);
	}

	static void show(String what, Location l) {
		Bukkit.getServer().show(what + String.format(Locale.ROOT, " at %.1f %.1f %.1f", l.getX(), l.getY(), l.getZ()));
	}
}
