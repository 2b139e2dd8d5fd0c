// Bukkit API stand-in, to run the plugin here.
package org.bukkit.block;

import org.bukkit.Material;

public class BlockState {
	final Block block;
	final Material type;

	BlockState(Block b) { block = b; type = b.getType(); }

	public Block getBlock() { return block; }
	public Material getType() { return type; }

	public boolean update() { return block.getType() == type; }
}
