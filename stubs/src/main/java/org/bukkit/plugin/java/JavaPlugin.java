// Stand-in for the Bukkit API's JavaPlugin: what the server hands a plugin, and its config.yml in the data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File file;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	// Called by the server before onEnable.
	public final void init(Server server, PluginDescriptionFile description, File file, File dataFolder)
	{
		this.server = server;
		this.description = description;
		this.file = file;
		this.dataFolder = dataFolder;
		// Bukkit's plugin logger prefixes messages with the plugin name; this plain named logger
		// adds none.
		logger = Logger.getLogger(description.getName());
	}

	public void onEnable()
	{
	}

	public void saveDefaultConfig()
	{
		File configFile = new File(dataFolder, "config.yml");
		if (!configFile.exists())
		{
			dataFolder.mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml"))
			{
				Files.copy(in, configFile.toPath());
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig()
	{
		if (config == null)
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save(new File(dataFolder, "config.yml"));
		}
		catch (IOException e)
		{
			logger.log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	public Command getCommand(String name)
	{
		return server.getCommand(name);
	}

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public File getFile()
	{
		return file;
	}

	public File getDataFolder()
	{
		return dataFolder;
	}

	public Logger getLogger()
	{
		return logger;
	}
}
