/*
 * Handles the colors command, with separate branches for players and for the console. Players can
 * show a colored sample of every code, view the version or help, change the global Character
 * setting, or store a personal character in a UUID.yml file in the plugin's data folder. The
 * personal file overrides the global setting whenever a character is looked up. Players need a
 * permission for each subcommand, while the console needs none. Any case that matches nothing ends
 * by returning false.
 */
package com.zenmelor.colors;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ColorsCommandExecutor implements CommandExecutor
{
	/**
	 * Supplies the data folder for per-player files and the shared config that holds the global
	 * Character.
	 */
	private JavaPlugin plugin;

	public ColorsCommandExecutor(JavaPlugin plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Reads the player's file on every call; a missing file or key yields the global Character,
	 * and only the first character is used, so a stored "&&" acts as '&'.
	 */
	private char getCharacter(Player player)
	{
		File playerFile = new File(plugin.getDataFolder(), player.getUniqueId() + ".yml");
		FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
		return playerConfig.getString("Character", plugin.getConfig().getString("Character")).charAt(0);
	}

	/**
	 * Unknown subcommands, missing arguments and missing permissions all fall through to the final
	 * return false rather than replying.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		if (sender instanceof Player)
		{
			if (args.length == 0)
			{
				if (sender.hasPermission("colors.view"))
				{
					// Players see the sample built with their personal character, falling back to
					// the global one.
					char character = getCharacter((Player) sender);

					{
						// Each entry is colored with its own code, then shows the character and
						// code letter, so with '&' the first entry reads "&0 - " in black.
						StringBuilder builder = new StringBuilder();

						builder.append(ChatColor.BLACK).append(character).append("0 - ");
						builder.append(ChatColor.DARK_BLUE).append(character).append("1 - ");
						builder.append(ChatColor.DARK_GREEN).append(character).append("2 - ");
						builder.append(ChatColor.DARK_AQUA).append(character).append("3 - ");
						builder.append(ChatColor.DARK_RED).append(character).append("4 - ");
						builder.append(ChatColor.DARK_PURPLE).append(character).append("5 - ");
						builder.append(ChatColor.GOLD).append(character).append("6 - ");
						builder.append(ChatColor.GRAY).append(character).append("7 - ");
						builder.append(ChatColor.DARK_GRAY).append(character).append("8 - ");
						builder.append(ChatColor.BLUE).append(character).append("9 - ");
						builder.append(ChatColor.GREEN).append(character).append("a - ");
						builder.append(ChatColor.AQUA).append(character).append("b - ");
						builder.append(ChatColor.RED).append(character).append("c - ");
						builder.append(ChatColor.LIGHT_PURPLE).append(character).append("d - ");
						builder.append(ChatColor.YELLOW).append(character).append("e - ");
						builder.append(ChatColor.WHITE).append(character).append("f - ");
						builder.append(ChatColor.RESET).append(ChatColor.MAGIC).append(character).append("k - ");
						builder.append(ChatColor.RESET).append(ChatColor.BOLD).append(character).append("l - ");
						builder.append(ChatColor.RESET).append(ChatColor.STRIKETHROUGH).append(character).append("m - ");
						builder.append(ChatColor.RESET).append(ChatColor.UNDERLINE).append(character).append("n - ");
						builder.append(ChatColor.RESET).append(ChatColor.ITALIC).append(character).append("o - ");
						builder.append(ChatColor.RESET).append(character).append("r");

						sender.sendMessage(builder.toString());
					}

					return true;
				}
			}
			else if (args.length > 0)
			{
				// Subcommand names and their short aliases are compared case-insensitively.
				if (args[0].equalsIgnoreCase("v") || args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version"))
				{
					if (sender.hasPermission("colors.version"))
					{
						sender.sendMessage("Colors Version: " + plugin.getDescription().getVersion());
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("h") || args[0].equalsIgnoreCase("help"))
				{
					if (sender.hasPermission("colors.help"))
					{
						StringBuilder builder = new StringBuilder();

						builder.append("=====< Colors! Help >=====\n");
						builder.append("command aliases: c, color, colour, colours\n");
						builder.append("/colors - Show color codes\n");
						builder.append("/colors [?, h[elp]] - Display this help message\n");
						builder.append("/colors [s[et]] [char] - Set global color code\n");
						builder.append("/colors [v[er[sion]] - Display Colors Version\n");
						builder.append("/colors [p[er[sonal]] [char] - Set personal color code");

						sender.sendMessage(builder.toString());

						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("s") || args[0].equalsIgnoreCase("set"))
				{
					// The whole second argument is stored as given; only its first character takes
					// effect when codes are translated.
					if (args.length >= 2)
					{
						if (sender.hasPermission("colors.set"))
						{
							plugin.getConfig().set("Character", args[1]);
							plugin.saveConfig();
							// The reply reads the value back from the config, so it shows the full
							// stored string.
							sender.sendMessage("Color Character changed to: " + plugin.getConfig().getString("Character"));
							return true;
						}
					}
				}
				else if (args[0].equalsIgnoreCase("p") || args[0].equalsIgnoreCase("per") || args[0].equalsIgnoreCase("personal"))
				{
					// A missing argument and a missing permission both fall through to return
					// false.
					if (args.length >= 2 && sender.hasPermission("colors.setown"))
					{
						// Same path that getCharacter reads, so the personal setting takes effect
						// on the next lookup.
						File playerFile = new File(plugin.getDataFolder(), ((Player) sender).getUniqueId() + ".yml");

						// Creates the data folder if needed so the save below has a directory to
						// write into.
						playerFile.getParentFile().mkdirs();

						// Loading the existing file first keeps any other keys it already holds.
						FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);

						playerConfig.set("Character", args[1]);

						try
						{
							playerConfig.save(playerFile);
						}
						catch (IOException e)
						{
							// A failed save is only printed; the confirmation below is still sent.
							e.printStackTrace();
						}

						// The reply re-reads the file through getCharacter, so it shows the single
						// character that will actually apply.
						sender.sendMessage("color character set to: " + getCharacter((Player) sender));

						return true;
					}
				}
			}
		}
		else
		{
			// Console branch: no permission checks, and only the global character is used because
			// the console has no personal file.
			if (args.length == 0)
			{
				char character = plugin.getConfig().getString("Character").charAt(0);

				{
					StringBuilder builder = new StringBuilder();

					builder.append(ChatColor.BLACK).append(character).append("0 - ");
					builder.append(ChatColor.DARK_BLUE).append(character).append("1 - ");
					builder.append(ChatColor.DARK_GREEN).append(character).append("2 - ");
					builder.append(ChatColor.DARK_AQUA).append(character).append("3 - ");
					builder.append(ChatColor.DARK_RED).append(character).append("4 - ");
					builder.append(ChatColor.DARK_PURPLE).append(character).append("5 - ");
					builder.append(ChatColor.GOLD).append(character).append("6 - ");
					builder.append(ChatColor.GRAY).append(character).append("7 - ");
					builder.append(ChatColor.DARK_GRAY).append(character).append("8 - ");
					builder.append(ChatColor.BLUE).append(character).append("9 - ");
					builder.append(ChatColor.GREEN).append(character).append("a - ");
					builder.append(ChatColor.AQUA).append(character).append("b - ");
					builder.append(ChatColor.RED).append(character).append("c - ");
					builder.append(ChatColor.LIGHT_PURPLE).append(character).append("d - ");
					builder.append(ChatColor.YELLOW).append(character).append("e - ");
					builder.append(ChatColor.WHITE).append(character).append("f - ");
					builder.append(ChatColor.RESET).append(ChatColor.MAGIC).append(character).append("k - ");
					builder.append(ChatColor.RESET).append(ChatColor.BOLD).append(character).append("l - ");
					builder.append(ChatColor.RESET).append(ChatColor.STRIKETHROUGH).append(character).append("m - ");
					builder.append(ChatColor.RESET).append(ChatColor.UNDERLINE).append(character).append("n - ");
					builder.append(ChatColor.RESET).append(ChatColor.ITALIC).append(character).append("o - ");
					builder.append(ChatColor.RESET).append(character).append("r");

					sender.sendMessage(builder.toString());
				}

				return true;
			}
			else if (args.length > 0)
			{
				if (args[0].equalsIgnoreCase("v") || args[0].equalsIgnoreCase("ver") || args[0].equalsIgnoreCase("version"))
				{
					// Output goes to the server log rather than back to the sender.
					plugin.getLogger().info("Colors Version: " + plugin.getDescription().getVersion());
					return true;
				}
				else if (args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("h") || args[0].equalsIgnoreCase("help"))
				{
					StringBuilder builder = new StringBuilder();

					builder.append("=====< Colors! Help >=====\n");
					builder.append("command aliases: c, color, colour, colours\n");
					builder.append("/colors - Show color codes\n");
					builder.append("/colors [?, h[elp]] - Display this help message\n");
					builder.append("/colors [s[et]] [char] - Set global color code\n");
					builder.append("/colors [v[er[sion]] - Display Colors Version\n");
					builder.append("/colors [p[er[sonal]] [char] - Set personal color code");

					plugin.getLogger().info(builder.toString());

					return true;
				}
				else if (args[0].equalsIgnoreCase("s") || args[0].equalsIgnoreCase("set"))
				{
					if (args.length >= 2)
					{
						// Same update as the player branch, stored whole and saved to the plugin
						// config.
						plugin.getConfig().set("Character", args[1]);
						plugin.saveConfig();
						plugin.getLogger().info("Color Character changed to: " + plugin.getConfig().getString("Character"));
						return true;
					}
				}
				else if (args[0].equalsIgnoreCase("p") || args[0].equalsIgnoreCase("per") || args[0].equalsIgnoreCase("personal"))
				{
					// A personal file is keyed by a player's UUID, so the console is refused;
					// returning true suppresses the usage text.
					plugin.getLogger().warning("Command can not be used from the console!");
					return true;
				}
			}
		}
		// Returning false makes Bukkit show the command's usage message.
		return false;
	}
}
