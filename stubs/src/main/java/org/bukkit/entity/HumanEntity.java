// Bukkit API stand-in, to run the plugin here.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.*;

public class HumanEntity extends Entity {
	final String name;
	final PlayerInventory inventory = new PlayerInventory();
	Inventory open;
	GameMode mode = GameMode.SURVIVAL;

	public HumanEntity(String name, Location l) { super(EntityType.PLAYER, l); this.name = name; }

	public String getName() { return name; }
	public PlayerInventory getInventory() { return inventory; }

	public ItemStack getItemInHand() {
		// The hand is always slot 0 here; in Bukkit it is the selected hotbar slot.
		ItemStack i = inventory.getItem(0);
		return i == null ? new ItemStack(Material.AIR, 0) : i;
	}

	public void setItemInHand(ItemStack i) { inventory.setItem(0, i); }

	public void openInventory(Inventory i) {
		open = i;
		Bukkit.getServer().show(name + " opened \"" + i.getName() + "\"");
	}

	public void closeInventory() {
		if (open != null) Bukkit.getServer().show(name + " closed \"" + open.getName() + "\"");
		open = null;
	}

	public Inventory getOpenInventory() { return open; }
	public GameMode getGameMode() { return mode; }
	public void setGameMode(GameMode m) { mode = m; }
}
