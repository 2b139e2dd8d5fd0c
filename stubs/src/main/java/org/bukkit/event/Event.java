// Bukkit API stand-in, to run the plugin here.
package org.bukkit.event;

// Every event of the stand-in is cancellable, so the flag lives here.
public abstract class Event {
	boolean cancelled;

	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean c) { cancelled = c; }
}
