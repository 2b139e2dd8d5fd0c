/*
 * Converts between an entity type and a spawn egg item, writing the type into, or reading it from,
 * the item's SpawnEggMeta.
 */
package me.obtarex.advancedspawners;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SpawnEggMeta;

/**
 * A spawn egg of Minecraft 1.12, whose type is kept in its SpawnEggMeta.
 */
public class SpawnEgg1_12 {

	private EntityType type;

	public SpawnEgg1_12(EntityType type) {
		this.type = type;
	}

	/**
	 * The item's meta must be a SpawnEggMeta, or the cast throws.
	 */
	public SpawnEgg1_12(ItemStack item) {
		this.type = ((SpawnEggMeta) item.getItemMeta()).getSpawnedType();
	}

	public EntityType getSpawnedType() {
		return type;
	}

	public ItemStack toItemStack() {
		// Always makes a single egg; callers set the amount afterwards, as the test's holdEggs
		// does.
		ItemStack item = new ItemStack(Material.MONSTER_EGG, 1);
		SpawnEggMeta meta = (SpawnEggMeta) item.getItemMeta();
		meta.setSpawnedType(type);
		item.setItemMeta(meta);
		return item;
	}
}
