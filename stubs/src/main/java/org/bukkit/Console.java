// Minecraft server stand-in, to run the plugin here.
package org.bukkit;

import java.io.*;
import java.util.Objects;
import org.bukkit.block.*;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;

public class Console {
	static final String USAGE = "usage: join P [op] | perm P NODE | gamemode P MODE | xp P N | hold P MATERIAL [N] [egg=TYPE] [enchant=NAME]"
			+ " [name=TEXT] | pickup P | place/break/rightclick P X Y Z | click P SLOT [right] | cmd P/console LINE | tick [N] | look P | block X Y Z | stop";

	public static void main(String[] args) throws IOException {
		Server s = new Server(new File("."));
		s.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) run(s, line.trim());
		s.stop();
	}

	static void run(Server s, String line) {
		if (line.isEmpty()) return;
		String[] a = line.split(" +");
		try {
			Player p = s.players.get(a.length > 1 ? a[1] : "");
			switch (a[0]) {
			case "join": s.join(a[1], a.length > 2 && a[2].equals("op")); return;
			case "tick": s.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1); return;
			case "block":
				BlockState b = s.getWorld("world").getBlockAt(n(a, 1), n(a, 2), n(a, 3)).getState();
				s.show(b.getType() + (b instanceof CreatureSpawner ? " spawns " + ((CreatureSpawner) b).getSpawnedType() + ", delay " + ((CreatureSpawner) b).getDelay() : ""));
				return;
			case "cmd":
				CommandSender c = a[1].equals("console") ? s.getConsoleSender() : p;
				if (c == null) break;
				s.dispatchCommand(c, line.split(" +", 3)[2]);
				return;
			}
			if (p != null) switch (a[0]) {
			case "perm": p.grant(a[2]); return;
			case "gamemode": p.setGameMode(GameMode.valueOf(a[2].toUpperCase())); return;
			case "xp": p.setLevel(Integer.parseInt(a[2])); return;
			case "hold": p.setItemInHand(item(a, line)); return;
			case "pickup": s.pickup(p); return;
			case "place": s.place(p, n(a, 2), n(a, 3), n(a, 4)); return;
			case "break": s.breakBlock(p, n(a, 2), n(a, 3), n(a, 4)); return;
			case "rightclick": s.rightClick(p, n(a, 2), n(a, 3), n(a, 4)); return;
			case "click": s.show(s.click(p, n(a, 2), a.length > 3 && a[3].equals("right")) ? "cancelled" : "not cancelled"); return;
			case "look":
				Inventory inv = p.getOpenInventory();
				s.show(inv == null ? "no inventory open" : "inventory \"" + inv.getName() + "\"");
				for (int k = 0; inv != null && k < inv.getSize(); k++) if (inv.getItem(k) != null) s.show("  " + k + ": " + Server.describe(inv.getItem(k)));
				s.show("hand: " + Server.describe(p.getItemInHand()) + ", level " + p.getLevel());
				return;
			}
		} catch (RuntimeException e) {
		}
		s.show(USAGE);
	}

	static int n(String[] a, int i) { return Integer.parseInt(a[i]); }

	static ItemStack item(String[] a, String line) {
		Material m = Material.valueOf(a[2].toUpperCase());
		if (m == Material.AIR) return null;
		ItemStack i = new ItemStack(m, 1);
		ItemMeta meta = i.getItemMeta();
		for (int k = 3; k < a.length; k++) {
			if (a[k].startsWith("name=")) {
				meta.setDisplayName(line.substring(line.indexOf(" name=") + 6));
				break;
			}
			if (a[k].startsWith("egg=")) ((SpawnEggMeta) meta).setSpawnedType(EntityType.valueOf(a[k].substring(4).toUpperCase()));
			else if (a[k].startsWith("enchant=")) meta.addEnchant(Objects.requireNonNull(Enchantment.getByName(a[k].substring(8).toUpperCase())), 1, true);
			else i.setAmount(Integer.parseInt(a[k]));
		}
		i.setItemMeta(meta);
		return i;
	}
}
