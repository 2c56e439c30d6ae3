// Bukkit API stand-in: values by dotted path.
package org.bukkit.configuration.file;

import java.util.*;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration {
	private final Map<String, Object> map;

	public FileConfiguration(Map<String, Object> map){ this.map = map; }

	public Object get(String path){
		Object value = map;
		for(String key : path.split("\\.")){
			value = value instanceof Map ? ((Map<?, ?>)value).get(key) : null;
		}
		return value;
	}

	public String getString(String path){ return Objects.toString(get(path), null); }
	public int getInt(String path){ return getInt(path, 0); }
	public int getInt(String path, int def){ return get(path) instanceof Number ? ((Number)get(path)).intValue() : def; }
	public List<String> getStringList(String path){ return get(path) instanceof List ? (List<String>)get(path) : new ArrayList<>(); }
	/**
	 * deep is ignored: only direct keys come back, whereas Bukkit with true also lists nested
	 * paths.
	 */
	public ConfigurationSection getConfigurationSection(String path){ return get(path) instanceof Map ? deep -> ((Map<String, ?>)get(path)).keySet() : null; }
	public Map<String, Object> getValues(boolean deep){ return map; }

	/**
	 * The parent map must already exist, whereas Bukkit creates missing sections, and a null value
	 * is stored rather than removing the key.
	 */
	public void set(String path, Object value){
		int dot = path.lastIndexOf('.');
		((Map<String, Object>)(dot < 0 ? map : get(path.substring(0, dot)))).put(path.substring(dot + 1), value);
	}
}
