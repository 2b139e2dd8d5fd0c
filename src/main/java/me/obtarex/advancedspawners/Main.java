/*
 * Runs a Bukkit plugin that tracks upgradable mob spawners and shows their chest-style menus.
 * onEnable checks for a newer release and loads stored spawners through SpawnerSaver. It then
 * writes default settings with per-level costs and delays, loads the language file and clamps
 * stored spawner levels. Last, it registers the command, two listeners and two once-a-second
 * tasks, and the first fatal failure disables the plugin and ends the sequence. The three menus
 * are static fields, so each set*Menu call rebuilds one shared copy for the given spawner before
 * an open* call shows it to a player.
 */
package me.obtarex.advancedspawners;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.greeanadine.advancedspawners.command.MainCommandExecutor;
import me.obtarex.advancedspawners.exception.InvalidLevelException;
import me.obtarex.advancedspawners.exception.SetLevelFailException;
import me.obtarex.advancedspawners.listener.GUIHandler;
import me.obtarex.advancedspawners.listener.SpawnerEventsListener;
import me.obtarex.advancedspawners.runnable.SpawnerEffectPlayer;
import me.obtarex.advancedspawners.runnable.SpawnerShowDelayScheduler;
import me.obtarex.advancedspawners.util.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the state other classes reach through getters: the loaded spawner list, the SpawnerSaver
 * wrapper, the message prefixes and the shared menus.
 */
public class Main extends JavaPlugin {

	private static String name = "Advanced Spawners";
	/**
	 * Built from name with its spaces removed, so it reads "[AdvancedSpawners] " and starts the
	 * console messages.
	 */
	private static String cprefix = "[" + name.replaceAll(" ", "") + "] ";
	private static String versionID = "0.2";
	private static String minecraftID = "1.12.2";
	/**
	 * Reported as the CraftBukkit version and is the same string as minecraftID.
	 */
	private static String craftbukkitID = minecraftID;
	/**
	 * Set in onEnable from the language file once loadLang has run, so it stays null if enabling
	 * stops earlier; noperm behaves the same way.
	 */
	private String prefix;
	private String noperm;
	/**
	 * Filled from the saver in onEnable and replaced by reloadSpawners. getSpawners hands out this
	 * same list, so changes made by callers change the plugin's own view.
	 */
	private ArrayList<Spawner> spawners;
	/**
	 * Static and rebuilt by setMainMenu, so every player sees whichever main menu was built last.
	 */
	private static Inventory mainMenu;
	private static Inventory spawnerMenu;
	private static Inventory typeMenu;
	private SpawnerSaver saver;
	private GUIHandler handler;
	public Logger log = Bukkit.getLogger();
	/**
	 * Assigned by loadLang after missing keys are filled; LANG_FILE holds the file it was read
	 * from and saved back to.
	 */
	public static YamlConfiguration LANG;
	public static File LANG_FILE;

	public void onEnable() {
		// getVersion yields null when the check fails; any other string not equal to versionID is
		// reported as an available update.
		String newestVersion = UpdateChecker.getVersion();
		if(newestVersion == null) consoleMessage(cprefix+ChatColor.GREEN+"Failed to check for updates.");
		else {
			if(!versionID.equals(newestVersion)) consoleMessage(cprefix+ChatColor.GREEN+"An update for the plugin is available! New version: "+ChatColor.RED+newestVersion+ChatColor.GREEN+".");
			else consoleMessage(cprefix+ChatColor.GREEN+"The plugin is up to date.");
		}

		consoleMessage(cprefix+ChatColor.GREEN+"Enabling "+name+" plugin version " + ChatColor.RED+versionID+ChatColor.GREEN+"...");
		// The saver is set up before the configuration is loaded, and checkLevels later reads this
		// saver's spawners section.
		saver = new SpawnerSaver(this);
		saver.setup();
		spawners = saver.loadSpawners();
		
		try {
			// Writes defaults into config.yml; checkLevels and the menus read settings.maxLevel
			// and the spawners.<level> keys this creates.
			loadConfiguration();
		} catch(Exception e) {
			consoleMessage(cprefix+ChatColor.RED+"Failed to setup configuration. This is a fatal error. Disabling plugin...");
			e.printStackTrace();
			// disablePlugin runs onDisable, which saves through the saver created above.
			getServer().getPluginManager().disablePlugin(this);return;
		}
		consoleMessage(cprefix+ChatColor.WHITE+"Configuration loaded.");
		
		try {
			loadLang();
		} catch(Exception e) {
			consoleMessage(ChatColor.RED+"Failed to setup language files. This is a fatal error. Disabling plugin...");
			e.printStackTrace();
			getServer().getPluginManager().disablePlugin(this);return;
		}
		
		// Both lines need Lang to be backed by the file loaded just above. The & codes become
		// colour codes, so "&c" turns the text after it red.
		this.prefix = ChatColor.translateAlternateColorCodes('&', Lang.PREFIX.toString());
		this.noperm = ChatColor.translateAlternateColorCodes('&', Lang.NO_PERMISSION.toString());
		
		consoleMessage(cprefix+ChatColor.WHITE+"Language file loaded.");
		
		try {
			// A failure here is only logged, and the plugin keeps running with the levels already
			// stored.
			checkLevels();
		} catch(Exception e) {
			consoleMessage(cprefix+ChatColor.RED+"Failed to correct invalid spawner levels!");
		}
		
		try {
			// getCommand returns null when the command is not declared in plugin.yml, so the
			// resulting NullPointerException lands in this catch and disables the plugin.
			getCommand("advancedspawners").setExecutor(new MainCommandExecutor(this));
		} catch(Exception e) {
			consoleMessage(cprefix+ChatColor.RED+"Failed to register command. This is a fatal error. Disabling plugin...");
			e.printStackTrace();
			getServer().getPluginManager().disablePlugin(this);return;
		}
		consoleMessage(cprefix+ChatColor.WHITE+"Registered command.");

		try {
			// The same GUIHandler instance is passed to SpawnerEventsListener, so both listeners
			// share one handler.
			handler = new GUIHandler(this);
			getServer().getPluginManager().registerEvents(handler, this);
			getServer().getPluginManager().registerEvents(new SpawnerEventsListener(this, handler), this);
		} catch(Exception e) {
			consoleMessage(cprefix+ChatColor.RED+"Failed to setup listeners. This is a fatal error. Disabling plugin...");
			e.printStackTrace();
			getServer().getPluginManager().disablePlugin(this);return;
		}
		consoleMessage(cprefix+ChatColor.WHITE+"Setup listeners.");

		try {
			// Both tasks start at once (delay 0) and repeat every 20 ticks, about once a second on
			// a server running at full speed.
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new SpawnerEffectPlayer(this), 0, 20);
			getServer().getScheduler().scheduleSyncRepeatingTask(this, new SpawnerShowDelayScheduler(this), 0, 20);
		} catch(Exception e) {
			consoleMessage(cprefix+ChatColor.RED+"Failed to schedule tasks. This is a fatal error. Disabling plugin...");
			e.printStackTrace();
			getServer().getPluginManager().disablePlugin(this);return;
		}
		consoleMessage(cprefix+ChatColor.WHITE+"Scheduled tasks.");
		consoleMessage(cprefix+ChatColor.GREEN+"Enabled "+name+" plugin version "+ChatColor.RED+versionID+ChatColor.GREEN+" for CraftBukkit version "+ChatColor.RED+craftbukkitID+ChatColor.GREEN+"!");
	}

	public void onDisable() {
		// Writes spawner data at shutdown, including when onEnable disables the plugin after a
		// fatal error.
		saver.save();
	}

	public void loadConfiguration() {
		FileConfiguration config = this.getConfig();
		// The header and defaults reach disk only through copyDefaults, copyHeader and saveConfig
		// at the end. Values already in the file are kept and only missing keys are added.
		config.options().header("Change the settings of the plugin.");

		config.addDefault("settings.upgradeSpawner", true);
		config.addDefault("settings.rightClickEggChangeType", true);
		config.addDefault("settings.reachMaxLevelSpecialEffect", true);
		config.addDefault("settings.menuSounds", true);
		config.addDefault("settings.eggAmount", 5);
		config.addDefault("settings.maxLevel", 5);

		config.addDefault("menu.header", "&9&l  Advanced &f&lSpawner Menu");
		
		config.addDefault("menu.border.displayname", "&9&lAdvanced &f&lSpawners");
		
		config.addDefault("menu.close.displayname", "&c&lClose");
		config.addDefault("menu.close.lore1", "&6Close the menu.");

		config.addDefault("menu.return.displayname", "&c&lReturn");
		config.addDefault("menu.return.lore1", "&6Return to main menu.");

		config.addDefault("menu.info.displayname", "&a&lSpawner Info");
		config.addDefault("menu.info.lore1", "&6Level: &b%level%&6.");
		config.addDefault("menu.info.lore2", "&6Delay: &b%delay% seconds&6.");
		config.addDefault("menu.info.lore3", "&6Enabled: &r%value%&6.");
		config.addDefault("menu.info.lore4", "&6Locked: &r%value%&6.");
		config.addDefault("menu.info.lore5", "&7Click to open spawner settings menu.");
		
		config.addDefault("menu.upgrade.type", "EXP_BOTTLE");
		config.addDefault("menu.upgrade.displayname.upgrade", "&a&lUpgrade Spawner to lvl. &6&l%level%");
		config.addDefault("menu.upgrade.displayname.max", "&a&lAt maximum level!");
		config.addDefault("menu.upgrade.lore1", "&6Cost: &b%explevel% EXP levels&6.");
		config.addDefault("menu.upgrade.lore2", "&6New delay: &b%delay% seconds&6.");
		config.addDefault("menu.upgrade.lore3", "&7Click to upgrade.");

		config.addDefault("menu.egg.displayname", "&6&lType Menu");
		config.addDefault("menu.egg.lore1", "&6Current type: &b%type%&6.");
		config.addDefault("menu.egg.lore2", "&7Click to open types menu.");

		config.addDefault("menu.delay.displayname", "&6&lShow delay: &r%value%&6&l.");
		config.addDefault("menu.delay.lore1", "&7Click to toggle option.");

		config.addDefault("menu.spawner.header", "&9&l  Advanced &f&lSpawner Menu");

		config.addDefault("menu.spawner.enable.displayname", "&6&lEnabled: &r%value%&6&l.");
		config.addDefault("menu.spawner.enable.lore1", "&7Click to toggle option.");

		config.addDefault("menu.spawner.lock.displayname", "&6&lLocked: &r%value%&6&l.");
		config.addDefault("menu.spawner.lock.lore1", "&7Click to toggle option.");

		config.addDefault("menu.type.header", "&9&l        Select &f&la type");
		
		config.addDefault("menu.type.egg.displayname", "&6&l%type%");
		config.addDefault("menu.type.egg.lore1", "&7Click to change spawner type.");
		
		// Must run before copyDefaults so the per-level keys are written too. It reads
		// settings.maxLevel, which resolves to the default of 5 added above when the file has no
		// value.
		setupLevels();
		
		config.options().copyDefaults(true);
		config.options().copyHeader(true);
		saveConfig();
	}

	public void setupLevels() {
		FileConfiguration config = this.getConfig();
		// With the default maxLevel the loop writes levels 0 to 5, six entries, and a larger
		// maxLevel writes more.
		int maxlevel = config.getInt("settings.maxLevel");
		// Cost rises by 50 and delay drops by 100 per level, and a delay that reaches 0 is raised
		// back to 100. With defaults: level 0 gets cost 0 and delay 500, level 1 gets 50/400,
		// level 2 gets 100/300, level 3 gets 150/200 and level 4 gets 200/100. Level 5 starts with
		// delay 0, so it gets 250/100, and every later level also gets delay 100.
		int cost = 50;
		int delay = 500;
		for(int level = 0; level <= maxlevel; level++) {
			// Level 0 costs nothing; the cost + 50 below then gives level 1 a cost of 50.
			if(level==0) cost = 0;
			if(delay==0) delay = 100;
			config.addDefault("spawners."+level+".cost", cost);
			config.addDefault("spawners."+level+".delay", delay);
			// Level 0 has no effect, and every higher level defaults to the PORTAL effect with
			// type "effect".
			if(level==0) config.addDefault("spawners."+level+".effectType", "none"); else
				config.addDefault("spawners."+level+".effectType", "effect");
			if(level==0) config.addDefault("spawners."+level+".effect", "none"); else
				config.addDefault("spawners."+level+".effect", "PORTAL");
			cost = cost + 50;
			delay = delay - 100;
		}
	}
	
	public void checkLevels() {
		// Keys have the form world@x;y;z. Keys without '@' or ';', and keys of a world that isn't
		// loaded, are skipped. A non-numeric coordinate throws out of the whole loop, and onEnable
		// logs that and carries on.
		Set<String> ids = this.getSaver().getConfigurationSection("spawners").getKeys(false);
		Iterator<String> i = ids.iterator();
		while(i.hasNext()) {
			String id = i.next();
			if(id.contains("@")) {
				String[] idParts = id.split("@");
				// Example: "world@10;64;-3" splits into the world name "world" and the coordinates
				// 10, 64 and -3.
				if(idParts[1].contains(";")) {
					String[] xyz = idParts[1].split(";");
					String world = idParts[0];
					World w = this.getServer().getWorld(world);
					if(w == null) continue;
					int x = Integer.valueOf(xyz[0]);
					int y = Integer.valueOf(xyz[1]);
					int z = Integer.valueOf(xyz[2]);
					Block b = w.getBlockAt(x, y, z);
					// Only blocks that are still spawners are checked; entries whose block is now
					// something else are left as they are.
					if(b.getType()==Material.MOB_SPAWNER) {
						Spawner spawner = new Spawner(b, this);
						// Setting a path to null removes that spawner's entry from the saver's
						// data.
						if(!spawner.isValid()) this.getSaver().set("spawners."+spawner.getID(), null);
						else {
							// Levels are clamped into 0..settings.maxLevel, so with maxLevel 5 a
							// stored 7 becomes 5 and a stored -1 becomes 0. Exceptions from
							// setLevel are printed and the loop goes on.
							if(spawner.getLevel() > this.getConfig().getInt("settings.maxLevel")) {
								try {
									spawner.setLevel(this.getConfig().getInt("settings.maxLevel"));
								} catch (InvalidLevelException e) {
									e.printStackTrace();
								} catch (SetLevelFailException e) {
									e.printStackTrace();
								}
							}
							if(spawner.getLevel() < 0) {
								try {
									spawner.setLevel(0);
								} catch (InvalidLevelException e) {
									e.printStackTrace();
								} catch (SetLevelFailException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}

	public void openMainMenu(Player player) {
		// Shows the menu built by the last setMainMenu call; the field is null until that has run
		// once.
		player.openInventory(mainMenu);
	}
	
	public void openSpawnerMenu(Player player) {
		player.openInventory(spawnerMenu);
	}
	
	public void openTypeMenu(Player player) {
		player.openInventory(typeMenu);
	}
	
	public Inventory getMainMenu() {
		return mainMenu;
	}
	
	public Inventory getSpawnerMenu() {
		return spawnerMenu;
	}
	
	public Inventory getTypeMenu() {
		return typeMenu;
	}
	
	public void close(Player player) {
		player.closeInventory();
	}

	public void setMainMenu(Spawner spawner) {
		// Creates a new 45-slot inventory (five rows of nine) on every call, then fills content
		// slots 13, 20, 22, 24 and 31 and the border. The content setters write into mainMenu, so
		// it has to be created first.
		mainMenu = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.header")));
		setSpawnerInfo(spawner);
		setUpgradeItem(spawner);
		setSpawnEggItem(spawner);
		setShowDelayItem(spawner);
		setCloseButton();
		// The border covers the top and bottom rows and the first and last slot of each middle
		// row. Even slots get data value 3 and odd slots get 0, so neighbouring panes alternate in
		// both directions, e.g. 0, 18 and 36 get 3 while 9 and 27 get 0.
		setBorderItem(mainMenu, 0, (short) 3);
		setBorderItem(mainMenu, 2, (short) 3);
		setBorderItem(mainMenu, 4, (short) 3);
		setBorderItem(mainMenu, 6, (short) 3);
		setBorderItem(mainMenu, 8, (short) 3);
		setBorderItem(mainMenu, 18, (short) 3);
		setBorderItem(mainMenu, 26, (short) 3);
		setBorderItem(mainMenu, 36, (short) 3);
		setBorderItem(mainMenu, 38, (short) 3);
		setBorderItem(mainMenu, 40, (short) 3);
		setBorderItem(mainMenu, 42, (short) 3);
		setBorderItem(mainMenu, 44, (short) 3);
		
		setBorderItem(mainMenu, 1, (short) 0);
		setBorderItem(mainMenu, 3, (short) 0);
		setBorderItem(mainMenu, 5, (short) 0);
		setBorderItem(mainMenu, 7, (short) 0);
		setBorderItem(mainMenu, 9, (short) 0);
		setBorderItem(mainMenu, 17, (short) 0);
		setBorderItem(mainMenu, 27, (short) 0);
		setBorderItem(mainMenu, 35, (short) 0);
		setBorderItem(mainMenu, 37, (short) 0);
		setBorderItem(mainMenu, 39, (short) 0);
		setBorderItem(mainMenu, 41, (short) 0);
		setBorderItem(mainMenu, 43, (short) 0);
	}

	/**
	 * Puts the level, delay, enabled and locked state into the lore of the item at slot 22, the
	 * centre of the menu.
	 */
	private void setSpawnerInfo(Spawner spawner) {
		ItemStack item = new ItemStack(Material.MOB_SPAWNER, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.displayname")));
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.lore1"))
				.replaceAll("%level%", String.valueOf(spawner.getLevel())));
		// The delay comes from spawners.<level>.delay and is divided by 20 with integer division,
		// so the default 300 for level 2 shows as 15 seconds and 110 would show as 5.
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.lore2"))
				.replaceAll("%delay%", String.valueOf(this.getConfig().getInt("spawners."+spawner.getLevel()+".delay")/20)));
		if(spawner.isEnabled()) {
			// This line is colour-translated before %value% is replaced, so the replacement is
			// translated on its own. The other items insert raw & codes and translate afterwards,
			// with the same result.
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.lore3"))
					.replaceAll("%value%", ChatColor.translateAlternateColorCodes('&', "&atrue")));
		} else {
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.lore3"))
					.replaceAll("%value%", ChatColor.translateAlternateColorCodes('&', "&cfalse")));
		}
		if(spawner.isLocked()) {
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.lore4"))
					.replaceAll("%value%", ChatColor.translateAlternateColorCodes('&', "&atrue")));
		} else {
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.lore4"))
					.replaceAll("%value%", ChatColor.translateAlternateColorCodes('&', "&cfalse")));
		}
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.info.lore5")));
		meta.setLore(lore);
		item.setItemMeta(meta);
		mainMenu.setItem(22, item);
	}

	private void setUpgradeItem(Spawner spawner) {
		ItemStack item;
		// The stack size shows the current level, and level 0 is shown as a single item. An
		// unknown name in menu.upgrade.type makes Material.valueOf throw IllegalArgumentException,
		// which falls back to EXP_BOTTLE.
		if(spawner.getLevel()==0) {
			try {
				item = new ItemStack(Material.valueOf(this.getConfig().getString("menu.upgrade.type")), 1);
			} catch(IllegalArgumentException e) {
				item = new ItemStack(Material.EXP_BOTTLE, 1);
			}
		} else {
			try {
				item = new ItemStack(Material.valueOf(this.getConfig().getString("menu.upgrade.type")), spawner.getLevel());
			} catch(IllegalArgumentException e) {
				item = new ItemStack(Material.EXP_BOTTLE, spawner.getLevel());
			}
		}
		ItemMeta meta = item.getItemMeta();
		ArrayList<String> lore = new ArrayList<String>();
		// At exactly settings.maxLevel there is no next level, so only the max title is set and
		// the lore stays empty.
		if(spawner.getLevel() == this.getConfig().getInt("settings.maxLevel")) {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.upgrade.displayname.max")));
		} else {
			// Cost and delay come from the next level's keys; at level 2 with defaults that is
			// spawners.3, a cost of 150 and 200/20 = 10 seconds.
			int nextLevel = spawner.getLevel()+1;
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.upgrade.displayname.upgrade")
					.replaceAll("%level%", String.valueOf(nextLevel))));
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.upgrade.lore1"))
					.replaceAll("%explevel%", String.valueOf(this.getConfig().getInt("spawners."+nextLevel+".cost"))));
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.upgrade.lore2"))
					.replaceAll("%delay%", String.valueOf(this.getConfig().getInt("spawners."+nextLevel+".delay")/20)));
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.upgrade.lore3")));
		}
		meta.setLore(lore);
		item.setItemMeta(meta);
		mainMenu.setItem(13, item);
	}

	private void setSpawnEggItem(Spawner spawner) {
		// The egg and its title come from the spawner's spawned type. The name is split on
		// underscores and each word is capitalised, so cave_spider becomes "Cave Spider".
		SpawnEgg1_12 egg = new SpawnEgg1_12(spawner.getSpawnedType());
		ItemStack item = egg.toItemStack();
		ItemMeta meta = item.getItemMeta();
		String[] parts = egg.getSpawnedType().getName().split("_");
		String typeName = "";
		for(int i = 0; i < parts.length; i++) {
			String part = parts[i];
			// Each part must be non-empty: an empty segment from a doubled or trailing underscore
			// would make substring(0, 1) throw.
			String word = part.substring(0, 1).toUpperCase() + part.toLowerCase().substring(1);
			if(i == parts.length - 1) {
				typeName += word;
			} else {
				typeName += word + " ";
			}
		}
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.egg.displayname")));
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.egg.lore1")
				.replaceAll("%type%", typeName)));
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.egg.lore2")));
		meta.setLore(lore);
		item.setItemMeta(meta);
		mainMenu.setItem(20, item);
	}

	private void setShowDelayItem(Spawner spawner) {
		ItemStack item;
		// Lime wool means the delay display is on and red wool means off; the enabled and locked
		// items use the same pairing.
		if(spawner.showDelay()) {
			item = new ItemStack(Material.WOOL, 1, DyeColor.LIME.getWoolData());
		} else {
			item = new ItemStack(Material.WOOL, 1, DyeColor.RED.getWoolData());
		}
		ItemMeta meta = item.getItemMeta();
		if(spawner.showDelay()) {
			// The raw "&a&ltrue" goes in before translation, so the surrounding call turns its &
			// codes into colour and bold codes.
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.delay.displayname")
					.replaceAll("%value%", "&a&ltrue")));
		} else {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.delay.displayname")
					.replaceAll("%value%", "&c&lfalse")));
		}
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.delay.lore1")));
		meta.setLore(lore);
		item.setItemMeta(meta);
		mainMenu.setItem(24, item);
	}
	
	private void setCloseButton() {
		ItemStack item = new ItemStack(Material.BARRIER, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.close.displayname")));
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.close.lore1")));
		meta.setLore(lore);
		item.setItemMeta(meta);
		mainMenu.setItem(31, item);
	}

	/**
	 * Every pane gets the menu.border.displayname title, and HIDE_ATTRIBUTES keeps attribute lines
	 * out of its tooltip.
	 */
	private void setBorderItem(Inventory menu, int position, short color) {
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, color);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.border.displayname")));
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		item.setItemMeta(meta);
		menu.setItem(position, item);
	}
	
	public void setSpawnerMenu(Spawner spawner) {
		// Uses the same 45-slot layout and border as the main menu, with enabled at 20, locked at
		// 24 and a return button at 22. The item setters write to spawnerMenu, so it is created
		// first.
		spawnerMenu = Bukkit.createInventory(null, 45, ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.spawner.header")));
		setEnabledItem(spawner);
		setLockedItem(spawner);
		setReturnItem(spawnerMenu, 22);
		setBorderItem(spawnerMenu, 0, (short) 3);
		setBorderItem(spawnerMenu, 2, (short) 3);
		setBorderItem(spawnerMenu, 4, (short) 3);
		setBorderItem(spawnerMenu, 6, (short) 3);
		setBorderItem(spawnerMenu, 8, (short) 3);
		setBorderItem(spawnerMenu, 18, (short) 3);
		setBorderItem(spawnerMenu, 26, (short) 3);
		setBorderItem(spawnerMenu, 36, (short) 3);
		setBorderItem(spawnerMenu, 38, (short) 3);
		setBorderItem(spawnerMenu, 40, (short) 3);
		setBorderItem(spawnerMenu, 42, (short) 3);
		setBorderItem(spawnerMenu, 44, (short) 3);
		setBorderItem(spawnerMenu, 1, (short) 0);
		setBorderItem(spawnerMenu, 3, (short) 0);
		setBorderItem(spawnerMenu, 5, (short) 0);
		setBorderItem(spawnerMenu, 7, (short) 0);
		setBorderItem(spawnerMenu, 9, (short) 0);
		setBorderItem(spawnerMenu, 17, (short) 0);
		setBorderItem(spawnerMenu, 27, (short) 0);
		setBorderItem(spawnerMenu, 35, (short) 0);
		setBorderItem(spawnerMenu, 37, (short) 0);
		setBorderItem(spawnerMenu, 39, (short) 0);
		setBorderItem(spawnerMenu, 41, (short) 0);
		setBorderItem(spawnerMenu, 43, (short) 0);
	}

	private void setEnabledItem(Spawner spawner) {
		ItemStack item;
		if(spawner.isEnabled()) {
			item = new ItemStack(Material.WOOL, 1, DyeColor.LIME.getWoolData());
		} else {
			item = new ItemStack(Material.WOOL, 1, DyeColor.RED.getWoolData());
		}
		ItemMeta meta = item.getItemMeta();
		if(spawner.isEnabled()) {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.spawner.enable.displayname")
					.replaceAll("%value%", "&a&ltrue")));
		} else {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.spawner.enable.displayname")
					.replaceAll("%value%", "&c&lfalse")));
		}
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.spawner.enable.lore1")));
		meta.setLore(lore);
		item.setItemMeta(meta);
		spawnerMenu.setItem(20, item);
	}

	private void setLockedItem(Spawner spawner) {
		ItemStack item;
		if(spawner.isLocked()) {
			item = new ItemStack(Material.WOOL, 1, DyeColor.LIME.getWoolData());
		} else {
			item = new ItemStack(Material.WOOL, 1, DyeColor.RED.getWoolData());
		}
		ItemMeta meta = item.getItemMeta();
		if(spawner.isLocked()) {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.spawner.lock.displayname")
					.replaceAll("%value%", "&a&ltrue")));
		} else {
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.spawner.lock.displayname")
					.replaceAll("%value%", "&c&lfalse")));
		}
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.spawner.lock.lore1")));
		meta.setLore(lore);
		item.setItemMeta(meta);
		spawnerMenu.setItem(24, item);
	}

	/**
	 * Uses the same BARRIER material as the close button; only the menu.return.* title and lore
	 * tell the two apart.
	 */
	private void setReturnItem(Inventory menu, int position) {
		ItemStack item = new ItemStack(Material.BARRIER, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.return.displayname")));
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.return.lore1")));
		meta.setLore(lore);
		item.setItemMeta(meta);
		menu.setItem(position, item);
	}

	public void setTypeMenu() {
		// Builds a 54-slot menu (six rows) listing 32 mob types alphabetically in slots 0 to 31,
		// with the return button at 49, the middle of the bottom row. It depends on no spawner, so
		// one build serves every player.
		typeMenu = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.type.header")));
		setEggItem(0, EntityType.BAT);
		setEggItem(1, EntityType.BLAZE);
		setEggItem(2, EntityType.CAVE_SPIDER);
		setEggItem(3, EntityType.CHICKEN);
		setEggItem(4, EntityType.COW);
		setEggItem(5, EntityType.CREEPER);
		setEggItem(6, EntityType.DONKEY);
		setEggItem(7, EntityType.ENDERMAN);
		setEggItem(8, EntityType.HORSE);
		setEggItem(9, EntityType.LLAMA);
		setEggItem(10, EntityType.MAGMA_CUBE);
		setEggItem(11, EntityType.MULE);
		setEggItem(12, EntityType.OCELOT);
		setEggItem(13, EntityType.PARROT);
		setEggItem(14, EntityType.PIG);
		setEggItem(15, EntityType.POLAR_BEAR);
		setEggItem(16, EntityType.RABBIT);
		setEggItem(17, EntityType.SHEEP);
		setEggItem(18, EntityType.SHULKER);
		setEggItem(19, EntityType.SILVERFISH);
		setEggItem(20, EntityType.SKELETON);
		setEggItem(21, EntityType.SKELETON_HORSE);
		setEggItem(22, EntityType.SLIME);
		setEggItem(23, EntityType.SPIDER);
		setEggItem(24, EntityType.SQUID);
		setEggItem(25, EntityType.VILLAGER);
		setEggItem(26, EntityType.WITCH);
		setEggItem(27, EntityType.WITHER_SKELETON);
		setEggItem(28, EntityType.WOLF);
		setEggItem(29, EntityType.ZOMBIE);
		setEggItem(30, EntityType.ZOMBIE_HORSE);
		setEggItem(31, EntityType.ZOMBIE_VILLAGER);
		
		setReturnItem(typeMenu, 49);
	}
	
	private void setEggItem(int position, EntityType type) {
		if(type == EntityType.GIANT) {
			SpawnEgg1_12 egg = new SpawnEgg1_12(EntityType.ZOMBIE);
			ItemStack item = egg.toItemStack();
			ItemMeta meta = item.getItemMeta();
			String[] parts = EntityType.GIANT.getName().split("_");
			String typeName = "";
			for(int i = 0; i < parts.length; i++) {
				String part = parts[i];
				String word = part.substring(0, 1).toUpperCase() + part.toLowerCase().substring(1);
				if(i == parts.length - 1) {
					typeName += word;
				} else {
					typeName += word + " ";
				}
			}
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.type.egg.displayname")
					.replaceAll("%type%", typeName)));
			ArrayList<String> lore = new ArrayList<String>();
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.type.egg.lore1")));
			meta.setLore(lore);
			item.setItemMeta(meta);
			typeMenu.setItem(position, item);
		} else {
			// Builds the title the same way as setSpawnEggItem but with the menu.type.egg.* text,
			// taking the name from the egg's own spawned type.
			SpawnEgg1_12 egg = new SpawnEgg1_12(type);
			ItemStack item = egg.toItemStack();
			ItemMeta meta = item.getItemMeta();
			String[] parts = egg.getSpawnedType().getName().split("_");
			String typeName = "";
			for(int i = 0; i < parts.length; i++) {
				String part = parts[i];
				String word = part.substring(0, 1).toUpperCase() + part.toLowerCase().substring(1);
				if(i == parts.length - 1) {
					typeName += word;
				} else {
					typeName += word + " ";
				}
			}
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.type.egg.displayname")
					.replaceAll("%type%", typeName)));
			ArrayList<String> lore = new ArrayList<String>();
			lore.add(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("menu.type.egg.lore1")));
			meta.setLore(lore);
			item.setItemMeta(meta);
			typeMenu.setItem(position, item);
		}
	}

	public void consoleMessage(String message) {
		// Writes through the console sender, unlike severe and info, which go through the plugin's
		// own logger.
		this.getServer().getConsoleSender().sendMessage(message);
	}

	public String getVersionID() {
		return versionID;
	}

	public String getMinecraftID() {
		return minecraftID;
	}

	public String getCraftbukkitID() {
		return craftbukkitID;
	}

	public String getPrefix() {
		return prefix;
	}
	
	public String getNoPerm() {
		return noperm;
	}

	/**
	 * Returns the saver's underlying FileConfiguration, the data checkLevels reads and edits;
	 * getSaverClass returns the wrapper itself.
	 */
	public FileConfiguration getSaver() {
		return this.saver.getSaver();
	}

	public SpawnerSaver getSaverClass() {
		return this.saver;
	}

	public ArrayList<Spawner> getSpawners() {
		return spawners;
	}

	public void clearSpawners() {
		// Empties the shared list in place, so lists obtained earlier from getSpawners become
		// empty too; reloadSpawners swaps in a new list instead.
		spawners.clear();
	}

	public void saveFile() {
		saver.save();
	}

	public void reloadSaver() {
		saver.reload();
	}

	public void reloadSpawners() {
		this.spawners = saver.loadSpawners();
	}

	public void cleanSaveFile() {
		saver.cleanup();
	}

	public void clearSaveFile() {
		saver.clear();
	}
	
	public void changeSpawnerLevel(Spawner spawner, int level) {
		saver.changeLevel(spawner, level);
	}
	
	public void save(Spawner spawner) {
		saver.save(spawner);
	}

	public void severe(String message) {
		this.getLogger().log(Level.SEVERE, message);
	}

	public void info(String message) {
		this.getLogger().log(Level.INFO, message);
	}
	
	public File getLangFile() {
		return LANG_FILE;
	}
	
	public YamlConfiguration loadLang() {
	    // File(parent, child) resolves the child inside the data folder, so this points at
	    // lang/en_US.yml there.
	    File lang = new File(getDataFolder(), File.separator + "lang" + File.separator + "en_US.yml");
	    // On first run the bundled lang/en_US.yml is copied out and returned directly, skipping
	    // the missing-key pass below and leaving LANG and LANG_FILE unset. If no bundled copy
	    // exists, control falls through to the load below.
	    if (!lang.exists()) {
	      try {
	    	// mkdir creates a single level, so the data folder is made before its lang subfolder.
	    	getDataFolder().mkdir();
	    	lang.getParentFile().mkdir();
	        InputStream defConfigStream = getResource("lang/en_US.yml");
	        if (defConfigStream != null) {
	          @SuppressWarnings("deprecation")
	          YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream));
	          defConfig.save(lang);
	          Lang.setFile(defConfig);
	          return defConfig;
	        }
	      } catch (IOException e) {
	        e.printStackTrace();
	        this.log.severe("[WorldSpawns] Couldn't create language file.");
	        this.log.severe("[WorldSpawns] This is a fatal error. Now disabling");
	        
	        setEnabled(false);
	      }
	    }
	    // A missing or unreadable file loads as an empty configuration, and every key is then
	    // filled from the Lang defaults.
	    YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
	    // Only keys with no value are filled, so an edited file keeps its own text and gains any
	    // Lang entries it lacks.
	    for (Lang item : Lang.values()) {
	      if (conf.getString(item.getPath()) == null) {
	        conf.set(item.getPath(), item.getDefault());
	      }
	    }
	    Lang.setFile(conf);
	    LANG = conf;
	    LANG_FILE = lang;
	    try {
	      // Writes the merged file back so the filled keys appear on disk. A failed write is only
	      // logged as a warning, and the in-memory conf is still returned and used.
	      conf.save(getLangFile());
	    }
	    catch (IOException e) {
	      this.log.log(Level.WARNING, "WorldSpawns: Failed to save en_US.yml.");
	      this.log.log(Level.WARNING, "WorldSpawns: Report this stack trace to ExampleDev.");
	      e.printStackTrace();
	    }
	    return conf;
	}


}
