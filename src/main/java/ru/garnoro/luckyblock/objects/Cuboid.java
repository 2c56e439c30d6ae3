/*
 * Turns two locations into per-axis lower and upper block bounds so that loops can count upward,
 * then lists or fills every block between them. The world is taken from the first location alone,
 * and the bounds are fixed once built.
 */
package ru.garnoro.luckyblock.objects;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/**
 * The blocks between two corners given in any order, both included.
 */
public class Cuboid {

	private World world;
	private int minX, minY, minZ, maxX, maxY, maxZ;

	public Cuboid(Location loc1, Location loc2){
		this.world = loc1.getWorld();
		// Each coordinate is floored to its block before min and max are taken, so x values of 3.7
		// and 0.2 give the range 0 to 3.
		this.minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
		this.minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
		this.minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
		this.maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
		this.maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
		this.maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
	}

	public List<Block> getBlocks(){
		List<Block> blocks = new ArrayList<Block>();
		// The list holds (maxX-minX+1)·(maxY-minY+1)·(maxZ-minZ+1) blocks, with x outermost and z
		// innermost; a row from x 0 to 3 gives four.
		for(int x = minX; x <= maxX; x++){
			for(int y = minY; y <= maxY; y++){
				for(int z = minZ; z <= maxZ; z++){
					blocks.add(world.getBlockAt(x, y, z));
				}
			}
		}
		return blocks;
	}

	public void setType(Material material){
		getBlocks().forEach(block -> block.setType(material));
	}

	// Y is left out: a location above or below the box counts as inside.
	public boolean containsXZ(Location location){
		return location.getBlockX() >= minX && location.getBlockX() <= maxX && location.getBlockZ() >= minZ && location.getBlockZ() <= maxZ;
	}
}
