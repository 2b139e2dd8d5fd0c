// Bukkit API stand-in, to run the plugin here.
package org.bukkit.configuration;

import java.util.*;

// Nested maps in the root; a section is a path into them.
@SuppressWarnings("unchecked")
public class ConfigurationSection {
	protected final Map<String, Object> data = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
	protected boolean copyDefaults;
	final ConfigurationSection root;
	final String path;

	protected ConfigurationSection() { root = this; path = ""; }
	private ConfigurationSection(ConfigurationSection root, String path) { this.root = root; this.path = path; }

	private String full(String p) { return path.isEmpty() ? p : path + "." + p; }

	private static Object at(Object o, String p) {
		if (!p.isEmpty()) for (String k : p.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
		return o;
	}

	private Object get(String p, boolean withDefault) {
		Object v = at(root.data, full(p));
		return v == null && withDefault ? at(root.defaults, full(p)) : v;
	}

	private static void put(Map<String, Object> m, String p, Object v) {
		String[] k = p.split("\\.");
		for (int i = 0; i < k.length - 1; i++) {
			Object o = m.get(k[i]);
			if (!(o instanceof Map)) {
				if (v == null) return;
				m.put(k[i], o = new LinkedHashMap<String, Object>());
			}
			m = (Map<String, Object>) o;
		}
		if (v == null) m.remove(k[k.length - 1]);
		else m.put(k[k.length - 1], v);
	}

	// Deep-copies src into dst (src wins).
	protected static Map<String, Object> merge(Map<String, Object> dst, Map<?, ?> src) {
		for (Map.Entry<?, ?> e : src.entrySet()) {
			Object v = e.getValue(), old = dst.get(String.valueOf(e.getKey()));
			if (v instanceof Map) v = merge(old instanceof Map ? (Map<String, Object>) old : new LinkedHashMap<String, Object>(), (Map<?, ?>) v);
			dst.put(String.valueOf(e.getKey()), v);
		}
		return dst;
	}

	public String getString(String p) { return Objects.toString(get(p, true), null); }
	public String getString(String p, String def) { return Objects.toString(get(p, false), def); }

	/**
	 * A stored non-number gives 0 here, where Bukkit falls back to a numeric default; getBoolean
	 * acts alike.
	 */
	public int getInt(String p) {
		Object v = get(p, true);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public boolean getBoolean(String p) { return Boolean.TRUE.equals(get(p, true)); }
	public boolean getBoolean(String p, boolean def) {
		Object v = get(p, false);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	public boolean contains(String p) { return get(p, true) != null; }
	public void set(String p, Object v) { put(root.data, full(p), v); }
	public void addDefault(String p, Object v) { put(root.defaults, full(p), v); }

	public ConfigurationSection getConfigurationSection(String p) { return get(p, true) instanceof Map ? new ConfigurationSection(root, full(p)) : null; }

	public ConfigurationSection createSection(String p) {
		set(p, new LinkedHashMap<String, Object>());
		return new ConfigurationSection(root, full(p));
	}

	// Only deep = false.
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		Object d = at(root.defaults, path), v = at(root.data, path);
		if (root.copyDefaults && d instanceof Map) keys.addAll(((Map<String, ?>) d).keySet());
		if (v instanceof Map) keys.addAll(((Map<String, ?>) v).keySet());
		return keys;
	}
}
