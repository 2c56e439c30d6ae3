// Stand-in Minecraft server with the world "world": loads the plug-in and takes console lines.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import java.util.function.Consumer;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

import com.earth2me.essentials.Essentials;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

public class Server implements PluginManager, World {
	public static Server it;
	private final Map<Location, Material> types = new HashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public long tick;
	public final ConsoleCommandSender console = new ConsoleCommandSender(){
		public String getName(){ return "CONSOLE"; }
		public boolean hasPermission(String permission){ return true; }
		public void sendMessage(String message){ System.out.println("[CONSOLE] " + message); }
	};
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final JavaPlugin plugin;

	public Server(File folder) throws ReflectiveOperationException {
		it = this;
		plugins.put("WorldEdit", new WorldEditPlugin());
		plugins.put("WorldGuard", new WorldGuardPlugin());
		plugins.put("Essentials", new Essentials());
		Map<String, Map<String, ?>> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName("" + description.get("main")).newInstance();
		plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
		description.get("commands").keySet().forEach(name -> commands.put(name, new PluginCommand()));
		plugins.put("" + description.get("name"), plugin);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		Scanner in = new Scanner(System.in, "UTF-8");
		while(in.hasNextLine() && server.run(in.nextLine().trim()));
		server.plugin.onDisable();
	}

	public boolean run(String line){
		String[] a = line.split(" +");
		switch(a[0]){
		case "": break;
		case "stop": return false;
		case "tick":
			for(int i = Integer.parseInt(a[1]); i > 0; i--){
				tick++;
				for(BukkitRunnable task : new ArrayList<>(tasks)){
					if(tick >= task.next){
						task.next = tick + task.period;
						task.run();
					}
				}
			}
			break;
		case "player":
			StandInPlayer player = player(a[1]);
			player.location = location(a, 2);
			player.traits = Arrays.asList(a).subList(5, a.length);
			((Essentials)getPlugin("Essentials")).getUser(player).godMode = player.traits.contains("god");
			break;
		case "select":
			((WorldEditPlugin)getPlugin("WorldEdit")).select(player(a[1]), location(a, 2), location(a, 5));
			break;
		case "as":
			dispatch(player(a[1]), line.split(" +", 3)[2]);
			break;
		case "break":
			Block block = location(a, 2).getBlock();
			System.out.println(a[1] + " breaks " + block.getType());
			BlockBreakEvent event = new BlockBreakEvent(block, player(a[1]));
			handlers.forEach(handler -> handler.accept(event));
			if(!event.isCancelled()) block.setType(Material.AIR);
			break;
		default:
			dispatch(console, line);
		}
		return true;
	}

	public boolean dispatch(CommandSender sender, String line){
		String[] words = line.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if(command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		// Commands the plug-in did not register, such as give, are only printed, not run, and the
		// call returns false; a real server would run or reject them.
		System.out.println("Server runs for " + sender.getName() + ": " + line);
		return false;
	}

	public StandInPlayer player(String name){
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	private Location location(String[] a, int i){
		return new Location(this, Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
	}

	public Plugin getPlugin(String name){ return plugins.get(name); }

	public void registerEvents(Listener listener, Plugin plugin){
		for(Method method : listener.getClass().getMethods()){
			if(method.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
				try{
					if(method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
				}catch(ReflectiveOperationException e){
					System.out.println("Could not pass event: " + e.getCause());
				}
			});
		}
	}

	public String getName(){ return "world"; }

	public Block getBlockAt(int x, int y, int z){
		Location location = new Location(this, x, y, z);
		return new Block(){
			public Location getLocation(){ return location; }
			public Material getType(){ return types.getOrDefault(location, Material.AIR); }
			public void setType(Material type){ types.put(location, type); }
		};
	}

	public static class StandInPlayer implements Player {
		private final String name;
		private Location location;
		private List<String> traits = new ArrayList<>();

		StandInPlayer(String name){ this.name = name; }
		public String getName(){ return name; }
		/**
		 * Here every permission is granted with the op trait and none without it; a real server
		 * also honours per-permission defaults.
		 */
		public boolean hasPermission(String permission){ return traits.contains("op"); }
		public void sendMessage(String message){ System.out.println("[" + name + "] " + message); }
		public GameMode getGameMode(){ return traits.contains("creative") ? GameMode.CREATIVE : GameMode.SURVIVAL; }
		public boolean isFlying(){ return traits.contains("fly"); }
		public Location getLocation(){ return location; }
	}
}
