// Bukkit API stand-in, to run the plugin here.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta implements Cloneable {
	String displayName, localizedName;
	List<String> lore;
	Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	Set<ItemFlag> flags = new HashSet<>();

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String n) { displayName = n; }
	public String getLocalizedName() { return localizedName; }
	public void setLocalizedName(String n) { localizedName = n; }
	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> l) { lore = l == null || l.isEmpty() ? null : new ArrayList<>(l); }
	public boolean hasEnchant(Enchantment e) { return enchants.containsKey(e); }
	/**
	 * The restriction flag is ignored and any level is stored; Bukkit rejects an out-of-range
	 * level when the flag is false.
	 */
	public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) { return !Integer.valueOf(level).equals(enchants.put(e, level)); }
	public void addItemFlags(ItemFlag... f) { flags.addAll(Arrays.asList(f)); }

	public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.enchants = new LinkedHashMap<>(enchants);
			m.flags = new HashSet<>(flags);
			return m;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) return false;
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(localizedName, m.localizedName) && Objects.equals(lore, m.lore)
				&& enchants.equals(m.enchants) && flags.equals(m.flags);
	}

	public int hashCode() { return Objects.hash(displayName, localizedName, lore, enchants, flags); }
}
