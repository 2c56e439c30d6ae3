// Bukkit API stand-in: config.yml in the data folder.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

import standin.Server;

public abstract class JavaPlugin implements Plugin {
	public File dataFolder;
	private FileConfiguration config;

	public void onEnable(){}
	public void onDisable(){}

	private Path file(){ return new File(dataFolder, "config.yml").toPath(); }

	public void saveDefaultConfig(){
		dataFolder.mkdirs();
		try{
			Files.copy(getClass().getResourceAsStream("/config.yml"), file());
		}catch(FileAlreadyExistsException e){
		}catch(IOException e){ throw new UncheckedIOException(e); }
	}

	public FileConfiguration getConfig(){
		if(config == null) reloadConfig();
		return config;
	}

	/**
	 * A missing file throws here, whereas Bukkit gives an empty config, and no defaults from the
	 * jar's config.yml are attached.
	 */
	public void reloadConfig(){
		try(Reader in = Files.newBufferedReader(file())){
			config = new FileConfiguration(new Yaml().load(in));
		}catch(IOException e){ throw new UncheckedIOException(e); }
	}

	public void saveConfig(){
		try(Writer out = Files.newBufferedWriter(file())){
			out.write(new Yaml().dumpAsMap(getConfig().getValues(true)));
		}catch(IOException e){ throw new UncheckedIOException(e); }
	}

	public PluginCommand getCommand(String name){ return Server.it.commands.get(name); }
}
