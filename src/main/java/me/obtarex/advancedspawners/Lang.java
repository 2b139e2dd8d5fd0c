/*
 * Holds the plugin's messages as constants, each pairing a dotted YAML path with a default text
 * that still carries & colour codes. toString resolves a message against the language file set
 * through setFile. It falls back to the default when no file has been set or when the file lacks
 * that path. Until setFile has been called, every message shows its default. The startup test
 * checks that the written lang file holds exactly these defaults.
 */
package me.obtarex.advancedspawners;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Every message of the plugin, with its path in lang/en_US.yml and its default text.
 */
public enum Lang {

	PREFIX("prefix", "&9[&fAdvancedSpawners&9] &r"),
	NO_PERMISSION("no-permission", "&cYou don't have permission to do that."),
	GUI_UPGRADE_NO_PERMISSION("gui.upgrade.no-permission", "&cYou don't have permission to upgrade this spawner to level %level%."),
	GUI_UPGRADE_NOT_ENOUGH_EXP("gui.upgrade.not-enough-exp", "&cYou need %explevel% EXP levels to upgrade this spawner to level %level%."),
	GUI_UPGRADE_SUCCESS("gui.upgrade.success", "&aSpawner upgraded to level %level%!"),
	GUI_UPGRADE_FAIL_MAXLEVEL("gui.upgrade.fail-maxlevel", "&cThis spawner is already at the maximum level."),
	GUI_TOGGLE_NOPERM("gui.toggle-no-permission", "&cYou don't have permission to change this option."),
	GUI_TYPEMENU_NOPERM("gui.typemenu-no-permission", "&cYou don't have permission to open the type menu."),
	SPAWNER_LOCKED("spawner.locked", "&cThis spawner is locked by %owner%."),
	SPAWNER_CHANGE_TYPE("spawner.change-type.success", "&aSpawner type changed to %type%."),
	SPAWNER_CHANGE_TYPE_FAIL("spawner.change-type.fail", "&cFailed to change the spawner type."),
	SPAWNER_CHANGE_TYPE_NOPERM("spawner.change-type.no-permission", "&cYou don't have permission to change the spawner type to %type%."),
	SPAWNER_CHANGE_EGG_NOT_ENOUGH_EGGS("spawner.egg.not-enough-eggs", "&cYou don't have enough spawn eggs."),
	SPAWNER_CHANGE_EGG_NO_PERMISSION("spawner.egg.no-permission", "&cYou don't have permission to change a spawner to %type% with spawn eggs."),
	SPAWNER_SHOW_DELAY("spawner.show-delay", "&6Next spawn in &b%delay% &6seconds"),
	COMMAND_USAGE("command.usage", "&6Usage: &b/advancedspawners <version|reload|save|cleanup|clear>"),
	COMMAND_VERSION("command.version", "&6Advanced Spawners &b%version% &6for Minecraft &b%minecraft% &6(CraftBukkit &b%craftbukkit%&6)."),
	COMMAND_RELOAD("command.reload", "&aConfiguration, language file and spawners reloaded."),
	COMMAND_SAVE("command.save", "&aSpawners saved."),
	COMMAND_CLEANUP("command.cleanup", "&aRemoved the entries of spawners that no longer exist."),
	COMMAND_CLEAR("command.clear", "&aRemoved every saved spawner.");

	/**
	 * Static, so one file serves every constant; it is null until setFile is first called.
	 */
	private static YamlConfiguration LANG;
	private String path;
	private String def;

	Lang(String path, String def) {
		this.path = path;
		this.def = def;
	}

	/**
	 * Swapping the file here changes the text of every constant at once; a reload needs nothing
	 * more than another call.
	 */
	public static void setFile(YamlConfiguration config) {
		LANG = config;
	}

	@Override
	public String toString() {
		// Bukkit's getString(path, def) returns def when the path is absent. For example, if the
		// file lacks "command.save", COMMAND_SAVE gives "&aSpawners saved.". The result still
		// holds & codes, so callers translate them.
		return LANG == null ? def : LANG.getString(path, def);
	}

	/**
	 * Ignores the language file, unlike toString.
	 */
	public String getDefault() {
		return def;
	}

	public String getPath() {
		return path;
	}
}
