/*
 * Each test starts a fresh server in a temporary folder, sends every console line into seen, loads
 * the plugin and joins Steve. The tests act through the server's place, rightClick, click,
 * breakBlock, tick and dispatchCommand. They then check block snapshots, the save file in memory
 * or on disk, players' last messages and the console lines. Most of them place their spawner at
 * world 0 64 0, the entry named by ID. The first group follows what players and admins do; the
 * second covers the rules and refusals behind those actions.
 */
package me.obtarex.advancedspawners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.obtarex.advancedspawners.exception.InvalidLevelException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/**
 * Runs the plugin on the stand-in server, through the calls that the console's lines make.
 */
public class AdvancedSpawnersTest {

	/**
	 * This is the save-file path of the spawner at world 0 64 0, built the way Spawner builds its
	 * ID.
	 */
	private static final String ID = "spawners.world@0;64;0";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Server server;
	private Main main;
	private Player steve;
	private List<String> seen = new ArrayList<String>();

	@Before
	public void start() {
		// A new temporary folder for each test means config.yml, the lang file and spawners.yml
		// start out absent, so the plugin writes its defaults.
		server = new Server(folder.getRoot());
		// seen(text) searches these lines for a substring. They build up across restarts within
		// one test.
		server.out = seen::add;
		main = (Main) server.load();
		// Steve joins with the flag that the join helper leaves false; the tests use him wherever
		// every check must pass.
		steve = server.join("Steve", true);
	}

	/**
	 * This is the plugin's data folder under the temporary server root.
	 */
	private File dataFile(String name) {
		return new File(folder.getRoot(), "plugins/AdvancedSpawners/" + name);
	}

	/**
	 * The name and lore steer what placing does: a name such as "Blaze Spawner" gives the type,
	 * and lore such as "Level: 2" gives the level.
	 */
	private void hold(Player player, Material type, int amount, String name, String lore) {
		ItemStack item = new ItemStack(type, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		if(lore != null) meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		player.setItemInHand(item);
	}

	private void holdEggs(Player player, EntityType type, int amount) {
		ItemStack eggs = new SpawnEgg1_12(type).toItemStack();
		// The amount is set afterwards because toItemStack always makes one egg.
		eggs.setAmount(amount);
		player.setItemInHand(eggs);
	}

	/**
	 * Every test spawner sits in the row y 64, z 0, and x picks which one.
	 */
	private Block block(int x) {
		return Bukkit.getServer().getWorld("world").getBlockAt(x, 64, 0);
	}

	/**
	 * Each call takes a new snapshot, so a change made to it reaches the block only through
	 * update().
	 */
	private CreatureSpawner state(int x) {
		return (CreatureSpawner) block(x).getState();
	}

	/** Places a spawner of that name at x 64 0 and opens its menu with an empty hand. */
	private void placeSpawner(Player player, String name) {
		hold(player, Material.MOB_SPAWNER, 1, name, null);
		// The spot is always 0 64 0, the block behind ID. Opening the menu is left to openMenu.
		server.place(player, 0, 64, 0);
	}

	private void openMenu(Player player) {
		// A hand of air makes the right click open the main menu instead of using an item.
		player.setItemInHand(new ItemStack(Material.AIR, 1));
		server.rightClick(player, 0, 64, 0);
	}

	private String lastMessage(Player player) {
		// Colour codes are stripped so assertions can match plain text. The player must already
		// have at least one message.
		return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
	}

	private boolean seen(String text) {
		for(String line : seen) if(line.contains(text)) return true;
		return false;
	}

	private Player join(String name, String... nodes) {
		// Joining with false and then granting nodes leaves the player with only the listed nodes;
		// join("Alex") alone is refused every command.
		Player player = server.join(name, false);
		for(String node : nodes) player.grant(node);
		return player;
	}

	// What players and admins do

	@Test
	public void startWritesFilesAndStopSaves() throws IOException {
		assertTrue(seen("Enabled Advanced Spawners plugin version 0.2 for CraftBukkit version 1.12.2!"));
		// The first start writes config.yml with maxLevel 5 and PORTAL as level 5's effect.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("config.yml"));
		assertEquals(5, config.getInt("settings.maxLevel"));
		assertEquals("PORTAL", config.getString("spawners.5.effect"));
		YamlConfiguration lang = YamlConfiguration.loadConfiguration(dataFile("lang/en_US.yml"));
		// The first start writes the lang file with every constant at its default text.
		for(Lang item : Lang.values()) assertEquals(item.getDefault(), lang.getString(item.getPath()));
		placeSpawner(steve, "Pig Spawner");
		// The owner is read back from disk, so this checks that it was written when the spawner
		// was placed and then saved.
		server.stop();
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(dataFile("spawners.yml"));
		assertEquals("Steve", saved.getString(ID + ".owner"));
	}

	@Test
	public void updateCheckReportsTheServedVersion() throws IOException {
		// Port 0 lets the system choose a free port. The handler serves "0.3\n", which
		// UpdateChecker trims to "0.3".
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/version", exchange -> {
			byte[] body = "0.3\n".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		// The property is set before the restart so that the new start reads it.
		System.setProperty("advancedspawners.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/version");
		try {
			server.stop();
			start();
			assertTrue(seen("An update for the plugin is available! New version: 0.3."));
		} finally {
			// Clearing the property in finally lets later tests start without it, even if the
			// assertion fails.
			System.clearProperty("advancedspawners.updateUrl");
			http.stop(0);
		}
		// The first start, with no property set, could not check for updates. seen still holds
		// that line from before the restart.
		assertTrue(seen("Failed to check for updates."));
	}

	@Test
	public void placeSetsTypeAndSaves() {
		hold(steve, Material.MOB_SPAWNER, 1, "Blaze Spawner", "Level: 2");
		server.place(steve, 0, 64, 0);
		assertEquals(EntityType.BLAZE, state(0).getSpawnedType());
		assertEquals("Steve", main.getSaver().getString(ID + ".owner"));
		assertEquals(2, main.getSaver().getInt(ID + ".level"));
		assertTrue(main.getSaver().getBoolean(ID + ".enabled"));
		// The default of true makes this fail unless lock was actually written as false.
		assertFalse(main.getSaver().getBoolean(ID + ".lock", true));
		// A plain item, and one whose lore is no level, give a level 0 spawner of the block's type.
		steve.setItemInHand(new ItemStack(Material.MOB_SPAWNER, 1));
		server.place(steve, 1, 64, 0);
		assertEquals(EntityType.PIG, state(1).getSpawnedType());
		// The spawner at x 1 is registered even though its item had no lore.
		assertTrue(main.getSaver().contains("spawners.world@1;64;0.level"));
		hold(steve, Material.MOB_SPAWNER, 1, "Cow Spawner", "Level: two");
		server.place(steve, 2, 64, 0);
		assertTrue(main.getSaver().contains("spawners.world@2;64;0.level"));
	}

	@Test
	public void silkTouchDropsTheSpawnerWithTypeAndLevel() {
		hold(steve, Material.MOB_SPAWNER, 1, "Blaze Spawner", "Level: 3");
		server.place(steve, 0, 64, 0);
		ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE, 1);
		ItemMeta meta = pickaxe.getItemMeta();
		// Silk touch makes the break drop the spawner as an item instead of only removing it.
		meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
		pickaxe.setItemMeta(meta);
		steve.setItemInHand(pickaxe);
		server.breakBlock(steve, 0, 64, 0);
		assertEquals(Material.AIR, block(0).getType());
		server.pickup(steve);
		// The dropped item's name carries the type, and placing the item again restores the type
		// and the level 3 from its lore.
		assertEquals("Blaze Spawner", ChatColor.stripColor(steve.getItemInHand().getItemMeta().getLocalizedName()));
		server.place(steve, 1, 64, 0);
		assertEquals(EntityType.BLAZE, state(1).getSpawnedType());
		assertEquals(3, main.getSaver().getInt("spawners.world@1;64;0.level"));
	}

	@Test
	public void breakWithOtherPickaxeRemovesEntry() {
		placeSpawner(steve, "Pig Spawner");
		steve.setItemInHand(new ItemStack(Material.IRON_PICKAXE, 1));
		// false means the break was not cancelled, so the block went and its entry was removed.
		assertFalse(server.breakBlock(steve, 0, 64, 0));
		assertFalse(main.getSaver().contains(ID));
	}

	@Test
	public void eggsChangeTheType() {
		placeSpawner(steve, "Pig Spawner");
		// Five eggs are enough; four are refused in eggsNeedEnoughEggsAndPermission.
		holdEggs(steve, EntityType.BLAZE, 5);
		server.rightClick(steve, 0, 64, 0);
		assertEquals(EntityType.BLAZE, state(0).getSpawnedType());
		// The plugin takes all but one; the server's own use of the egg takes the last.
		assertEquals(1, steve.getItemInHand().getAmount());
	}

	@Test
	public void emptyHandOpensTheMainMenu() {
		placeSpawner(steve, "Pig Spawner");
		openMenu(steve);
		assertEquals(main.getMainMenu(), steve.getOpenInventory());
		// The main menu's slots are 22 for the spawner menu, 13 to upgrade, 20 for the type menu,
		// 24 for show-delay and 31 to close.
		assertEquals(Material.MOB_SPAWNER, main.getMainMenu().getItem(22).getType());
		assertEquals(Material.EXP_BOTTLE, main.getMainMenu().getItem(13).getType());
		assertEquals(Material.MONSTER_EGG, main.getMainMenu().getItem(20).getType());
		assertEquals(Material.WOOL, main.getMainMenu().getItem(24).getType());
		assertEquals(Material.BARRIER, main.getMainMenu().getItem(31).getType());
	}

	@Test
	public void upgradeChargesTheLevelBoughtAndShortensTheCountdown() {
		placeSpawner(steve, "Pig Spawner");
		CreatureSpawner state = state(0);
		// The countdown is set to 900 so the test can see the upgrade shorten it.
		state.setDelay(900);
		state.update();
		steve.setLevel(60);
		openMenu(steve);
		// Another player's menu of another spawner leaves Steve's clicks on his own.
		Player alex = server.join("Alex", true);
		hold(alex, Material.MOB_SPAWNER, 1, "Cow Spawner", null);
		server.place(alex, 1, 64, 0);
		server.rightClick(alex, 1, 64, 0);
		// click returns whether the event was cancelled; clicks in the menu are cancelled.
		assertTrue(server.click(steve, 13, false));
		assertEquals(1, main.getSaver().getInt(ID + ".level"));
		assertEquals(0, main.getSaver().getInt("spawners.world@1;64;0.level"));
		// Level 1 costs 50 levels, and 60 - 50 leaves 10.
		assertEquals(10, steve.getLevel());
		// The countdown drops from 900 to 400, level 1's delay.
		assertEquals(400, state(0).getDelay());
		assertTrue(lastMessage(steve).endsWith("Spawner upgraded to level 1!"));
	}

	@Test
	public void showDelayNamesAStandAboveTheSpawner() {
		placeSpawner(steve, "Pig Spawner");
		openMenu(steve);
		// The first click turns show-delay on, and the second click turns it off again.
		server.click(steve, 24, false);
		assertTrue(main.getSaver().getBoolean(ID + ".showdelay"));
		// 20 ticks are enough for the once-a-second scheduler to run.
		server.tick(20);
		assertTrue(seen("spawned ARMOR_STAND"));
		server.click(steve, 24, false);
		server.tick(20);
		// Once show-delay is off, the scheduler removes the stand it no longer needs.
		assertTrue(seen("ARMOR_STAND removed"));
	}

	@Test
	public void spawnerMenuTogglesEnabledAndLocked() {
		placeSpawner(steve, "Pig Spawner");
		openMenu(steve);
		// Slot 22 opens the spawner menu, where 20 toggles enabled, 24 toggles locked and 22 leads
		// back to the main menu.
		server.click(steve, 22, false);
		assertEquals(main.getSpawnerMenu(), steve.getOpenInventory());
		server.click(steve, 20, false);
		server.click(steve, 24, false);
		assertFalse(main.getSaver().getBoolean(ID + ".enabled"));
		assertTrue(main.getSaver().getBoolean(ID + ".lock"));
		server.click(steve, 22, false);
		assertEquals(main.getMainMenu(), steve.getOpenInventory());
	}

	@Test
	public void typeMenuChangesTheType() {
		placeSpawner(steve, "Pig Spawner");
		openMenu(steve);
		server.click(steve, 20, false);
		assertEquals(main.getTypeMenu(), steve.getOpenInventory());
		// Slot 1 of the type menu is BLAZE; slot 0 is BAT, as the permission test shows.
		server.click(steve, 1, false);
		assertEquals(EntityType.BLAZE, state(0).getSpawnedType());
	}

	@Test
	public void closeButtonClosesTheMenu() {
		placeSpawner(steve, "Pig Spawner");
		openMenu(steve);
		server.click(steve, 31, false);
		assertNull(steve.getOpenInventory());
	}

	@Test
	public void spawnSetsTheLevelDelayAndDisabledSpawnsAreCancelled() {
		placeSpawner(steve, "Pig Spawner");
		// After the first spawn the plugin sets the countdown from the level's delay.
		server.tick(21);
		assertTrue(seen("spawned PIG"));
		int delay = state(0).getDelay();
		// Level 0: 500 ticks, plus or minus up to 199 / 25.
		assertTrue(delay + "", delay >= 490 && delay <= 507);
		openMenu(steve);
		server.click(steve, 22, false);
		// These clicks switch the spawner off through the spawner menu. A delay of 1 then forces a
		// spawn on the next tick, and that spawn is cancelled.
		server.click(steve, 20, false);
		CreatureSpawner state = state(0);
		state.setDelay(1);
		state.update();
		server.tick(1);
		assertTrue(seen("spawn cancelled"));
	}

	@Test
	public void levelEffectsPlayAtSavedSpawners() {
		placeSpawner(steve, "Pig Spawner");
		// Level 0's effectType is "none", so no effect plays.
		server.tick(20);
		assertFalse(seen("effect PORTAL"));
		steve.setLevel(100);
		openMenu(steve);
		// After upgrading to level 1, the effect player finds "effect" as the effectType and plays
		// PORTAL.
		server.click(steve, 13, false);
		server.tick(20);
		assertTrue(seen("effect PORTAL"));
	}

	@Test
	public void commandsAnswerAndManageTheSaveFile() {
		// With no argument, the command answers with the usage text.
		server.dispatchCommand(steve, "advancedspawners");
		assertTrue(lastMessage(steve).contains("Usage"));
		server.dispatchCommand(steve, "advancedspawners version");
		assertTrue(lastMessage(steve).contains("0.2"));
		placeSpawner(steve, "Pig Spawner");
		// Removing the block this way fires no break event, so the entry stays until cleanup.
		block(0).setType(Material.AIR);
		// Cleanup saves the file, so its result is read from disk.
		server.dispatchCommand(Bukkit.getServer().getConsoleSender(), "advancedspawners cleanup");
		assertFalse(YamlConfiguration.loadConfiguration(dataFile("spawners.yml")).contains(ID));
		placeSpawner(steve, "Pig Spawner");
		server.dispatchCommand(steve, "advancedspawners clear");
		assertTrue(main.getSaver().getConfigurationSection("spawners").getKeys(false).isEmpty());
		assertTrue(main.getSpawners().isEmpty());
	}

	// Rules, branches and error paths behind them

	@Test
	public void levelsGetDefaultsAndKeepUserValues() throws IOException {
		// The plugin stops, config.yml is replaced with only level 2's cost of 7, and the plugin
		// starts again. The defaults fill in everything else while the user's value stays.
		server.stop();
		File config = dataFile("config.yml");
		Files.write(config.toPath(), "spawners:\n  '2':\n    cost: 7\n".getBytes(StandardCharsets.UTF_8));
		start();
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
		// The default cost is 50 times the level and the delay is 500 - 100 times the level, but
		// never below 100. Level 2 keeps the user's 7.
		int[] costs = {0, 50, 7, 150, 200, 250};
		int[] delays = {500, 400, 300, 200, 100, 100};
		for(int level = 0; level <= 5; level++) {
			assertEquals(costs[level], saved.getInt("spawners." + level + ".cost"));
			assertEquals(delays[level], saved.getInt("spawners." + level + ".delay"));
		}
		assertEquals("none", saved.getString("spawners.0.effectType"));
	}

	@Test
	public void savedLevelsAreClampedAndSetLevelChecksTheRange() {
		main.getSaver().set("spawners.nether@0;64;0.level", 9);
		placeSpawner(steve, "Pig Spawner");
		hold(steve, Material.MOB_SPAWNER, 1, "Pig Spawner", null);
		server.place(steve, 1, 64, 0);
		main.getSaver().set(ID + ".level", 9);
		main.getSaver().set("spawners.world@1;64;0.level", -2);
		// checkLevels puts out-of-range saved levels back in range: 9 falls to maxLevel 5, and -2
		// rises to 0.
		main.checkLevels();
		assertEquals(5, main.getSaver().getInt(ID + ".level"));
		assertEquals(0, main.getSaver().getInt("spawners.world@1;64;0.level"));
		try {
			// 6 is one past maxLevel 5. Any other exception fails the test as well.
			new Spawner(block(0), main).setLevel(6);
			throw new AssertionError("level 6 was taken");
		} catch(InvalidLevelException expected) {
		} catch(Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void placedNameThatIsNoTypeIsNotRegistered() {
		// The first word, in uppercase, "DRAGONFLY", is no EntityType, so no entry is made and the
		// console reports it.
		placeSpawner(steve, "Dragonfly Spawner");
		assertFalse(main.getSaver().contains(ID));
		assertTrue(seen("'DRAGONFLY' is not a valid entity type."));
	}

	@Test
	public void eggsNeedEnoughEggsAndPermission() {
		placeSpawner(steve, "Pig Spawner");
		// Four eggs are one fewer than the five this change needs.
		holdEggs(steve, EntityType.BLAZE, 4);
		server.rightClick(steve, 0, 64, 0);
		assertTrue(lastMessage(steve).contains("You don't have enough spawn eggs."));
		// Alex holds the changetype node and cow's node but not blaze's. He is refused, and both
		// the spawner's type and his eggs stay as they were.
		Player alex = join("Alex", "advancedspawners.spawner.egg.changetype", "advancedspawners.spawner.egg.cow");
		holdEggs(alex, EntityType.BLAZE, 5);
		server.rightClick(alex, 0, 64, 0);
		assertTrue(lastMessage(alex).contains("to blaze with spawn eggs."));
		assertEquals(EntityType.PIG, state(0).getSpawnedType());
		assertEquals(5, alex.getItemInHand().getAmount());
	}

	@Test
	public void upgradeNeedsExperienceAndPermission() {
		placeSpawner(steve, "Pig Spawner");
		// 49 levels are one short of level 1's cost of 50.
		steve.setLevel(49);
		openMenu(steve);
		server.click(steve, 13, false);
		assertTrue(lastMessage(steve).contains("You need 50 EXP levels"));
		// The menu node alone, without the upgrade node, is refused even with 100 levels, and
		// neither the level nor the experience changes.
		Player alex = join("Alex", "advancedspawners.menu");
		alex.setLevel(100);
		openMenu(alex);
		server.click(alex, 13, false);
		assertTrue(lastMessage(alex).contains("permission to upgrade"));
		assertEquals(0, main.getSaver().getInt(ID + ".level"));
		assertEquals(100, alex.getLevel());
	}

	@Test
	public void maxLevelPlaysTheSpecialEffect() {
		placeSpawner(steve, "Pig Spawner");
		// Level 4 is set in memory, so one upgrade reaches maxLevel 5 and the special effect plays
		// on the next tick. A second click at the maximum level is refused.
		main.getSaver().set(ID + ".level", 4);
		steve.setLevel(1000);
		openMenu(steve);
		server.click(steve, 13, false);
		server.tick(1);
		assertTrue(seen("sound UI_TOAST_CHALLENGE_COMPLETE"));
		openMenu(steve);
		server.click(steve, 13, false);
		assertTrue(lastMessage(steve).contains("already at the maximum level"));
	}

	@Test
	public void typeMenuNeedsTheTypesPermissionOrAll() {
		placeSpawner(steve, "Pig Spawner");
		// The per-type node uses the lowercase name. BAT in slot 0 is refused and BLAZE in slot 1
		// is allowed; once type.all is granted, BAT goes through too.
		Player alex = join("Alex", "advancedspawners.menu", "advancedspawners.menu.type", "advancedspawners.menu.type.blaze");
		openMenu(alex);
		server.click(alex, 20, false);
		server.click(alex, 0, false);
		assertTrue(lastMessage(alex).contains("to BAT"));
		assertEquals(EntityType.PIG, state(0).getSpawnedType());
		openMenu(alex);
		server.click(alex, 20, false);
		server.click(alex, 1, false);
		assertEquals(EntityType.BLAZE, state(0).getSpawnedType());
		alex.grant("advancedspawners.menu.type.all");
		openMenu(alex);
		server.click(alex, 20, false);
		server.click(alex, 0, false);
		assertEquals(EntityType.BAT, state(0).getSpawnedType());
	}

	@Test
	public void spawnerLockedByAnotherPlayerHoldsAgainstBreakAndEggs() {
		placeSpawner(steve, "Pig Spawner");
		openMenu(steve);
		server.click(steve, 22, false);
		// Steve locks the spawner through slot 24 of the spawner menu. Alex's break is then
		// cancelled, and his eggs are refused even with the all node.
		server.click(steve, 24, false);
		Player alex = join("Alex", "advancedspawners.spawner.egg.changetype", "advancedspawners.spawner.egg.all");
		assertTrue(server.breakBlock(alex, 0, 64, 0));
		assertTrue(lastMessage(alex).contains("locked by Steve"));
		assertEquals(Material.MOB_SPAWNER, block(0).getType());
		holdEggs(alex, EntityType.BLAZE, 5);
		server.rightClick(alex, 0, 64, 0);
		assertEquals(EntityType.PIG, state(0).getSpawnedType());
	}

	@Test
	public void clicksAreCancelledInMenusAloneAndOnlyLeftClicksAct() {
		placeSpawner(steve, "Pig Spawner");
		openMenu(steve);
		// A right click in the menu is cancelled but does nothing, so the close button leaves the
		// menu open.
		assertTrue(server.click(steve, 31, true));
		assertEquals(main.getMainMenu(), steve.getOpenInventory());
		steve.openInventory(Bukkit.createInventory(null, 9, "Chest"));
		steve.getOpenInventory().setItem(0, new ItemStack(Material.DIRT, 1));
		// A click in an ordinary chest is not cancelled.
		assertFalse(server.click(steve, 0, false));
		Player alex = server.join("Alex", true);
		// This inventory only copies the menu's title and close item. Clicking it must not make
		// the listener throw, which Bukkit would log as "Could not pass event".
		alex.openInventory(Bukkit.createInventory(null, 9, main.getMainMenu().getName()));
		alex.getOpenInventory().setItem(0, main.getMainMenu().getItem(31));
		server.click(alex, 0, false);
		assertFalse(seen("Could not pass event"));
	}

	@Test
	public void commandsNeedTheirPermission() {
		Player alex = join("Alex");
		for(String command : new String[] {"version", "reload", "save", "cleanup", "clear"}) {
			// Clearing the messages lets lastMessage read this command's own answer, which for
			// each of the five is the prefix followed by the no-permission text.
			alex.messages.clear();
			server.dispatchCommand(alex, "advancedspawners " + command);
			assertEquals(ChatColor.stripColor(main.getPrefix() + main.getNoPerm()), lastMessage(alex));
		}
	}
}
