// Bukkit API stand-in, to run the plugin here.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.inventory.ItemStack;

/**
 * Carries no against-block, hand or build permission, unlike Bukkit.
 */
public class BlockPlaceEvent extends Event implements Cancellable {
	final Block block;
	final ItemStack hand;
	final Player player;

	public BlockPlaceEvent(Block b, ItemStack hand, Player p) { block = b; this.hand = hand; player = p; }

	public Block getBlockPlaced() { return block; }
	public Block getBlock() { return block; }
	public ItemStack getItemInHand() { return hand; }
	public Player getPlayer() { return player; }
}
