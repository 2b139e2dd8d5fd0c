// Bukkit API stand-in, to run the plugin here.
package org.bukkit.inventory;

public interface InventoryHolder {
}
