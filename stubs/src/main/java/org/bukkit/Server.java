// Stand-in for a Bukkit server and its console: loads one plugin as a server does, then runs lines from standard input.
package org.bukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface with a separate console sender; this stub is itself the console.
 */
public class Server implements CommandSender
{
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private Map<String, Map<String, Object>> permissions;

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		File jar = new File(args[0]).getAbsoluteFile();
		Server server = new Server();
		server.load(jar, jar.getParentFile());
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
		Pattern playerLine = Pattern.compile("(\\S+)( sign)?: (.*)");
		while (in.hasNextLine())
		{
			String line = in.nextLine();
			Matcher matcher = playerLine.matcher(line);
			if (line.startsWith("op "))
				server.player(line.substring(3)).op = true;
			else if (!matcher.matches())
				server.dispatch(server, line);
			else if (matcher.group(2) != null)
			{
				SignChangeEvent event = new SignChangeEvent(server.player(matcher.group(1)), matcher.group(3).split("\\|", -1));
				server.pluginManager.callEvent(event);
				System.out.println(String.join("|", event.getLines()));
			}
			else if (matcher.group(3).startsWith("/"))
				server.dispatch(server.player(matcher.group(1)), matcher.group(3).substring(1));
			else
			{
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(server.player(matcher.group(1)), matcher.group(3));
				server.pluginManager.callEvent(event);
				System.out.println("<" + matcher.group(1) + "> " + event.getMessage());
			}
		}
	}

	/**
	 * Loads a plugin jar or class folder, with its data folder in parent.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File file, File parent) throws Exception
	{
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream())
		{
			yml = new Yaml().load(in);
		}
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet())
		{
			Command command = new Command((String) entry.getValue().get("usage"));
			commands.put(entry.getKey().toLowerCase(), command);
			for (String alias : (List<String>) entry.getValue().get("aliases"))
				commands.put(alias.toLowerCase(), command);
		}
		permissions = (Map<String, Map<String, Object>>) yml.get("permissions");
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(this, description, file, new File(parent, description.getName()));
		// Bukkit calls onLoad before onEnable; this stub goes straight to onEnable.
		plugin.onEnable();
		return plugin;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Command getCommand(String name)
	{
		return commands.get(name.toLowerCase());
	}

	public void dispatch(CommandSender sender, String line)
	{
		String[] words = line.split(" ");
		Command command = getCommand(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// The console.
	public void sendMessage(String message)
	{
		System.out.println(message);
	}

	public boolean hasPermission(String permission)
	{
		// Bukkit's console is an op and is still refused a permission declared with default false;
		// this console is refused nothing.
		return true;
	}

	private StandInPlayer player(String name)
	{
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	// An offline-mode player.
	private class StandInPlayer implements Player
	{
		private final String name;
		private boolean op;

		StandInPlayer(String name)
		{
			this.name = name;
		}

		public UUID getUniqueId()
		{
			return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		}

		public void sendMessage(String message)
		{
			System.out.println("[to " + name + "] " + message);
		}

		public boolean hasPermission(String permission)
		{
			Map<String, Object> declared = permissions.get(permission);
			// Only a declared default of true counts here, and an op gets everything. Bukkit also
			// honours "not op", which grants non-ops and refuses ops.
			return declared != null && "true".equals(String.valueOf(declared.get("default"))) || op;
		}
	}
}
