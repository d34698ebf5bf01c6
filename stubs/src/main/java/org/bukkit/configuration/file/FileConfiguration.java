// Stand-in for the Bukkit API's FileConfiguration: the top-level keys of a YAML file, written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	protected final Map<String, Object> values = new LinkedHashMap<>();

	public String getString(String path)
	{
		return getString(path, null);
	}

	public String getString(String path, String def)
	{
		// Paths are literal top-level keys here; Bukkit follows dotted paths into nested sections.
		Object value = values.get(path);
		return value == null ? def : value.toString();
	}

	public boolean getBoolean(String path)
	{
		return Boolean.TRUE.equals(values.get(path));
	}

	public void set(String path, Object value)
	{
		values.put(path, value);
	}

	public void save(File file) throws IOException
	{
		Files.writeString(file.toPath(), new Yaml().dump(values));
	}
}
