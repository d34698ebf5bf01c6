/*
 * Rewrites chat messages and sign lines by translating the sender's alternate color character into
 * real color codes. It uses the same lookup as the command: a per-player UUID.yml in the data
 * folder, falling back to the global Character setting.
 */
package com.zenmelor.colors;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ColorsListener implements Listener
{
	private JavaPlugin plugin;

	public ColorsListener(JavaPlugin plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler
	public void onChatEvent(AsyncPlayerChatEvent event)
	{
		event.setMessage(ChatColor.translateAlternateColorCodes(getCharacter(event.getPlayer()), event.getMessage()));
	}

	@EventHandler
	public void onSignChangeEvent(SignChangeEvent event)
	{
		// The counter gives the index of each sign line being replaced; the player's file is read
		// again for every line.
		int i = 0;
		for (String line : event.getLines())
		{
			event.setLine(i++, ChatColor.translateAlternateColorCodes(getCharacter(event.getPlayer()), line));
		}
	}

	private char getCharacter(Player player)
	{
		File playerFile = new File(plugin.getDataFolder(), player.getUniqueId() + ".yml");
		FileConfiguration playerConfig = YamlConfiguration.loadConfiguration(playerFile);
		return playerConfig.getString("Character", plugin.getConfig().getString("Character")).charAt(0);
	}
}
