// Bukkit API stand-in, to run the plugin here.
package org.bukkit.event;

public interface Listener {
}
