/*
 * Holds the permission node strings as instance fields, so callers create an instance to read
 * them, as the command executor does on each command. Nodes for a single type are not here and are
 * built at the point of checking.
 */
package me.obtarex.advancedspawners;

/**
 * Permission nodes of the plugin. Per-type nodes are built where they are checked:
 * advancedspawners.menu.type.<TYPE> and advancedspawners.spawner.egg.<type>.
 */
public class Permissions {

	/**
	 * This node alone opens the main menu but does not allow upgrading; the test that grants only
	 * it is refused at the upgrade button.
	 */
	public String menu = "advancedspawners.menu";
	public String menu_upgrade = "advancedspawners.menu.upgrade";
	public String menu_showdelay = "advancedspawners.menu.showdelay";
	public String menu_type = "advancedspawners.menu.type";
	public String menu_type_all = "advancedspawners.menu.type.all";
	public String menu_spawner_enabled = "advancedspawners.menu.spawner.enabled";
	public String menu_spawner_locked = "advancedspawners.menu.spawner.locked";
	public String spawner_egg_changetype = "advancedspawners.spawner.egg.changetype";
	/**
	 * The "all" node sits directly under spawner.egg, beside the per-type nodes such as
	 * advancedspawners.spawner.egg.cow, which use lowercase type names.
	 */
	public String spawner_egg_changetype_all = "advancedspawners.spawner.egg.all";
	public String command_version = "advancedspawners.command.version";
	public String command_reload = "advancedspawners.command.reload";
	public String command_save = "advancedspawners.command.save";
	public String command_cleanup = "advancedspawners.command.cleanup";
	public String command_clear = "advancedspawners.command.clear";
}
