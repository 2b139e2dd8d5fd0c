// Bukkit API stand-in, to run the plugin here.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	final String name;
	final ItemStack[] items;

	public Inventory(String name, int size) { this.name = name; items = new ItemStack[size]; }

	public String getName() { return name; }
	public int getSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack i) { items[slot] = i; }

	public void remove(ItemStack item) {
		for (int k = 0; k < items.length; k++) if (item.equals(items[k])) items[k] = null;
	}

	public HashMap<Integer, ItemStack> removeItem(ItemStack... take) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int j = 0; j < take.length; j++) {
			int n = take[j].getAmount();
			for (int k = 0; k < items.length && n > 0; k++) if (take[j].isSimilar(items[k])) {
				int t = Math.min(n, items[k].getAmount());
				n -= t;
				items[k].setAmount(items[k].getAmount() - t);
				if (items[k].getAmount() == 0) items[k] = null;
			}
			// The leftover stack drops the requested item's meta here, while Bukkit's leftover
			// keeps it.
			if (n > 0) left.put(j, new ItemStack(take[j].getType(), n, take[j].getDurability()));
		}
		return left;
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		for (ItemStack i : items) if (item.isSimilar(i)) amount -= i.getAmount();
		return amount <= 0;
	}
}
