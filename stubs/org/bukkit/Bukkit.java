// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.command.*;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {
	public static PluginManager getPluginManager(){ return Server.it; }
	/**
	 * Only the name "world" gives a world here, while Bukkit finds any loaded world.
	 */
	public static World getWorld(String name){ return name.equals("world") ? Server.it : null; }
	public static boolean dispatchCommand(CommandSender sender, String line){ return Server.it.dispatch(sender, line); }
	public static ConsoleCommandSender getConsoleSender(){ return Server.it.console; }
}
