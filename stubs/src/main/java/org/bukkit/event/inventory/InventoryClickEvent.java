// Bukkit API stand-in, to run the plugin here.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event implements Cancellable {
	final HumanEntity who;
	final Inventory inventory;
	final int slot;
	final ItemStack item;
	final boolean right;

	public InventoryClickEvent(HumanEntity h, Inventory i, int slot, ItemStack item, boolean right) { who = h; inventory = i; this.slot = slot; this.item = item; this.right = right; }

	public HumanEntity getWhoClicked() { return who; }
	public Inventory getInventory() { return inventory; }
	public ItemStack getCurrentItem() { return item; }
	public int getSlot() { return slot; }
	/**
	 * Any non-right click counts as left, unlike Bukkit's click-type check.
	 */
	public boolean isLeftClick() { return !right; }
	public boolean isRightClick() { return right; }
}
