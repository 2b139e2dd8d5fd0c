// Bukkit API stand-in, to run the plugin here.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements OfflinePlayer, CommandSender {
	public final List<String> messages = new ArrayList<>();
	final Set<String> permissions = new HashSet<>();
	final boolean op;
	int level;

	public Player(String name, boolean op, Location l) { super(name, l); this.op = op; }

	public void sendMessage(String m) {
		messages.add(m);
		Bukkit.getServer().show("[" + getName() + "] " + m);
	}

	/**
	 * Ops pass every node here; Bukkit denies ops nodes whose default is false.
	 */
	public boolean hasPermission(String node) { return op || permissions.contains(node.toLowerCase()); }
	public void grant(String node) { permissions.add(node.toLowerCase()); }
	public boolean isOp() { return op; }
	public int getLevel() { return level; }
	public void setLevel(int l) { level = l; }
}
