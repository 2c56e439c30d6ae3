// WorldGuard 6 stand-in: a box of blocks with a priority.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public class ProtectedRegion {
	private final String id;
	private final int priority;
	private final Location min, max;

	/**
	 * WorldGuard's ProtectedRegion is abstract and gets its priority through setPriority; this one
	 * is a plain box built with its priority.
	 */
	public ProtectedRegion(String id, int priority, Location min, Location max){
		this.id = id;
		this.priority = priority;
		this.min = min;
		this.max = max;
	}

	public String getId(){ return id; }
	public int getPriority(){ return priority; }

	public boolean contains(Location l){
		return min.getX() <= l.getBlockX() && l.getBlockX() <= max.getX() && min.getY() <= l.getBlockY() && l.getBlockY() <= max.getY()
				&& min.getZ() <= l.getBlockZ() && l.getBlockZ() <= max.getZ();
	}
}
