// Bukkit API stand-in, to run the plugin here.
package org.bukkit.scheduler;

import java.util.*;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	// id, due tick, period (-1: once), task, plugin name
	final List<Object[]> tasks = new ArrayList<>();
	long now;
	int ids;

	public int scheduleSyncDelayedTask(JavaPlugin p, Runnable r) { return scheduleSyncRepeatingTask(p, r, 0, -1); }

	public int scheduleSyncDelayedTask(JavaPlugin p, Runnable r, long delay) { return scheduleSyncRepeatingTask(p, r, delay, -1); }

	public int scheduleSyncRepeatingTask(JavaPlugin p, Runnable r, long delay, long period) {
		tasks.add(new Object[] { ++ids, now + Math.max(delay, 1), period, r, p.getName() });
		return ids;
	}

	// Run by the server each tick.
	public void tick() {
		now++;
		for (Object[] t : new ArrayList<>(tasks)) if ((Long) t[1] <= now) {
			long period = (Long) t[2];
			// A period of 0 runs once here, while Bukkit turns it into a repeat every tick.
			if (period > 0) t[1] = now + period;
			else tasks.remove(t);
			try {
				((Runnable) t[3]).run();
			} catch (Throwable x) {
				Bukkit.getLogger().log(Level.SEVERE, "Task #" + t[0] + " for " + t[4] + " generated an exception", x);
				x.printStackTrace();
			}
		}
	}
}
