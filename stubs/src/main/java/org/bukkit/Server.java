// Minecraft server stand-in, to run the plugin here.
package org.bukkit;

import java.io.File;
import java.util.*;
import java.util.function.Consumer;
import java.util.logging.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public Consumer<String> out = System.out::println;
	final Map<String, Player> players = new LinkedHashMap<>();
	final File base;
	final World world = new World("world");
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final ConsoleCommandSender console = new ConsoleCommandSender();
	final Random random = new Random();
	JavaPlugin plugin;

	public Server(File base) {
		this.base = base;
		Bukkit.setServer(this);
		Logger root = Logger.getLogger("");
		for (Handler h : root.getHandlers()) root.removeHandler(h);
		root.addHandler(new StreamHandler() {
			public void publish(LogRecord r) { show("[" + r.getLevel() + "] " + r.getMessage() + (r.getThrown() == null ? "" : " " + r.getThrown())); }
		});
	}

	public void show(String line) { out.accept(ChatColor.stripColor(line)); } // colours stripped

	static String describe(ItemStack i) {
		ItemMeta m = i.getItemMeta();
		String s = i.getType() + (i.getDurability() != 0 ? ":" + i.getDurability() : "") + " x" + i.getAmount();
		if (m == null) return s;
		String name = m.getDisplayName() != null ? m.getDisplayName() : m.getLocalizedName();
		return s + (name != null ? " \"" + name + "\"" : "") + (m.getLore() != null ? " " + m.getLore() : "");
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load() {
		try {
			Map<String, Object> y = (Map<String, Object>) new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
			String name = String.valueOf(y.get("name"));
			Map<String, PluginCommand> commands = new HashMap<>();
			Map<String, Map<String, String>> c = (Map<String, Map<String, String>>) y.get("commands");
			if (c != null) c.forEach((k, v) -> commands.put(k.toLowerCase(), new PluginCommand(k, v == null ? null : v.get("usage"))));
			plugin = (JavaPlugin) Class.forName(String.valueOf(y.get("main"))).newInstance();
			plugin.init(this, name, new File(base, "plugins/" + name), commands);
			plugin.setEnabled(true);
			return plugin;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public Player join(String name, boolean op) {
		Player p = new Player(name, op, new Location(world, 0, 64, 0));
		players.put(name, p);
		show(name + " joined the game");
		return p;
	}

	public void pickup(Player p) {
		Item i = world.last;
		if (i != null && i.isValid()) {
			p.setItemInHand(i.getItemStack());
			i.remove();
		}
	}

	private boolean call(Event e) {
		pluginManager.callEvent(e);
		return e.isCancelled();
	}

	public boolean place(Player p, int x, int y, int z) {
		ItemStack hand = p.getItemInHand();
		Block b = world.getBlockAt(x, y, z);
		b.setType(hand.getType());
		if (call(new BlockPlaceEvent(b, hand, p))) {
			// On cancel the block turns to air instead of going back to its earlier state, as it
			// would in the game.
			b.setType(Material.AIR);
			return true;
		}
		// One item is used even in creative mode here, whereas the game leaves the stack untouched
		// then.
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() <= 0) p.setItemInHand(null);
		return false;
	}

	public boolean breakBlock(Player p, int x, int y, int z) {
		Block b = world.getBlockAt(x, y, z);
		if (call(new BlockBreakEvent(b, p))) return true;
		// Nothing drops here, whereas the game drops the broken block's items in survival.
		b.setType(Material.AIR);
		return false;
	}

	public boolean rightClick(Player p, int x, int y, int z) { return call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, world.getBlockAt(x, y, z))); }

	// Uncancelled: the item goes to the hand.
	public boolean click(Player p, int slot, boolean right) {
		Inventory inv = p.getOpenInventory();
		if (inv == null) {
			show(p.getName() + " has no inventory open");
			return false;
		}
		ItemStack i = inv.getItem(slot);
		if (call(new InventoryClickEvent(p, inv, slot, i, right))) return true;
		if (i != null) {
			inv.setItem(slot, null);
			p.setItemInHand(i);
		}
		return false;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] a = commandLine.trim().replaceFirst("^/", "").split(" +");
		PluginCommand c = plugin == null ? null : plugin.getCommand(a[0]);
		if (c == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		try {
			// No plugin.yml permission is tested before the executor, and usage is sent as is;
			// Bukkit tests the permission and swaps <command> for the label.
			if (!c.getExecutor().onCommand(sender, c, a[0], Arrays.copyOfRange(a, 1, a.length)) && c.getUsage() != null) sender.sendMessage(c.getUsage());
		} catch (RuntimeException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing command " + a[0], e);
		}
		return true;
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			scheduler.tick();
			for (Block b : new ArrayList<>(world.blocks.values())) if (b.getType() == Material.MOB_SPAWNER) {
				CreatureSpawner s = (CreatureSpawner) b.getState();
				s.setDelay(s.getDelay() - 1);
				s.update();
				if (s.getDelay() > 0) continue;
				// One mob spawns just above with no player check; the game needs a player nearby
				// and may spawn several.
				Location l = b.getLocation().add(0, 1, 0);
				if (call(new SpawnerSpawnEvent(s))) World.show("spawn cancelled", l);
				else world.spawnEntity(l, s.getSpawnedType());
				s = (CreatureSpawner) b.getState();
				s.setDelay(200 + random.nextInt(600));
				s.update();
			}
		}
	}

	public void stop() {
		if (plugin != null) plugin.setEnabled(false);
	}

	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = players.get(name);
		return p != null ? p : () -> name;
	}
}
