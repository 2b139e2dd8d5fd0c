// Bukkit API stand-in, to run the plugin here.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.Map;
import java.util.logging.*;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;

public abstract class JavaPlugin {
	Server server;
	String name;
	File dataFolder;
	Map<String, PluginCommand> commands;
	boolean enabled;
	FileConfiguration config;
	Logger logger;

	// Set by the server.
	public void init(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public void onEnable() {}
	public void onDisable() {}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Reads only the data-folder file; Bukkit also sets the bundled config.yml resource as
	 * defaults.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	public Server getServer() { return server; }
	public File getDataFolder() { return dataFolder; }
	public String getName() { return name; }
	public boolean isEnabled() { return enabled; }
	public PluginCommand getCommand(String n) { return commands.get(n.toLowerCase()); }
	public InputStream getResource(String n) { return getClass().getClassLoader().getResourceAsStream(n); }

	public Logger getLogger() {
		if (logger == null) {
			logger = new Logger(name, null) {
				public void log(LogRecord r) {
					r.setMessage("[" + getName() + "] " + r.getMessage());
					super.log(r);
				}
			};
			logger.setParent(Logger.getLogger(""));
		}
		return logger;
	}

	public void setEnabled(boolean b) {
		if (enabled == b) return;
		enabled = b;
		if (b) onEnable();
		else onDisable();
	}
}
