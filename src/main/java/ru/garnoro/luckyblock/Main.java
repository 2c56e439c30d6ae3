/*
 * Plugin entry point that owns the shared state: the location-to-block map, the list of configured
 * block kinds, the placed counter and the area cuboid. onEnable writes the default config, runs
 * init, then registers the command and the listener. init reads the area and block kinds and
 * starts a repeating task that drops a random kind into a random empty spot of the area. The
 * listener and the command reach this state through getters and the public counter.
 */
package ru.garnoro.luckyblock;

import com.earth2me.essentials.Essentials;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import ru.garnoro.luckyblock.objects.Cuboid;
import ru.garnoro.luckyblock.objects.Luckyblock;

public class Main extends JavaPlugin {
	
	/**
	 * Keyed by block location; the listener looks up broken blocks here.
	 */
	private Map<Location, Luckyblock> luckyblocks;
	private List<Luckyblock> luckyBlocksList;
	/**
	 * Number of blocks placed since the last wipe; the listener lowers it on each successful
	 * break.
	 */
	public int placedLuckyBlocks;
	/**
	 * Number of placements allowed before the area is wiped.
	 */
	private int limitSize;
	
	private Cuboid cuboid;
	private BukkitRunnable runnable;
	private WorldEditPlugin worldEdit;
	
	private Utils utils;
	private Essentials essentials;
	
	public void onEnable(){
		long start = System.currentTimeMillis();
		saveDefaultConfig();
		init();
		getCommand("lb").setExecutor(new LuckyblockCommand(this));
		Bukkit.getPluginManager().registerEvents(new LuckyblockListener(this), this);
		System.out.println("Плагин загружен за " + (System.currentTimeMillis() - start) + "ms");
	}
	
	public void onDisable(){
		if(runnable != null) runnable.cancel();
	}
	
	/**
	 * Also run by /lb reload after the old timer is cancelled. Without loc1 and loc2 it returns
	 * early with an empty map, leaving the cuboid and timer unset.
	 */
	public void init(){
		utils = new Utils(this);
		worldEdit = (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
		essentials = (Essentials)  Bukkit.getPluginManager().getPlugin("Essentials");
		luckyblocks = new HashMap<>();
		if(getConfig().get("loc1") == null || getConfig().get("loc2") == null){
			System.out.println("У вас не настроены локации! Выделите топориком блоки и введите /lb update");
			return;
		}
		luckyBlocksList = new ArrayList<Luckyblock>();
		placedLuckyBlocks = 0;
		cuboid = new Cuboid(utils.stringToLoc(getConfig().getString("loc1")), utils.stringToLoc(getConfig().getString("loc2")));
		// Clears the area so that no untracked blocks from an earlier run remain, since the timer
		// only fills air.
		cuboid.setType(Material.AIR);
		// Without limitSize the limit is the whole area; for example, a 10x1x10 area allows 100
		// placements before the wipe.
		limitSize = getConfig().getInt("limitSize", cuboid.getBlocks().size());
		// Each section under blocks gives a material, commands, a message and a percent chance. An
		// unknown material name makes Material.valueOf throw.
		for(String s : getConfig().getConfigurationSection("blocks").getKeys(false)){
			luckyBlocksList.add(new Luckyblock(this, Material.valueOf(getConfig().getString("blocks." + s + ".block")), getConfig().getStringList("blocks." + s + ".commands"), 
					utils.getStringFromConfig("blocks." + s + ".message"), getConfig().getInt("blocks." + s + ".chance")));
		}
		// Locations are computed once, so each tick only picks an index instead of walking the
		// cuboid.
		List<Location> locations = getCuboid().getBlocks().stream().map(Block::getLocation).collect(Collectors.toList());
		runnable = new BukkitRunnable() {
			@Override
			public void run() {
				// Once the limit is reached the area is wiped and filling starts over
				if(placedLuckyBlocks >= limitSize){
					cuboid.setType(Material.AIR);
					luckyblocks.clear();
					placedLuckyBlocks = 0; 
				}
				Location randomLocation = locations.get(utils.getRandom().nextInt(locations.size()));
				// A non-air pick skips the tick without placing anything, so placement slows as
				// the area fills.
				if(randomLocation.getBlock().getType() == Material.AIR){
					Luckyblock luckyblock = utils.getRandomLuckyBlock();
					// getRandomLuckyBlock returns null when the roll exceeds the summed chances.
					// The NullPointerException from setBlock then ends the tick without recording
					// a block.
					try{
						luckyblock.setBlock(randomLocation);
						luckyblocks.put(randomLocation, luckyblock);
						placedLuckyBlocks++;
					}catch(NullPointerException e){
					}
				}
			}
		};
		// updateTime is the period in server ticks; the first run happens immediately.
		runnable.runTaskTimer(this, 0, getConfig().getInt("updateTime"));
	}

	public Cuboid getCuboid(){
		return cuboid;
	}
	
	public Map<Location, Luckyblock> getLuckyblocks(){
		return luckyblocks;
	}
	
	public BukkitRunnable getRunnable(){
		return runnable;
	}
	
	public Utils getUtils(){
		return utils;
	}
	
	public WorldEditPlugin getWorldEdit(){
		return worldEdit;
	}
	
	public List<Luckyblock> getLuckyBlocksList(){
		return luckyBlocksList;
	}
	
	public Essentials getEssentials(){
		return essentials;
	}
}
