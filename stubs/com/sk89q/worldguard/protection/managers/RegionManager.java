// WorldGuard 6 stand-in: regions in the order added.
package com.sk89q.worldguard.protection.managers;

import java.util.*;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final Set<ProtectedRegion> regions = new LinkedHashSet<>();

	/**
	 * Two regions with the same id are both kept here, whereas WorldGuard replaces the older one.
	 */
	public void addRegion(ProtectedRegion region){ regions.add(region); }

	public ApplicableRegionSet getApplicableRegions(Location location){
		Set<ProtectedRegion> applicable = new LinkedHashSet<>(regions);
		applicable.removeIf(region -> !region.contains(location));
		return () -> applicable;
	}
}
