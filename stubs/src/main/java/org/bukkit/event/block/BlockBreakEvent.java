// Bukkit API stand-in, to run the plugin here.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;

/**
 * Has no dropped-experience value, unlike Bukkit.
 */
public class BlockBreakEvent extends Event implements Cancellable {
	final Block block;
	final Player player;

	public BlockBreakEvent(Block b, Player p) { block = b; player = p; }

	public Block getBlock() { return block; }
	public Player getPlayer() { return player; }
}
