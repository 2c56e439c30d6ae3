// WorldGuard 6 stand-in (one world).
package com.sk89q.worldguard.bukkit;

import org.bukkit.World;
import org.bukkit.plugin.Plugin;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WorldGuardPlugin implements Plugin {
	private final RegionManager regions = new RegionManager();

	/**
	 * The world is ignored here, so one manager serves every world, whereas WorldGuard keeps one
	 * per world.
	 */
	public RegionManager getRegionManager(World world){ return regions; }
}
