// Stand-in for the Bukkit server API, not the real one. Reads and writes real YAML.
package org.bukkit.util.config;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class Configuration
{
	File				file;
	Map<String, Object>	root	= new LinkedHashMap<>();
	Yaml				yaml;

	public Configuration(File file)
	{
		this.file = file;
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		yaml = new Yaml(options);
	}

	public void load()
	{
		// A missing file throws here, where Bukkit's load starts an empty root.
		try (Reader in = Files.newBufferedReader(file.toPath()))
		{
			root = yaml.load(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public void save()
	{
		file.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(file.toPath()))
		{
			yaml.dump(root, out);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public String getString(String key, String def)
	{
		Object value = root.get(key);
		// Unlike Bukkit, a missing key's default is not stored.
		return value == null ? def : value.toString();
	}

	public boolean getBoolean(String key, boolean def)
	{
		Object value = root.get(key);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public void setProperty(String key, Object value)
	{
		root.put(key, value);
	}
}
