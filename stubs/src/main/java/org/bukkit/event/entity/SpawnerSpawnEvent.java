// Bukkit API stand-in, to run the plugin here.
package org.bukkit.event.entity;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.event.*;

public class SpawnerSpawnEvent extends Event implements Cancellable {
	final CreatureSpawner spawner;

	public SpawnerSpawnEvent(CreatureSpawner s) { spawner = s; }

	public CreatureSpawner getSpawner() { return spawner; }
}
