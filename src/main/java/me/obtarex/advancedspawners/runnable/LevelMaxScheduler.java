package me.obtarex.advancedspawners.runnable;

import me.obtarex.advancedspawners.Main;
import me.obtarex.advancedspawners.Spawner;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;

/**
 * Plays the special effect of a spawner that has reached the maximum level.
 */
public class LevelMaxScheduler implements Runnable {

	private Spawner spawner;

	// GUIHandler hands in the plugin too; the effect needs only the spawner.
	public LevelMaxScheduler(Main main, Spawner spawner) {
		this.spawner = spawner;
	}

	@Override
	public void run() {
		Location loc = spawner.getLocation();
		spawner.getWorld().spawnParticle(Particle.FIREWORKS_SPARK, loc.getX() + 0.5, loc.getY() + 1.2, loc.getZ() + 0.5, 50);
		spawner.getWorld().spawnParticle(Particle.VILLAGER_HAPPY, loc.getX() + 0.5, loc.getY() + 1.2, loc.getZ() + 0.5, 25);
		spawner.getWorld().playSound(loc, Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
	}
}
