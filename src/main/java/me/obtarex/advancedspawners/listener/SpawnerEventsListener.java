/*
 * Keeps mob spawner blocks' entity type, level, owner and lock intact as they are placed, mined,
 * right-clicked and spawn mobs. Placing reads the type and level back from the item's name and
 * lore and writes a record under "spawners.<id>" in the plugin's saver. Mining with a silk-touch
 * pickaxe writes the same type and level into a dropped item, so the place and break handlers must
 * agree on that text format. Right-clicking either changes the type with spawn eggs or opens the
 * menus through the shared GUIHandler. Each spawn then schedules a randomized next delay for a
 * later tick.
 */
package me.obtarex.advancedspawners.listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.obtarex.advancedspawners.Lang;
import me.obtarex.advancedspawners.Main;
import me.obtarex.advancedspawners.Permissions;
import me.obtarex.advancedspawners.SpawnEgg1_12;
import me.obtarex.advancedspawners.Spawner;
import me.obtarex.advancedspawners.exception.InvalidLevelException;
import me.obtarex.advancedspawners.exception.SetLevelFailException;
import me.obtarex.advancedspawners.exception.SetTypeFailException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpawnerEventsListener implements Listener {
	
	private Main main;
	private GUIHandler handler;
	/**
	 * Read once in the constructor, so this listener does not see later changes to the plugin's
	 * prefix.
	 */
	private String prefix;
	/**
	 * Set when a menu opens and cleared two ticks later by resetCooldown.
	 */
	private boolean cooldown = false;
	
	public SpawnerEventsListener(Main main, GUIHandler handler) {
		
		this.main = main;
		this.handler = handler;
		prefix = main.getPrefix();
		
	}
	
	
	
	//Automatically enable and setup spawners when placed.
	@EventHandler(priority = EventPriority.MONITOR)
	public void onSpawnerPlace(BlockPlaceEvent e) {
		
		Block b = e.getBlockPlaced();
		if(b.getType() == Material.MOB_SPAWNER) {
			
			Spawner spawner = new Spawner(b, main);
			
			//Set spawner type based on item name
			ItemStack hand = e.getItemInHand();
			ItemMeta meta = hand.getItemMeta();
			String typeName;
			if(meta.getLocalizedName() == null && meta.getDisplayName() == null) {
				// A plain spawner item keeps the type that a new spawner block starts with.
				typeName = spawner.getSpawnedType().name();
			} else if(meta.getLocalizedName() == null) {
				// Display-name path: "§6Pig §fSpawner" loses its spaces and "Spawner", giving
				// "§6Pig§f", and is uppercased before colours are stripped, leaving "PIG". A
				// multi-word name such as "Cave Spider" becomes "CAVESPIDER".
				typeName = ChatColor.stripColor(meta.getDisplayName().replaceAll(" ", "").replaceAll("Spawner", "").toUpperCase());
			} else {
				// Localized-name path, which reads the names that onSpawnerBreak writes: "§6Cave
				// Spider§f Spawner" becomes "§6Cave Spider§f", then "§6Cave_Spider§f", and after
				// uppercasing and stripping gives "CAVE_SPIDER".
				typeName = ChatColor.stripColor(meta.getLocalizedName().replaceAll(" Spawner", "").replaceAll(" ", "_").toUpperCase());
			}
			int level = 0;
			try {
				// An unknown name throws IllegalArgumentException, and the return leaves the block
				// placed with no saved record.
				spawner.setSpawnedType(typeName);
			} catch (IllegalArgumentException ex) {
				main.log.info("IllegalArgumentException: '" + typeName + "' is not a valid entity type.");
				return;
			} catch (SetTypeFailException ex) {
				main.log.info("SetTypeFailException: Failed to set entity type to '" + typeName + "' for spawner '" + spawner.getID() + "'.");
				ex.printStackTrace();
				return;
			}
			
			//Set spawner level based on item lore
			try {
				// Lore "§7Level: §610" loses "Level:" and spaces, giving "§7§610", then stripColor
				// leaves "10". An item without lore, or whose first lore line is no number, falls
				// back to level 0.
				level = Integer.valueOf(ChatColor.stripColor(hand.getItemMeta().getLore().get(0).replaceAll("Level:", "").replaceAll(" ", "")));
			} catch (NullPointerException | NumberFormatException ex) {
				level = 0;
			}
			// A failed level change is only logged, so placement continues and the record stores
			// whatever getLevel() returns.
			try {
				spawner.setLevel(level);
			} catch (InvalidLevelException ex) {
				main.log.info("InvalidLevelException: '" + level + "' is not a valid level.");
			} catch (SetLevelFailException ex) {
				main.log.info("InvalidLevelException: Failed to set level to '" + level + "' for spawner '" + spawner.getID() + "' .");
				ex.printStackTrace();
				
			}
			
			spawner.update();
			
			// These keys are read back by the break and right-click handlers, which compare
			// "owner" by player name. New spawners start enabled and unlocked.
			main.getSaver().set("spawners." + spawner.getID() + ".enabled", true);
			main.getSaver().set("spawners." + spawner.getID() + ".owner", e.getPlayer().getName());
			main.getSaver().set("spawners." + spawner.getID() + ".lock", false);
			main.getSaver().set("spawners." + spawner.getID() + ".level", spawner.getLevel());
			main.getSaver().set("spawners." + spawner.getID() + ".showdelay", false);
			
		}
		
	}
	
	
	
	//Drop spawner if silk touch is on, otherwise break as a normal block.
	@EventHandler(priority = EventPriority.HIGH)
	public void onSpawnerBreak(BlockBreakEvent e) {
		
		Player p = e.getPlayer();
		// Creative and spectator breaks bypass this handler entirely, including the lock check and
		// the record removal.
		if(p.getGameMode() == GameMode.CREATIVE || p.getGameMode() == GameMode.SPECTATOR) {
			return;
		}
		Block b = e.getBlock();
		if(b.getType() != Material.MOB_SPAWNER) {
			return;
		}
		
		Spawner spawner = new Spawner(b, main);
		
		String ownerName = main.getSaver().getString("spawners." + spawner.getID() + ".owner");
		// A lock only stops players whose name differs from the stored owner. The event is
		// cancelled so the block survives.
		if(main.getSaver().getBoolean("spawners." + spawner.getID() + ".lock")) {
			if(!p.getName().equals(ownerName)) {
				p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_LOCKED.toString().replaceAll("%owner%", ownerName)));
				e.setCancelled(true);
				return;
			}
		}
		
		ItemStack hand = new ItemStack(p.getItemInHand());
		// A break with any other tool goes ahead as a normal break. This path returns before the
		// record is removed, so the saved entry stays.
		if(p.getItemInHand().getType() != Material.DIAMOND_PICKAXE
				&& p.getItemInHand().getType() != Material.GOLD_PICKAXE
				&& p.getItemInHand().getType() != Material.IRON_PICKAXE
				&& p.getItemInHand().getType() != Material.STONE_PICKAXE
				&& p.getItemInHand().getType() != Material.WOOD_PICKAXE) {
			
			return;
		}
		
		// Cancelling the event and setting the block to air by hand replaces the vanilla break
		// with a single custom drop. The saved record is cleared only in the non-silk branch.
		if(hand.getItemMeta().hasEnchant(Enchantment.SILK_TOUCH)) {
			
			e.setCancelled(true);
			
			e.getBlock().setType(Material.AIR);
			ItemStack mobspawner = new ItemStack(Material.MOB_SPAWNER, 1);
			
			// Builds a title-cased name: "cave_spider" splits into "Cave" and "Spider", which are
			// joined with a space and no trailing space.
			String[] parts = spawner.getSpawnedType().getName().split("_");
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
			
			String itemName = ChatColor.GOLD + typeName + ChatColor.WHITE + " Spawner";
			ItemMeta meta = mobspawner.getItemMeta();
			// The name is stored as the localized name, which is the third branch that
			// onSpawnerPlace checks.
			meta.setLocalizedName(itemName);
			List<String> lore = new ArrayList<String>();
			// The "Level: <n>" format is what the placement handler strips and parses back into a
			// number.
			lore.add(ChatColor.GRAY + "Level: " + ChatColor.GOLD + spawner.getLevel());
			meta.setLore(lore);
			mobspawner.setItemMeta(meta);
			
			spawner.getWorld().dropItem(spawner.getLocation(), mobspawner);
			return;
			
		} else {
			
			// Setting the key to null drops the spawner's whole saved record.
			main.getSaver().set("spawners." + spawner.getID(), null);
			return;
			
		}
		
	}
	
	
	
	//Change the spawner type when right-clicking with a spawn egg, otherwise open the main menu when the hand is empty.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSpawnerRightClick(PlayerInteractEvent e) {
		
		Player p = e.getPlayer();
		Action action = e.getAction();
		Block b = e.getClickedBlock();
		// The action is checked before the block because getClickedBlock() is null for clicks on
		// air.
		if(action != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if(b.getType() != Material.MOB_SPAWNER) {
			return;
		}
		
		if(p.getItemInHand().getType() == Material.MONSTER_EGG) {
			
			if(main.getConfig().getBoolean("settings.rightClickEggChangeType")) {
				
				Spawner spawner = new Spawner(b, main);
				
				// A locked spawner ignores eggs from anyone but its owner, without sending a
				// message.
				if(spawner.isLocked() && !spawner.getOwner().getName().equals(p.getName())) {
					return;
				}
				
				SpawnEgg1_12 egg = new SpawnEgg1_12(p.getItemInHand());
				
				int eggAmount = main.getConfig().getInt("settings.eggAmount");
				// Underscores are removed and the name is lowercased, so "cave_spider" becomes
				// "cavespider". This form is used for both the per-type permission node and the
				// message.
				String type = egg.getSpawnedType().getName().replaceAll("_", "").toLowerCase();
				// The player needs the general change-type permission, plus either the per-type
				// node or the all-types permission.
				if((p.hasPermission("advancedspawners.spawner.egg." + type) || p.hasPermission(new Permissions().spawner_egg_changetype_all)) && p.hasPermission(new Permissions().spawner_egg_changetype)) {
					if(p.getInventory().containsAtLeast(egg.toItemStack(), eggAmount)) {
						for(int i = 1; i < eggAmount; i++) {
							p.getInventory().removeItem(egg.toItemStack());
						}
						p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_TYPE.toString().replaceAll("%type%", type)));
						// A pitch of 2.0 is the highest that Bukkit's playSound accepts.
						spawner.getWorld().playSound(spawner.getLocation(), Sound.ENTITY_EXPERIENCE_BOTTLE_THROW, 1.0f, 2.0f);
						
						try {
							spawner.setSpawnedType(egg.getSpawnedType());
							spawner.update();
							return;
						} catch (SetTypeFailException ex) {
							
							p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_TYPE_FAIL.toString()));
							ex.printStackTrace();
							return;
							
						}
						
					} else {
						p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_EGG_NOT_ENOUGH_EGGS.toString()));
						return;
					}
				} else {
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_CHANGE_EGG_NO_PERMISSION.toString().replaceAll("%type%", type)));
					return;
				}
				
			}
			
		} else {
			
			if(!p.hasPermission(new Permissions().menu)) {
				return;
			}
			// The menu opens only for an empty hand. Holding any other item keeps the vanilla
			// interaction.
			if(p.getItemInHand().getType() != Material.AIR) {
				return;
			}
			
			if(main.getConfig().getBoolean("settings.upgradeSpawner")) {
				
				Spawner spawner = new Spawner(b, main);
				
				if(spawner.isLocked() && !spawner.getOwner().getName().equals(p.getName())) {
					return;
				}
				
				if(main.getSaver().getBoolean("spawners." + spawner.getID() + ".lock")) {
					String ownerName = main.getSaver().getString("spawners." + spawner.getID() + ".owner");
					if(!p.getName().equals(ownerName)) {
						p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', Lang.SPAWNER_LOCKED.toString().replaceAll("%owner%", ownerName)));
						e.setCancelled(true);
					}
				}
				
				// The handler records which spawner this player's menu refers to. The three menus
				// are rebuilt for this spawner before the main menu is opened, so they show its
				// current state.
				handler.setSpawner(p, spawner);
				main.setMainMenu(spawner);
				main.setSpawnerMenu(spawner);
				main.setTypeMenu();
				main.openMainMenu(p);
				spawner.getLocation().getWorld().playSound(spawner.getLocation(), Sound.BLOCK_ANVIL_LAND, 0.1f, 10f);
				cooldown = true;
				// Two ticks later resetCooldown clears the flag.
				Bukkit.getScheduler().scheduleSyncDelayedTask(main, new resetCooldown(this), 2);
				
			}
			
		}
		
	}
	
	public void setCooldown(boolean value) {
		cooldown = value;
	}
	/**
	 * Holds the listener explicitly so that the scheduled task can call setCooldown after this
	 * handler has returned.
	 */
	class resetCooldown implements Runnable {
		
		private SpawnerEventsListener listener;
		public resetCooldown(SpawnerEventsListener owner) {
			
			listener = owner;
			
		}
		
		@Override
		public void run() {
			
			listener.setCooldown(false);
			
		}
		
	}
	
	
	
	//Randomize the next delay after a spawn, or cancel the spawn when the spawner is disabled.
	@EventHandler(priority = EventPriority.MONITOR)
	public void onSpawnerSpawn(SpawnerSpawnEvent e) {
		
		Block b = e.getSpawner().getBlock();
		Spawner spawner = new Spawner(b, main);
		
		// A spawner marked disabled has every spawn cancelled, and its delay is left untouched.
		if(spawner.isEnabled()) {
			
			// A zero delay runs the task on a later server tick, after this spawn event has
			// finished, so the random delay is written afterwards.
			main.getServer().getScheduler().scheduleSyncDelayedTask(main, new schedule(spawner), 0l);
			
		} else {
			
			e.setCancelled(true);
			
		}
		
	}
	
	class schedule implements Runnable {
		
		private Spawner spawner;
		public schedule(Spawner spawner) {
			this.spawner = spawner;
		}
		
		@Override
		public void run() {
			
			Random random = new Random();
			// The offset is a random value from 0 to 199 divided by the default delay in seconds.
			// With a default of 200 and 10 seconds, a roll of 150 gives an offset of 15, and the
			// new delay is 185 or 215. getDefaultDelayInSeconds() must not be zero, or the
			// division throws ArithmeticException.
			int delayOffset = random.nextInt(200) / spawner.getDefaultDelayInSeconds();
			boolean subtract = random.nextBoolean();
			int defaultDelay = spawner.getDefaultDelay();
			if(subtract) {
				defaultDelay -= delayOffset;
			} else {
				defaultDelay += delayOffset;
			}
			spawner.setDelay(defaultDelay);
			spawner.update();
			
		}
		
	}
	
	
	
}
