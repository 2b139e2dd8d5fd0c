/*
 * Manages spawners.yml. setup loads the file, or creates it with an empty spawners section. Each
 * method that changes data edits the in-memory configuration and then writes the whole file at
 * once. loadSpawners and cleanup turn the stored IDs back into blocks through getBlock. reload
 * reads the file again, so edits made in memory but never saved are lost. getSaver returns the
 * same object that Spawner reads its settings from.
 */
package me.obtarex.advancedspawners;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The save file <data folder>/spawners.yml, which holds an entry spawners.<ID> per spawner.
 */
public class SpawnerSaver {

	private Main main;
	private File file;
	private FileConfiguration saver;

	public SpawnerSaver(Main main) {
		this.main = main;
		// Only the path is set here; nothing is loaded until setup runs.
		this.file = new File(main.getDataFolder(), "spawners.yml");
	}

	public void setup() {
		main.getDataFolder().mkdirs();
		saver = YamlConfiguration.loadConfiguration(file);
		// Writing the section when it is missing means later calls to
		// getConfigurationSection("spawners") do not get null.
		if(!file.exists() || saver.getConfigurationSection("spawners") == null) {
			saver.createSection("spawners");
			save();
		}
	}

	public FileConfiguration getSaver() {
		return saver;
	}

	public void save() {
		try {
			saver.save(file);
		} catch(IOException e) {
			// A failed write is logged, not thrown, and the in-memory change stays.
			main.severe("Could not save " + file.getName() + ": " + e.getMessage());
		}
	}

	public void reload() {
		saver = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * Gives a Spawner for each entry whose world is loaded and whose block is still a spawner.
	 */
	public ArrayList<Spawner> loadSpawners() {
		ArrayList<Spawner> spawners = new ArrayList<Spawner>();
		// getKeys(false) gives only the direct children, which are the IDs.
		for(String id : saver.getConfigurationSection("spawners").getKeys(false)) {
			Block block = getBlock(id);
			if(block != null && block.getType() == Material.MOB_SPAWNER) spawners.add(new Spawner(block, main));
		}
		return spawners;
	}

	public void cleanup() {
		for(String id : saver.getConfigurationSection("spawners").getKeys(false)) {
			Block block = getBlock(id);
			// An entry whose world is not loaded is removed too, because getBlock returns null for
			// it.
			if(block == null || block.getType() != Material.MOB_SPAWNER) saver.set("spawners." + id, null);
		}
		save();
	}

	public void clear() {
		// Creating the section again replaces the old one with an empty section.
		saver.createSection("spawners");
		save();
	}

	public void changeLevel(Spawner spawner, int level) {
		saver.set("spawners." + spawner.getID() + ".level", level);
		save();
	}

	/**
	 * The owner is not written here, so it keeps whatever value was saved before.
	 */
	public void save(Spawner spawner) {
		String path = "spawners." + spawner.getID() + ".";
		saver.set(path + "enabled", spawner.isEnabled());
		saver.set(path + "lock", spawner.isLocked());
		saver.set(path + "showdelay", spawner.showDelay());
		saver.set(path + "level", spawner.getLevel());
		save();
	}

	/**
	 * The block of an ID of the form world@x;y;z, or null when the world isn't loaded or the ID
	 * has another form.
	 */
	private Block getBlock(String id) {
		try {
			// For example, "world@0;64;0" splits into "world" and "0;64;0", and then into 0, 64
			// and 0.
			String[] parts = id.split("@");
			String[] xyz = parts[1].split(";");
			World world = main.getServer().getWorld(parts[0]);
			if(world == null) return null;
			return world.getBlockAt(Integer.valueOf(xyz[0]), Integer.valueOf(xyz[1]), Integer.valueOf(xyz[2]));
		} catch(RuntimeException e) {
			return null;
		}
	}
}
