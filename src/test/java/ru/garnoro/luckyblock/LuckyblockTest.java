/*
 * Drives the plug-in through the test server's console lines and checks what it prints, which
 * blocks it places and what config it saves. Each test builds a fresh server in a temporary folder
 * before any other step. run clears the captured output first, so each call returns only what its
 * own lines printed.
 */
package ru.garnoro.luckyblock;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import java.util.stream.IntStream;

import org.bukkit.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import standin.Server;

public class LuckyblockTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Main main;

	@Before public void start() throws Exception {
		// Output printed while the server starts stays in the buffer until the first run call, and
		// startWithNoAreaLeavesBreaksAlone reads it there.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		new Server(folder.getRoot());
		main = (Main)Bukkit.getPluginManager().getPlugin("Luckyblock");
	}

	private String run(String... lines){
		out.reset();
		for(String line : lines) Server.it.run(line);
		return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
	}

	private Location loc(double x, double y, double z){ return new Location(Server.it, x, y, z); }

	/**
	 * Counts the non-air blocks at x 0 to 3, y 64, z 0, which is the four-block row that area(3)
	 * selects.
	 */
	private long placed(){ return IntStream.range(0, 4).filter(x -> loc(x, 64, 0).getBlock().getType() != Material.AIR).count(); }

	// The row from 0 64 0 to X 64 0 as the area, with settings (path, value, ...).
	private String area(int x, Object... settings){
		// The op player selects the row, and lb update saves its corners; the settings, given as
		// path then value, are written after that and applied by lb reload.
		run("player Op 0 64 0 op", "select Op 0 64 0 " + x + " 64 0", "as Op lb update");
		for(int i = 0; i < settings.length; i += 2) main.getConfig().set((String)settings[i], settings[i + 1]);
		main.saveConfig();
		return run("lb reload");
	}

	@Test public void startWithNoAreaLeavesBreaksAlone(){
		assertTrue(out.toString().contains("lb update") && Server.it.tasks.isEmpty());
		loc(5, 64, 5).getBlock().setType(Material.SPONGE);
		assertEquals("Steve breaks SPONGE\nSteve breaks AIR\n", run("break Steve 5 64 5", "break Steve 5 64 5"));
	}

	@Test public void usageNeedsPermission(){
		assertTrue(run("lb").contains("[CONSOLE] §e/lb reload §7"));
		assertTrue(run("lb what").contains("[CONSOLE] §e/lb update §7"));
		assertEquals("[Alex] §cНет прав!\n", run("as Alex lb"));
	}

	@Test public void updateSavesTheSelectedCorners(){
		assertTrue(run("lb update").contains("только игроку"));
		assertTrue(run("player Op 0 64 0 op", "as Op lb update").contains("[Op] §cВыделите"));
		assertTrue(run("select Op 1 65 1 0 64 0", "as Op lb update").contains("[Op] §aЛокация"));
		main.reloadConfig();
		assertEquals("world,0.0,64.0,0.0 world,1.0,65.0,1.0", main.getConfig().get("loc1") + " " + main.getConfig().get("loc2"));
	}

	@Test public void reloadStartsOneTimerThatFillsTheAreaAndWipesItAtLimitSize(){
		// With updateTime 1, one block appears after one tick and the row of four fills within 200
		// ticks. A second reload must still leave one timer, and limitSize 1 must bring the row
		// back to one block.
		assertTrue(area(3, "updateTime", 1, "limitSize", 100).contains("перезагружен"));
		run("lb reload", "tick 1");
		assertEquals(1, Server.it.tasks.size());
		assertEquals(1, placed());
		run("tick 200");
		assertEquals(4, placed());
		area(3, "limitSize", 1);
		run("tick 200");
		assertEquals(1, placed());
		main.onDisable();
		assertTrue(Server.it.tasks.isEmpty());
	}

	@Test public void breakingALuckyBlockGivesItsReward(){
		area(0);
		String reward = run("tick 1", "player Steve 0.5 65 0.5", "break Steve 0 64 0");
		assertTrue(reward.contains("CONSOLE: give Steve ") && reward.contains("[Steve] "));
		assertFalse(reward.contains(";") || reward.contains("%"));
		assertEquals(0, placed() + main.placedLuckyBlocks);
		run("tick 20");
		// By tick 20 a block stands again. Creative, flying and god-mode players are each refused
		// with the survival message, and a player not standing on it gets the other refusal, so
		// the block stays.
		for(String trait : new String[]{"creative", "fly", "god"}){
			assertTrue(run("player Steve 0 65 0 " + trait, "break Steve 0 64 0").contains("выживания"));
		}
		assertTrue(run("player Steve 1 64 0", "break Steve 0 64 0").contains("Встаньте"));
		assertEquals(1, placed());
		out.reset();
		main.getLuckyBlocksList().get(0).sendCommand(Server.it.player("Steve"));
		assertFalse(out.toString().contains(";"));
	}

	@Test public void regionNameIsTheFirstOfTheHighestPriorityAtOrAboveZero(){
		// low (0), high (5) and same (5) share one box, and negative (-1) has its own. The first
		// added region of priority 5 wins, and a point only in the negative region gives
		// __global__, as a point outside every region does.
		RegionManager regions = ((WorldGuardPlugin)Bukkit.getPluginManager().getPlugin("WorldGuard")).getRegionManager(Server.it);
		Location a = loc(0, 0, 0), b = loc(9, 9, 9);
		regions.addRegion(new ProtectedRegion("low", 0, a, b));
		regions.addRegion(new ProtectedRegion("high", 5, a, b));
		regions.addRegion(new ProtectedRegion("same", 5, a, b));
		regions.addRegion(new ProtectedRegion("negative", -1, loc(20, 0, 0), loc(29, 9, 9)));
		Utils utils = main.getUtils();
		assertEquals("high __global__ __global__", utils.getRegionName(loc(2, 2, 2)) + " " + utils.getRegionName(loc(25, 2, 2)) + " "
				+ utils.getRegionName(loc(50, 2, 2)));
	}

	@Test public void chancesAreCumulativeAndNullPastTheirSum(){
		// With the sponge chance set to 0, 300 draws may give only null or the second listed
		// block.
		area(0, "blocks.sponge.chance", 0);
		Set<Object> picked = new HashSet<>();
		for(int i = 0; i < 300; i++) picked.add(main.getUtils().getRandomLuckyBlock());
		assertEquals(new HashSet<>(Arrays.asList(null, main.getLuckyBlocksList().get(1))), picked);
	}
}
