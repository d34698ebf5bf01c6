// Stand-in for the Bukkit API's PluginDescriptionFile: the plugin's plugin.yml.
package org.bukkit.plugin;

import java.util.Map;

public class PluginDescriptionFile
{
	private final Map<String, Object> values;

	public PluginDescriptionFile(Map<String, Object> values)
	{
		this.values = values;
	}

	public String getName()
	{
		return String.valueOf(values.get("name"));
	}

	public String getVersion()
	{
		return String.valueOf(values.get("version"));
	}
}
