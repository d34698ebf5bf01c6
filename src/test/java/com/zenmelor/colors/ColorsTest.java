/*
 * Runs the built plugin from target/classes on the stub server, with each test loading it fresh
 * into a temporary data folder. Each test dispatches command lines as the console or as test
 * players, fires chat and sign events, and checks the replies and the YAML files the plugin
 * writes. A Sender records every message in order and grants only the permissions it was built
 * with. The plugin's log is routed into the console's list, so log lines and command replies are
 * checked together.
 */
package com.zenmelor.colors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ColorsTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Server server = new Server();
	// Also gets the plugin's log.
	private final Sender console = new Sender();
	private JavaPlugin plugin;

	@Before
	public void start() throws Exception
	{
		// The plugin's compiled classes, plugin.yml and config.yml must already be in
		// target/classes, relative to the working directory. The data folder is made inside the
		// temporary folder and named after the plugin.
		plugin = server.load(new File("target/classes"), folder.getRoot());
		// The handler is added only after load has run onEnable, so log lines written during
		// startup never reach the console's list.
		plugin.getLogger().addHandler(new Handler()
		{
			public void publish(LogRecord record)
			{
				console.sendMessage(record.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
	}

	/**
	 * Reads the file from disk on each call, so it shows what the plugin saved rather than the
	 * plugin's in-memory config.
	 */
	private FileConfiguration load(String name)
	{
		return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
	}

	@Test
	public void startSavesDefaultConfigAndJoinsCommandByAlias()
	{
		assertEquals("&", load("config.yml").getString("Character"));
		assertTrue(load("config.yml").getBoolean("Auto-Update"));
		// Upper case still finds the command because the server lowercases command names before
		// looking them up in its map, which holds aliases too.
		server.dispatch(console, "COLOURS v");
		assertEquals("Colors Version: 1.0", console.last());
	}

	@Test
	public void viewUsesFirstCharacterOfPersonalOverGlobal()
	{
		TestPlayer player = new TestPlayer("colors.view", "colors.setown");
		// Only the first character, '#', of "#x" is used, as the listing below shows.
		server.dispatch(console, "colors set #x");
		server.dispatch(player, "colors");
		// The listing writes each code in its own colour and joins the entries with " - ", from
		// black 0 through to reset r.
		assertTrue(player.last().startsWith(ChatColor.BLACK + "#0 - " + ChatColor.DARK_BLUE + "#1 - "));
		assertTrue(player.last().endsWith(ChatColor.ITALIC + "#o - " + ChatColor.RESET + "#r"));
		server.dispatch(console, "colors");
		assertEquals(player.last(), console.last());
		// The player's personal "%y" then overrides the global '#' for that player alone.
		server.dispatch(player, "colors p %y");
		server.dispatch(player, "colors");
		assertTrue(player.last().startsWith(ChatColor.BLACK + "%0 - "));
	}

	@Test
	public void helpHasLineEachAndVersion()
	{
		TestPlayer player = new TestPlayer("colors.help", "colors.version");
		server.dispatch(player, "colors ?");
		server.dispatch(console, "colors help");
		assertEquals(7, player.last().split("\n").length);
		assertEquals(player.last(), console.last());
		server.dispatch(player, "colors version");
		assertEquals("Colors Version: 1.0", player.last());
	}

	@Test
	public void setChangesConfigButNotPersonalCharacters()
	{
		TestPlayer op = new TestPlayer("colors.set");
		TestPlayer player = new TestPlayer("colors.view", "colors.setown");
		// The personal character is set first, so the op's later global change must leave it in
		// place.
		server.dispatch(player, "colors p %");
		server.dispatch(op, "colors set #");
		assertEquals("Color Character changed to: #", op.last());
		assertEquals("#", load("config.yml").getString("Character"));
		server.dispatch(player, "colors");
		assertTrue(player.last().startsWith(ChatColor.BLACK + "%0"));
		server.dispatch(console, "colors s $");
		assertEquals("Color Character changed to: $", console.last());
		assertEquals("$", load("config.yml").getString("Character"));
	}

	@Test
	public void personalWritesPlayerFileButNotFromConsole()
	{
		TestPlayer player = new TestPlayer("colors.setown");
		server.dispatch(player, "colors per %");
		assertEquals("%", load(player.getUniqueId() + ".yml").getString("Character"));
		assertEquals("color character set to: %", player.last());
		server.dispatch(console, "colors personal %");
		// The refusal must be the console's only message, so the command also logged nothing.
		assertEquals(List.of("Command can not be used from the console!"), console.sent);
	}

	@Test
	public void chatAndSignTranslateOnlyCodesWithPlayersCharacter() throws Exception
	{
		TestPlayer player = new TestPlayer("colors.setown");
		server.dispatch(player, "colors p %");
		// Traced: "%a" gives §a, and "%B" gives §b because the code is lowercased. "&c" stays,
		// since this player uses '%' and not the global '&'. "%z" stays because z is no code, and
		// the final '%' has no character after it.
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, "%aHi %Bthere &c %z 100%");
		server.getPluginManager().callEvent(chat);
		assertEquals("\u00a7aHi \u00a7bthere &c %z 100%", chat.getMessage());
		// In "%%lc", the first '%' is followed by '%', which is no code, so only the second pair
		// becomes §l.
		SignChangeEvent sign = new SignChangeEvent(player, new String[] { "%1a", "b", "%%lc", "%r" });
		server.getPluginManager().callEvent(sign);
		assertArrayEquals(new String[] { "\u00a71a", "b", "%\u00a7lc", "\u00a7r" }, sign.getLines());
	}

	@Test
	public void missingPermissionOrArgumentShowsUsage()
	{
		TestPlayer player = new TestPlayer("colors.setown");
		// Four lines need a permission this player lacks, and "colors p" lacks its argument, so
		// each of the five should get the usage.
		for (String line : List.of("colors", "c ?", "colors v", "colors set #", "colors p"))
			server.dispatch(player, line);
		server.dispatch(console, "colour set");
		// The usage has <command> replaced by the label typed, so it begins "/c [?" or "/colors
		// [?".
		assertEquals(5, player.sent.stream().filter(message -> message.matches("/c(olors)? \\[\\?.*")).count());
		// The console holds every permission, so here the usage comes from the missing argument,
		// under the label "colour".
		assertTrue(console.last().startsWith("/colour [?"));
	}

	/**
	 * Keeps sent messages in arrival order; last fails if nothing has been sent yet.
	 */
	private static class Sender implements CommandSender
	{
		final List<String> sent = new ArrayList<>();
		final List<String> permissions;

		Sender(String... permissions)
		{
			this.permissions = List.of(permissions);
		}

		public void sendMessage(String message)
		{
			sent.add(message);
		}

		public boolean hasPermission(String permission)
		{
			return permissions.contains(permission);
		}

		String last()
		{
			return sent.get(sent.size() - 1);
		}
	}

	private static class TestPlayer extends Sender implements Player
	{
		/**
		 * A random UUID gives each player a personal file name of its own, so players never share
		 * a file.
		 */
		final UUID id = UUID.randomUUID();

		TestPlayer(String... permissions)
		{
			super(permissions);
		}

		public UUID getUniqueId()
		{
			return id;
		}
	}
}
