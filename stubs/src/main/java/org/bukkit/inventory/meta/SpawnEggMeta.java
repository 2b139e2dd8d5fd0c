// Bukkit API stand-in, to run the plugin here.
package org.bukkit.inventory.meta;

import org.bukkit.entity.EntityType;

public class SpawnEggMeta extends ItemMeta {
	EntityType type;

	public EntityType getSpawnedType() { return type; }
	public void setSpawnedType(EntityType t) { type = t; }

	public boolean equals(Object o) { return super.equals(o) && type == ((SpawnEggMeta) o).type; }
}
