package me.obtarex.advancedspawners.runnable;

import me.obtarex.advancedspawners.Main;
import me.obtarex.advancedspawners.Spawner;

import org.bukkit.Effect;
import org.bukkit.Location;

/**
 * Runs every second: plays the effect of each saved spawner's level where its effectType is
 * "effect".
 */
public class SpawnerEffectPlayer implements Runnable {

	private Main main;

	public SpawnerEffectPlayer(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		// Reloaded first, so spawners placed since the start count.
		main.reloadSpawners();
		for(Spawner spawner : main.getSpawners()) {
			String path = "spawners." + spawner.getLevel() + ".";
			if(!"effect".equals(main.getConfig().getString(path + "effectType"))) continue;
			Effect effect;
			try {
				effect = Effect.valueOf(main.getConfig().getString(path + "effect"));
			} catch(IllegalArgumentException | NullPointerException e) {
				continue;
			}
			Location loc = spawner.getLocation();
			spawner.getWorld().playEffect(new Location(spawner.getWorld(), loc.getX() + 0.5, loc.getY() + 0.5, loc.getZ() + 0.5), effect, 0);
		}
	}
}
