// Bukkit API stand-in, to run the plugin here.
package org.bukkit.inventory;

// Slot 0 is the hand.
public class PlayerInventory extends Inventory {
	public PlayerInventory() { super("Inventory", 36); }
}
