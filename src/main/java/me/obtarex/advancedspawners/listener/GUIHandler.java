/*
 * Handles clicks in the plugin's three chest menus (main, spawner settings and mob type) and
 * applies them to a spawner. Each click is routed by the menu's plain title, then by keywords in
 * the clicked item's display name, and it acts on the spawner that setSpawner last recorded for
 * that player's name. Toggles rebuild and reopen a menu through Main's setXMenu and openXMenu
 * pair, while upgrades and type changes call saveFile then reloadSaver and close the menu.
 * setSpawner must run before the player's clicks, or they are ignored.
 */
package me.obtarex.advancedspawners.listener;

import java.util.HashMap;

import me.obtarex.advancedspawners.Lang;
import me.obtarex.advancedspawners.Main;
import me.obtarex.advancedspawners.Permissions;
import me.obtarex.advancedspawners.Spawner;
import me.obtarex.advancedspawners.exception.SetTypeFailException;
import me.obtarex.advancedspawners.runnable.LevelMaxScheduler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GUIHandler implements Listener {
	
	private Main main;
	/**
	 * Each player's clicks act on the spawner whose menu that player opened last, by player name.
	 */
	private HashMap<String, Spawner> spawners = new HashMap<String, Spawner>();
	/**
	 * Read once at construction and put before every message this handler sends.
	 */
	private String prefix;
	
	public GUIHandler(Main main) {
		this.main = main;
		this.prefix = main.getPrefix();
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Nothing to handle before the first menu is built.
		if (main.getMainMenu() == null) return;
		
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		// Titles are compared without colour codes, so a menu is recognised by its plain text
		// alone.
		String invname = ChatColor.stripColor(inv.getName());
		String mainMenuName = ChatColor.stripColor(main.getMainMenu().getName());
		String spawnerMenuName = ChatColor.stripColor(main.getSpawnerMenu().getName());
		String typeMenuName = ChatColor.stripColor(main.getTypeMenu().getName());
		// Only this plugin's menus are handled: every click in them is cancelled, and only left
		// clicks act.
		if (!invname.equals(mainMenuName) && !invname.equals(spawnerMenuName) && !invname.equals(typeMenuName)) return;
		// Cancelling before the left-click test means right clicks and other click kinds still
		// cannot move items in or out of these menus.
		e.setCancelled(true);
		if (!e.isLeftClick()) return;
		// This is the item in the clicked slot; an empty slot gives null and ends handling.
		ItemStack item = e.getCurrentItem();
		String itemname = null;
		
		if (item == null) return;
		
		// Any exception while reading the display name ends handling.
		try {
			itemname = ChatColor.stripColor(item.getItemMeta().getDisplayName());
		} catch (Exception e1) {
			return;
		}
		
		if (itemname == null) return;
		
		// A player who has opened no spawner's menu has no spawner to act on.
		Spawner spawner = spawners.get(p.getName());
		if (spawner == null) return;
		
		// If the menus' block is no longer a mob spawner, the menu is closed.
		if (spawner.getBlock().getType() != Material.MOB_SPAWNER) {
			p.closeInventory();
			return;
		}
		
		/**
		 * Main Menu
		 */
		if (invname.equals(mainMenuName)) {
			// Buttons are matched by substring in the order checked, so a name holding several
			// keywords goes to the first matching branch, e.g. one containing both "Upgrade" and
			// "Spawner" counts as an upgrade.
			if (itemname.contains("Upgrade")) {
				if (!p.hasPermission(new Permissions().menu_upgrade)) {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_UPGRADE_NO_PERMISSION.toString().replace("%level%", String.valueOf(spawner.getLevel() + 1))));
					p.closeInventory();
					return;
				}
				
				// Example: at level 2 with spawners.3.cost set to 10, a player at experience level
				// 12 passes, the spawner goes to level 3 and the player is left at level 2; a
				// player at level 9 is told 10 levels are needed for level 3.
				int level = spawner.getLevel();
				// Cost is that of the level being bought, read before levelUp; a missing key reads
				// as 0.
				int cost = main.getConfig().getInt("spawners." + (level + 1) + ".cost");
				int plevel = p.getLevel();
				
				if (plevel < cost) {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_UPGRADE_NOT_ENOUGH_EXP.toString()).replaceAll("%explevel%", String.valueOf(cost)).replaceAll("%level%", String.valueOf(spawner.getLevel() + 1)));
					p.closeInventory();
					return;
				}
				
				// The level is raised before saving, so the saved file and the reloaded saver both
				// see the new level.
				spawner.levelUp();
				main.saveFile();
				main.reloadSaver();
				
				// Centre of the block's top face, lifted slightly, where the particles appear.
				Location loc = new Location(spawner.getWorld(), spawner.getBlock().getLocation().getX() + 0.5, spawner.getBlock().getLocation().getY() + 1.2, spawner.getBlock().getLocation().getZ() + 0.5);
				if (main.getConfig().getBoolean("settings.reachMaxLevelSpecialEffect")) {
					// Compared after levelUp, so this holds on the click that reaches the
					// configured maximum; the scheduled task runs on the server thread on a later
					// tick.
					if (spawner.getLevel() == main.getConfig().getInt("settings.maxLevel")) {
						Bukkit.getScheduler().scheduleSyncDelayedTask(main, new LevelMaxScheduler(main, spawner));
					} else {
						spawner.getWorld().spawnParticle(Particle.LAVA, loc.getX(), loc.getY(), loc.getZ(), 25);
						spawner.getWorld().playSound(spawner.getBlock().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 2);
					}
				} else {
					spawner.getWorld().spawnParticle(Particle.LAVA, loc.getX(), loc.getY(), loc.getZ(), 25);
					spawner.getWorld().playSound(spawner.getBlock().getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 2);
				}
				
				// If the current countdown is longer than the default delay, it is cut down to it
				// and written to the block, e.g. 400 becomes 200 when the default is 200.
				if (spawner.getDelay() > spawner.getDefaultDelay()) {
					spawner.setDelay(spawner.getDefaultDelay());
					spawner.update();
				}
				
				// Experience is taken only on the success path, from the level read before the
				// upgrade.
				p.setLevel(plevel - cost);
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_UPGRADE_SUCCESS.toString().replaceAll("%level%", String.valueOf(spawner.getLevel()))));
				p.closeInventory();
				return;
			}
			
			if (itemname.contains("Spawner")) {
				// The spawner menu is rebuilt for this spawner first, so it shows its current
				// settings when opened.
				main.setSpawnerMenu(spawner);
				main.openSpawnerMenu(p);
				return;
			}
			
			if (itemname.contains("delay")) {
				if (!p.hasPermission(new Permissions().menu_showdelay)) {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_TOGGLE_NOPERM.toString()));
					p.closeInventory();
					return;
				}
				
				// A bass note marks switching off and a high bell marks switching on, the same
				// pair used by the other toggles.
				if (spawner.showDelay()) {
					spawner.setShowDelay(false);
					if (main.getConfig().getBoolean("settings.menuSounds"))
						spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_BASS, 0.3f, 0f);
				} else {
					spawner.setShowDelay(true);
					if (main.getConfig().getBoolean("settings.menuSounds"))
						spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_BELL, 0.3f,  2f);
				}
				
				// Rebuilding the main menu makes the toggled state show at once.
				main.setMainMenu(spawner);
				main.openMainMenu(p);
			}
			
			if (itemname.contains("Type")) {
				if (!p.hasPermission(new Permissions().menu_type)) {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_TYPEMENU_NOPERM.toString()));
					p.closeInventory();
					return;
				}
				
				main.openTypeMenu(p);
				return;
			}
			
			// This item stands in for the upgrade button once the spawner is at its top level, so
			// clicking it only explains why.
			if (itemname.contains("maximum")) {
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_UPGRADE_FAIL_MAXLEVEL.toString()));
				p.closeInventory();
				return;
			}
			
			if (itemname.contains("Close")) {
				if (main.getConfig().getBoolean("settings.menuSounds"))
					spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_BASEDRUM, 0.3f, 0f);
				p.closeInventory();
				return;
			}
		}
		
		/**
		 * Spawner Menu
		 */
		if (invname.equals(spawnerMenuName)) {
			// Returning rebuilds the main menu from the spawner, so changes made here are
			// reflected there.
			if (itemname.contains("Return")) {
				if (main.getConfig().getBoolean("settings.menuSounds"))
					spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_HAT, 0.3f, 0f);
				main.setMainMenu(spawner);
				main.openMainMenu(p);
				return;
			}
			
			if (itemname.contains("Enabled")) {
				if (!p.hasPermission(new Permissions().menu_spawner_enabled)) {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_TOGGLE_NOPERM.toString()));
					p.closeInventory();
					return;
				}
				
				// Enabled and Locked toggles only change the spawner object and refresh the menu;
				// neither branch saves the file.
				if (spawner.isEnabled()) {
					spawner.setEnabled(false);
					if (main.getConfig().getBoolean("settings.menuSounds"))
						spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_BASS, 0.3f, 0f);
				} else {
					spawner.setEnabled(true);
					if (main.getConfig().getBoolean("settings.menuSounds"))
						spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_BELL, 0.3f,  2f);
				}
				
				main.setSpawnerMenu(spawner);
				main.openSpawnerMenu(p);
				return;
			}
			
			if (itemname.contains("Locked")) {
				if (!p.hasPermission(new Permissions().menu_spawner_locked)) {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.GUI_TOGGLE_NOPERM.toString()));
					p.closeInventory();
					return;
				}
				
				if (spawner.isLocked()) {
					spawner.setLocked(false);
					if (main.getConfig().getBoolean("settings.menuSounds"))
						spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_BASS, 0.3f, 0f);
				} else {
					spawner.setLocked(true);
					if (main.getConfig().getBoolean("settings.menuSounds"))
						spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_BELL, 0.3f,  2f);
				}
				
				main.setSpawnerMenu(spawner);
				main.openSpawnerMenu(p);
				return;
			}
		}
		
		/**
		 * Type Menu
		 */
		if (invname.equals(typeMenuName)) {
			if (itemname.contains("Return")) {
				if (main.getConfig().getBoolean("settings.menuSounds"))
					spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_NOTE_HAT, 0.3f, 0f);
				main.setMainMenu(spawner);
				main.openMainMenu(p);
				return;
			}
			
			// The type is derived from the item name, e.g. "Zombie Pigman" gives ZOMBIE_PIGMAN and
			// the permission advancedspawners.menu.type.ZOMBIEPIGMAN.
			String typeName = ChatColor.stripColor(itemname.replaceAll(" ", "_").toUpperCase());
			String permName = typeName.replaceAll("_", "");
			// Either the type's own permission or the all-types permission is enough.
			if(!p.hasPermission("advancedspawners.menu.type." + permName) && !p.hasPermission(new Permissions().menu_type_all)) {
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_TYPE_NOPERM.toString().replaceAll("%type%", typeName)));
				p.closeInventory();
				return;
			}

			EntityType type = null;

			// Menu names that differ from their EntityType constant
			if (typeName.equals("ZOMBIE_PIGMAN"))
				type = EntityType.PIG_ZOMBIE;
			else if (typeName.equals("MOOSHROOM"))
				type = EntityType.MUSHROOM_COW;
			else
				type = EntityType.valueOf(typeName);

			if (type == null) {
				main.openTypeMenu(p);
				return;
			}

			// A failure is printed and told to the player, and nothing is saved.
			try {
				spawner.setSpawnedType(type);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_TYPE_FAIL.toString()));
				p.closeInventory();
				return;
			} catch (SetTypeFailException e1) {
				e1.printStackTrace();
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_TYPE_FAIL.toString()));
				p.closeInventory();
				return;
			}
			// The new type is written to the block before the file is saved and the saver
			// reloaded.
			spawner.update();
			main.saveFile();
			main.reloadSaver();
			if (main.getConfig().getBoolean("settings.menuSounds"))
				spawner.getWorld().playSound(spawner.getLocation(), Sound.BLOCK_ENCHANTMENT_TABLE_USE, 0.3f, 5f);
			// The message shows the type as it reads on the menu item, not the constant name.
			p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_TYPE.toString().replaceAll("%type%", ChatColor.stripColor(itemname))));
			p.closeInventory();
			return;
		}
	}
	
	/**
	 * Must be called before the player's menu clicks are handled, because they act on this spawner.
	 */
	public void setSpawner(Player player, Spawner spawner) {
		// Keyed by name, so a later call for the same player replaces the earlier spawner.
		spawners.put(player.getName(), spawner);
	}
}
