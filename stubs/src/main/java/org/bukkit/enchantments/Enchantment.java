// Bukkit API stand-in, to run the plugin here.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH"), DURABILITY = new Enchantment("DURABILITY");
	final String name;

	private Enchantment(String name) { this.name = name; }

	public String getName() { return name; }

	public static Enchantment getByName(String name) {
		// Only these two are found; Bukkit knows all enchantments.
		for (Enchantment e : new Enchantment[] { SILK_TOUCH, DURABILITY }) if (e.name.equals(name)) return e;
		return null;
	}
}
