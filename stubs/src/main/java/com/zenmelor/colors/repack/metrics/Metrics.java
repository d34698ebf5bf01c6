// Stand-in for the bundled MCStats metrics: nothing can be sent from here, so it only logs.
package com.zenmelor.colors.repack.metrics;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics
{
	public Metrics(JavaPlugin plugin) throws IOException
	{
		plugin.getLogger().info("MCStats metrics asked to start; nothing is sent");
	}

	public boolean start()
	{
		return true;
	}
}
