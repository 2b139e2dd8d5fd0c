// Bukkit API stand-in, to run the plugin here.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	// priority, listener, method, plugin
	final List<Object[]> handlers = new ArrayList<>();

	public void registerEvents(Listener l, JavaPlugin p) {
		// Skips non-public handlers, which Bukkit registers.
		for (Method m : l.getClass().getMethods()) {
			EventHandler h = m.getAnnotation(EventHandler.class);
			if (h != null && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				m.setAccessible(true);
				handlers.add(new Object[] { h.priority(), l, m, p });
			}
		}
		handlers.sort((a, b) -> ((Enum<?>) a[0]).ordinal() - ((Enum<?>) b[0]).ordinal());
	}

	/**
	 * Only flips the flag; Bukkit also cancels its tasks and listeners.
	 */
	public void disablePlugin(JavaPlugin p) { p.setEnabled(false); }

	public void callEvent(Event e) {
		for (Object[] h : new ArrayList<>(handlers)) {
			Method m = (Method) h[2];
			if (m.getParameterTypes()[0].isInstance(e)) try {
				m.invoke(h[1], e);
			} catch (Exception x) {
				Throwable t = x instanceof InvocationTargetException ? x.getCause() : x;
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + e.getClass().getSimpleName() + " to " + ((JavaPlugin) h[3]).getName(), t);
				t.printStackTrace();
			}
		}
	}
}
