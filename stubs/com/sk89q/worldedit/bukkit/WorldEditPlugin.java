// WorldEdit 6 stand-in: each player's selection.
package com.sk89q.worldedit.bukkit;

import java.util.*;
import java.util.function.DoubleBinaryOperator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.sk89q.worldedit.bukkit.selections.Selection;

public class WorldEditPlugin implements Plugin {
	private final Map<String, Selection> selections = new HashMap<>();

	public Selection getSelection(Player player){ return selections.get(player.getName()); }

	/**
	 * WorldEdit has no such method and uses setSelection; the server's select line calls this one.
	 */
	public void select(Player player, Location a, Location b){
		selections.put(player.getName(), new Selection(){
			public Location getMinimumPoint(){ return corner(Math::min); }
			public Location getMaximumPoint(){ return corner(Math::max); }

			Location corner(DoubleBinaryOperator f){
				return new Location(a.getWorld(), f.applyAsDouble(a.getX(), b.getX()), f.applyAsDouble(a.getY(), b.getY()), f.applyAsDouble(a.getZ(), b.getZ()));
			}
		});
	}
}
