/*
 * Helpers shared by the plugin: colour-code translation of config text, conversion between
 * locations and "world,x,y,z" strings, the single Random used for placement and rewards, weighted
 * choice of a block kind, and lookup of the WorldGuard region at a location. A new instance is
 * built on each init, and it reads the config and block list through Main.
 */
package ru.garnoro.luckyblock;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;

import ru.garnoro.luckyblock.objects.Luckyblock;

public class Utils {
	
	private Main main;
	private Random random;
	private WorldGuardPlugin worldGuard;
	
	public Utils(Main main){
		this.main = main;
		this.random = new Random();
		this.worldGuard = (WorldGuardPlugin)Bukkit.getPluginManager().getPlugin("WorldGuard");
	}
	
	public String replace(String what){
		return ChatColor.translateAlternateColorCodes('&', what);
	}
	
	public String getStringFromConfig(String path){
		return replace(main.getConfig().getString(path));
	}
	
	public String locToString(Location location){
		// Coordinates are written as doubles, for example "world,1.0,64.0,-3.0", which is the
		// format stringToLoc splits on commas.
		return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ();
	}
	
	public Location stringToLoc(String locationString){
		String[] parts = locationString.split(",");
		// Bukkit.getWorld gives null for an unknown or unloaded name, which leaves the Location
		// without a world.
		World world = Bukkit.getWorld(parts[0]);
		double x = Double.valueOf(parts[1]);
		double y = Double.valueOf(parts[2]);
		double z = Double.valueOf(parts[3]);
		return new Location(world, x, y, z);
	}
	
	public Random getRandom(){
		return random;
	}
	
	// Picks a block by cumulative percentage chances; null if the chances don't cover the roll
	public Luckyblock getRandomLuckyBlock(){
		// The roll runs from 1 to 100. With chances 30 and 50, the first kind wins on 1 to 30, the
		// second on 31 to 80, and 81 to 100 yields null.
		int randomInt = random.nextInt(100) + 1;
		int sum = 0;
		for(Luckyblock luckyblock : main.getLuckyBlocksList()){
			sum += luckyblock.getChance();
			if(randomInt <= sum){
				return luckyblock;
			}
		}
		return null;
	}

	public String getRegionName(Location location){
		ProtectedRegion region = getRegionWithMaxpriority(location);
		// "__global__" is WorldGuard's name for the world-wide region and is returned when no
		// region applies.
		return region == null ? "__global__" : region.getId();
	}
	
	public ProtectedRegion getRegionWithMaxpriority(Location loc) {
		Set<ProtectedRegion> regions = worldGuard.getRegionManager(loc.getWorld()).getApplicableRegions(loc).getRegions();
		if(regions.size() == 0) return null;
		// Starting at -1 means regions with negative priority are never picked, so a location
		// covered only by such regions yields null.
		long highPriority = -1;
		ProtectedRegion region = null;
		for(ProtectedRegion candidate : regions){
			if(candidate.getPriority() > highPriority){
				highPriority = candidate.getPriority();
				region = candidate;
			}
		}
		return region;
	} 
}
