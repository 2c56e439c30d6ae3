/*
 * Turns breaking a placed lucky block into its reward. Breaks at tracked locations are always
 * cancelled. Only a survival player who is not in god mode, not flying and standing inside the
 * area's X/Z bounds gets the block cleared and its command and message. On success the location
 * leaves Main's map and the shared counter drops, so the timer can place more.
 */
package ru.garnoro.luckyblock;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

import ru.garnoro.luckyblock.objects.Luckyblock;

public class LuckyblockListener implements Listener {
	
	private Main main;
	private Utils utils;
	
	public LuckyblockListener(Main main){
		this.main = main;
		this.utils = main.getUtils();
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent e){
		Location loc = e.getBlock().getLocation();
		Luckyblock luckyblock = main.getLuckyblocks().get(loc);
		if(luckyblock == null){
			return;
		}
		// Cancelled up front so that a refused break leaves the lucky block in place and still
		// tracked.
		e.setCancelled(true);
		Player player = e.getPlayer();
		if((player.getGameMode() != GameMode.SURVIVAL || main.getEssentials().getUser(player).isGodModeEnabled() || player.isFlying())){
			player.sendMessage(utils.getStringFromConfig("onlySurvivalMode"));
			return;
		}
		if(!main.getCuboid().containsXZ(player.getLocation())){
			player.sendMessage(utils.getStringFromConfig("playerCuboidNotHave"));
			return;
		}
		e.getBlock().setType(Material.AIR);
		luckyblock.sendCommandAndMessage(player);
		main.getLuckyblocks().remove(e.getBlock().getLocation());
		main.placedLuckyBlocks--;
	}
}
