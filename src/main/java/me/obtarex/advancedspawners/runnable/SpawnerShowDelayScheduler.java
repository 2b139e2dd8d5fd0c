package me.obtarex.advancedspawners.runnable;

import java.util.HashMap;
import java.util.Map;

import me.obtarex.advancedspawners.Lang;
import me.obtarex.advancedspawners.Main;
import me.obtarex.advancedspawners.Spawner;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

/**
 * Runs every second: shows the countdown of each spawner with show-delay on, in seconds, as the
 * name of an invisible marker armor stand one block above it.
 */
public class SpawnerShowDelayScheduler implements Runnable {

	private Main main;
	private Map<String, ArmorStand> stands = new HashMap<String, ArmorStand>();

	public SpawnerShowDelayScheduler(Main main) {
		this.main = main;
	}

	@Override
	public void run() {
		Map<String, ArmorStand> shown = new HashMap<String, ArmorStand>();
		for(Spawner spawner : main.getSpawners()) {
			if(!spawner.showDelay()) continue;
			ArmorStand stand = stands.remove(spawner.getID());
			if(stand == null) {
				Location loc = spawner.getLocation();
				stand = (ArmorStand) spawner.getWorld().spawnEntity(new Location(spawner.getWorld(), loc.getX() + 0.5, loc.getY() + 1, loc.getZ() + 0.5), EntityType.ARMOR_STAND);
				stand.setVisible(false);
				stand.setGravity(false);
				stand.setMarker(true);
				stand.setCustomNameVisible(true);
			}
			stand.setCustomName(ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_SHOW_DELAY.toString().replaceAll("%delay%", String.valueOf(spawner.getDelay() / 20))));
			shown.put(spawner.getID(), stand);
		}
		// Stands left over belong to spawners with show-delay off or gone.
		for(ArmorStand stand : stands.values()) {
			stand.remove();
		}
		stands = shown;
	}
}
