// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	private final Map<String, Object> root;
	
	public FileConfiguration(InputStream in){ root = new Yaml().load(in); }
	
	private Object get(String path)
	{
		Object value = root;
		for(String key : path.split("\\.")) value = ((Map<?, ?>) value).get(key);
		return value;
	}
	
	public String getString(String path){ return (String) get(path); }
	
	/**
	 * A missing key throws here, unlike Bukkit, which returns false or zero for missing booleans
	 * and numbers.
	 */
	public boolean getBoolean(String path){ return (Boolean) get(path); }
	
	public double getDouble(String path){ return ((Number) get(path)).doubleValue(); }
	
	public int getInt(String path){ return ((Number) get(path)).intValue(); }
	
	public List<?> getList(String path){ return (List<?>) get(path); }
	
	public void set(String path, Object value)
	{
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) map = (Map<String, Object>) map.get(keys[i]);
		map.put(keys[keys.length - 1], value);
	}
	
	public void save(File file)
	{
		file.getParentFile().mkdirs();
		try(Writer writer = new FileWriter(file))
		{
			new Yaml().dump(root, writer);
		} catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
