/*
 * Plugin entry point: on enable it writes the default config if none exists, starts an updater
 * only when Auto-Update is true, starts two statistics reporters, then registers the colors
 * command executor and the chat/sign listener.
 */
package com.zenmelor.colors;

import com.zenmelor.colors.repack.bstats.Metrics;
import com.zenmelor.colors.repack.updater.Updater;

import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

public class Colors extends JavaPlugin
{
	public void onEnable()
	{
		saveDefaultConfig();

		if (getConfig().getBoolean("Auto-Update"))
			new Updater(this, 52271, getFile(), Updater.UpdateType.DEFAULT, false);

		new Metrics(this);

		try
		{
			new com.zenmelor.colors.repack.metrics.Metrics(this).start();
		}
		catch (IOException e)
		{
			getLogger().log(Level.WARNING, "Failed to submit stats", e);
		}

		getCommand("colors").setExecutor(new ColorsCommandExecutor(this));
		getServer().getPluginManager().registerEvents(new ColorsListener(this), this);
	}
}
