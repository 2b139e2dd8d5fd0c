// Bukkit API stand-in, to run the plugin here.
package org.bukkit;

import java.util.logging.Logger;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	static Server server;

	public static void setServer(Server s) { server = s; }
	public static Server getServer() { return server; }
	public static Logger getLogger() { return Logger.getLogger("Minecraft"); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }

	/**
	 * The holder is ignored here; Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(title, size); }
}
