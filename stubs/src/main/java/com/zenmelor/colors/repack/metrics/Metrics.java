// Stand-in for the bundled MCStats metrics: nothing can be sent from here, so start only logs.
package com.zenmelor.colors.repack.metrics;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics
{
	private final JavaPlugin plugin;

	public Metrics(JavaPlugin plugin) throws IOException
	{
		this.plugin = plugin;
	}

	public boolean start()
	{
		plugin.getLogger().info("MCStats metrics started; nothing is sent");
		return true;
	}
}
