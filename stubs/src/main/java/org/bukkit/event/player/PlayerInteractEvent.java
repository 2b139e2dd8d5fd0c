// Bukkit API stand-in, to run the plugin here.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;

/**
 * Carries no item, hand or block face, unlike Bukkit.
 */
public class PlayerInteractEvent extends Event implements Cancellable {
	final Player player;
	final Action action;
	final Block block;

	public PlayerInteractEvent(Player p, Action a, Block b) { player = p; action = a; block = b; }

	public Player getPlayer() { return player; }
	public Action getAction() { return action; }
	public Block getClickedBlock() { return block; }
}
