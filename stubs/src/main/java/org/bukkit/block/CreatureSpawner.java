// Bukkit API stand-in, to run the plugin here.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public class CreatureSpawner extends BlockState {
	EntityType spawned;
	int delay;

	CreatureSpawner(Block b) { super(b); spawned = b.spawned; delay = b.delay; }

	public EntityType getSpawnedType() { return spawned; }

	public void setSpawnedType(EntityType t) {
		if (t == null || t.getName() == null) throw new IllegalArgumentException("Can't spawn EntityType " + t + " from mob spawners!");
		spawned = t;
	}

	public int getDelay() { return delay; }
	public void setDelay(int d) { delay = d; }

	public boolean update() {
		if (!super.update()) return false;
		block.spawned = spawned;
		block.delay = delay;
		return true;
	}
}
