// Bukkit API stand-in, to run the plugin here.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File f) {
		try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
			return loadConfiguration(r);
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + f, e);
		}
		return new YamlConfiguration();
	}

	/**
	 * Malformed YAML throws out of here, unlike Bukkit, which logs it and returns an empty
	 * configuration.
	 */
	public static YamlConfiguration loadConfiguration(Reader r) {
		YamlConfiguration c = new YamlConfiguration();
		Object m = new Yaml().load(r);
		if (m instanceof Map) merge(c.data, (Map<?, ?>) m);
		return c;
	}
}
