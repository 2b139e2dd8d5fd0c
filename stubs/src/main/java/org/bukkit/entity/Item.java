// Bukkit API stand-in, to run the plugin here.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	final ItemStack stack;

	public Item(Location l, ItemStack i) { super(EntityType.DROPPED_ITEM, l); stack = i; }

	public ItemStack getItemStack() { return stack; }
}
