// WorldGuard 6 stand-in.
package com.sk89q.worldguard.protection;

import java.util.Set;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public interface ApplicableRegionSet {
	Set<ProtectedRegion> getRegions();
}
