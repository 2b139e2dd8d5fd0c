// Bukkit API stand-in, to run the plugin here.
package org.bukkit.entity;

public enum EntityType {
	BAT, BLAZE, CAVE_SPIDER, CHICKEN, COW, CREEPER, DONKEY, ENDERMAN, GIANT, HORSE, LLAMA, MAGMA_CUBE, MULE,
	MUSHROOM_COW("mooshroom"), OCELOT, PARROT, PIG, PIG_ZOMBIE("zombie_pigman"), POLAR_BEAR, RABBIT, SHEEP, SHULKER,
	SILVERFISH, SKELETON, SKELETON_HORSE, SLIME, SPIDER, SQUID, VILLAGER, WITCH, WITHER_SKELETON, WOLF, ZOMBIE,
	ZOMBIE_HORSE, ZOMBIE_VILLAGER, ARMOR_STAND, DROPPED_ITEM("item"), PLAYER, UNKNOWN;

	String name;

	EntityType() { name = name().toLowerCase(); }
	EntityType(String n) { name = n; }

	public String getName() { return this == UNKNOWN ? null : name; }
}
