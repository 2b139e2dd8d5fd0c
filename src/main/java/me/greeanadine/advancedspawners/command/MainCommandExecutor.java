/*
 * Handles the /advancedspawners command. The first argument picks both the permission node and the
 * reply message. The sender must hold that node, then the matching action runs on Main, and the
 * reply goes out with the plugin prefix and with colour codes translated. A missing or unknown
 * argument gets the usage text straight away, with no permission check. "version" runs no action
 * at all and only sends its reply.
 */
package me.greeanadine.advancedspawners.command;

import me.obtarex.advancedspawners.Lang;
import me.obtarex.advancedspawners.Main;
import me.obtarex.advancedspawners.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The executor of /advancedspawners: version, reload, save, cleanup and clear.
 */
public class MainCommandExecutor implements CommandExecutor {

	private Main main;

	public MainCommandExecutor(Main main) {
		this.main = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// The argument is matched without regard to case. With no arguments it is empty, which
		// falls through to the usage branch.
		String arg = args.length == 0 ? "" : args[0].toLowerCase();
		Permissions permissions = new Permissions();
		String permission;
		Lang reply;
		if(arg.equals("version")) {
			permission = permissions.command_version;
			reply = Lang.COMMAND_VERSION;
		} else if(arg.equals("reload")) {
			permission = permissions.command_reload;
			reply = Lang.COMMAND_RELOAD;
		} else if(arg.equals("save")) {
			permission = permissions.command_save;
			reply = Lang.COMMAND_SAVE;
		} else if(arg.equals("cleanup")) {
			permission = permissions.command_cleanup;
			reply = Lang.COMMAND_CLEANUP;
		} else if(arg.equals("clear")) {
			permission = permissions.command_clear;
			reply = Lang.COMMAND_CLEAR;
		} else {
			sender.sendMessage(main.getPrefix() + ChatColor.translateAlternateColorCodes('&', Lang.COMMAND_USAGE.toString()));
			return true;
		}
		// The check comes before any action, so a denied sender changes no file and no spawner.
		if(!sender.hasPermission(permission)) {
			sender.sendMessage(main.getPrefix() + main.getNoPerm());
			return true;
		}
		if(arg.equals("reload")) {
			main.reloadConfig();
			main.loadConfiguration();
			main.loadLang();
			main.reloadSaver();
			main.reloadSpawners();
			main.checkLevels();
		} else if(arg.equals("save")) {
			main.saveFile();
		} else if(arg.equals("cleanup")) {
			main.cleanSaveFile();
		} else if(arg.equals("clear")) {
			// Clear empties both the save file and the in-memory spawner list, so neither keeps
			// old entries; the command test checks both.
			main.clearSaveFile();
			main.clearSpawners();
		}
		// Every reply has all three placeholders replaced, but among the default texts only
		// COMMAND_VERSION contains any, so the others pass through unchanged.
		sender.sendMessage(main.getPrefix() + ChatColor.translateAlternateColorCodes('&', reply.toString()
				.replaceAll("%version%", main.getVersionID())
				.replaceAll("%minecraft%", main.getMinecraftID())
				.replaceAll("%craftbukkit%", main.getCraftbukkitID())));
		// Returning true on every path means Bukkit never adds its own usage line.
		return true;
	}
}
