/*
 * Ties one block to its saved settings, which are read once from the save file when the object is
 * built. The flag setters change the field and then persist the whole entry through main.save.
 * setLevel checks the level against config.yml's maxLevel and checks the block type before handing
 * the change to Main. The ID world@x;y;z serves as the key in spawners.yml and is the form
 * SpawnerSaver parses back into a block.
 */
package me.obtarex.advancedspawners;

import me.obtarex.advancedspawners.exception.InvalidLevelException;
import me.obtarex.advancedspawners.exception.SetLevelFailException;
import me.obtarex.advancedspawners.exception.SetTypeFailException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;

/**
 * A spawner block and its entry spawners.<ID> in the save file. The block side works on a
 * snapshot taken when the Spawner is made; update() writes it to the block.
 */
public class Spawner {

	private Main main;
	private Block block;
	private CreatureSpawner state;
	private String id;
	private int level;
	private boolean enabled;
	private boolean locked;
	private boolean showdelay;
	private String owner;

	public Spawner(Block block, Main main) {
		this.main = main;
		this.block = block;
		// The snapshot is null for a block that is not a spawner. Such an object may then use only
		// its save-file side, not the type, delay or update methods.
		this.state = block.getType() == Material.MOB_SPAWNER ? (CreatureSpawner) block.getState() : null;
		// For example, a block at 0 64 0 in "world" gives "world@0;64;0", which is the ID the
		// tests use.
		this.id = block.getWorld().getName() + "@" + block.getX() + ";" + block.getY() + ";" + block.getZ();
		// Only the save file is read here: onEnable loads spawners before config.yml.
		String path = "spawners." + id + ".";
		// With no entry, level reads as 0, enabled as true, lock and showdelay as false, and owner
		// as null; these are a new spawner's settings.
		this.level = main.getSaver().getInt(path + "level");
		this.enabled = main.getSaver().getBoolean(path + "enabled", true);
		this.locked = main.getSaver().getBoolean(path + "lock");
		this.showdelay = main.getSaver().getBoolean(path + "showdelay");
		this.owner = main.getSaver().getString(path + "owner");
	}

	public String getID() {
		return id;
	}

	public Block getBlock() {
		return block;
	}

	public World getWorld() {
		return block.getWorld();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public int getLevel() {
		return level;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean showDelay() {
		return showdelay;
	}

	public OfflinePlayer getOwner() {
		// The owner is stored as a name and looked up by that name.
		return owner == null ? null : Bukkit.getOfflinePlayer(owner);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Each toggle rewrites the entry and writes the file at once.
		main.save(this);
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
		main.save(this);
	}

	public void setShowDelay(boolean showdelay) {
		this.showdelay = showdelay;
		main.save(this);
	}

	public void setLevel(int level) throws InvalidLevelException, SetLevelFailException {
		// The range is inclusive: with maxLevel 5, levels 0 to 5 pass and 6 throws, as the range
		// test checks.
		if(level < 0 || level > main.getConfig().getInt("settings.maxLevel")) {
			throw new InvalidLevelException("Level " + level + " is not between 0 and the maximum level.");
		}
		if(block.getType() != Material.MOB_SPAWNER) {
			throw new SetLevelFailException("The block of spawner " + id + " is no longer a spawner.");
		}
		// The field changes only after both checks have passed.
		this.level = level;
		main.changeSpawnerLevel(this, level);
	}

	public void levelUp() {
		try {
			// At the maximum level the exception is logged through severe instead of being thrown,
			// and the level stays as it was.
			setLevel(level + 1);
		} catch(InvalidLevelException | SetLevelFailException e) {
			main.severe(e.getMessage());
		}
	}

	public EntityType getSpawnedType() {
		return state.getSpawnedType();
	}

	public void setSpawnedType(EntityType type) throws SetTypeFailException {
		if(block.getType() != Material.MOB_SPAWNER) {
			throw new SetTypeFailException("The block of spawner " + id + " is no longer a spawner.");
		}
		// Callers must call update() afterwards for the new type to reach the block.
		state.setSpawnedType(type);
	}

	public void setSpawnedType(String type) throws SetTypeFailException {
		// valueOf needs the exact constant name, such as "BLAZE". Any other text throws
		// IllegalArgumentException, not SetTypeFailException.
		setSpawnedType(EntityType.valueOf(type));
	}

	/**
	 * The countdown is in ticks.
	 */
	public int getDelay() {
		return state.getDelay();
	}

	public void setDelay(int delay) {
		state.setDelay(delay);
	}

	public void update() {
		state.update();
	}

	public int getDefaultDelay() {
		// Reads spawners.<level>.delay from config.yml; level 0 gives 500 with the default config.
		return main.getConfig().getInt("spawners." + level + ".delay");
	}

	public int getDefaultDelayInSeconds() {
		// This is integer division at 20 ticks a second: 500 gives 25, and 199 gives 9.
		return getDefaultDelay() / 20;
	}

	public boolean isValid() {
		// Both must hold: the block is still a spawner and the entry still exists. Cleanup or
		// clear can make this false.
		return block.getType() == Material.MOB_SPAWNER && main.getSaver().contains("spawners." + id);
	}
}
