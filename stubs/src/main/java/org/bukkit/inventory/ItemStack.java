// Bukkit API stand-in, to run the plugin here.
package org.bukkit.inventory;

import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;

public class ItemStack {
	final Material type;
	int amount;
	final short damage;
	ItemMeta meta;

	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }
	public ItemStack(Material type, int amount, short damage) { this.type = type; this.amount = amount; this.damage = damage; }
	public ItemStack(ItemStack i) { this(i.type, i.amount, i.damage); setItemMeta(i.meta); }

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int a) { amount = a; }
	public short getDurability() { return damage; }

	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta != null ? meta.clone() : type == Material.MONSTER_EGG ? new SpawnEggMeta() : new ItemMeta();
	}

	/**
	 * Always accepts and copies the meta, even for AIR; Bukkit returns false for meta that cannot
	 * apply to the type.
	 */
	public boolean setItemMeta(ItemMeta m) {
		meta = m == null ? null : m.clone();
		return true;
	}

	public boolean isSimilar(ItemStack i) { return i != null && type == i.type && damage == i.damage && Objects.equals(getItemMeta(), i.getItemMeta()); }

	public boolean equals(Object o) { return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount; }
}
