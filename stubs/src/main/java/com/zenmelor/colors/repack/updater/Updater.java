// Stand-in for the bundled updater: nothing can be checked or downloaded from here, so it only logs what it was asked.
package com.zenmelor.colors.repack.updater;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater
{
	public enum UpdateType
	{
		DEFAULT
	}

	public Updater(JavaPlugin plugin, int projectId, File file, UpdateType type, boolean announce)
	{
		plugin.getLogger().info("Update of project " + projectId + " (" + file.getName() + ") asked; nothing is checked or downloaded");
	}
}
