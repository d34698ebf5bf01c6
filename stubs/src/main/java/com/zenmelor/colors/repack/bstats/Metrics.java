// Stand-in for the bundled bStats metrics: nothing can be sent from here, so it only logs that it was started.
package com.zenmelor.colors.repack.bstats;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics
{
	public Metrics(JavaPlugin plugin)
	{
		plugin.getLogger().info("bStats metrics started; nothing is sent");
	}
}
