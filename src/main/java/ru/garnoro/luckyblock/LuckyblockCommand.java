/*
 * Handles the /lb command. After a permission check it does one of three things: it prints the
 * configured usage lines, it stores the corners of the player's WorldEdit selection as loc1 and
 * loc2, or it reloads the config and restarts the placement timer through Main.init. Every branch
 * returns true, so the server never adds its own usage text.
 */
package ru.garnoro.luckyblock;

import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LuckyblockCommand implements CommandExecutor {

	private Main main;

	public LuckyblockCommand(Main main){
		this.main = main;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!sender.hasPermission("lb.usage")){
			sender.sendMessage(main.getUtils().getStringFromConfig("noPermission"));
			return true;
		}
		// Both the missing-argument case and an unknown subcommand print the same usage lines,
		// each passed through colour-code translation.
		if(args.length == 0){
			main.getConfig().getStringList("usage").forEach(msg -> sender.sendMessage(main.getUtils().replace(msg)));
		}else if(args[0].equalsIgnoreCase("update")){
			if(!(sender instanceof Player)){
				sender.sendMessage("§cДанное действие возможно только игроку!");
				return true;
			}
			Player player = (Player)sender;
			Selection selection = main.getWorldEdit().getSelection(player);
			if(selection == null){
				player.sendMessage(main.getUtils().getStringFromConfig("noSelection"));
				return true;
			}
			// The corners are saved as "world,x,y,z" strings. They only take effect after a reload
			// or restart, because only init reads them.
			main.getConfig().set("loc1", main.getUtils().locToString(selection.getMinimumPoint()));
			main.getConfig().set("loc2", main.getUtils().locToString(selection.getMaximumPoint()));
			main.saveConfig();
			player.sendMessage(main.getUtils().getStringFromConfig("locationUpdated"));
		}else if(args[0].equalsIgnoreCase("reload")){
			main.reloadConfig();
			// The old timer is cancelled before init creates a new one; otherwise both timers
			// would keep filling the area. The runnable is null if the locations were never
			// configured.
			if(main.getRunnable() != null) main.getRunnable().cancel();
			main.init();
			sender.sendMessage(main.getUtils().getStringFromConfig("pluginReloaded"));
		}else{
			main.getConfig().getStringList("usage").forEach(msg -> sender.sendMessage(main.getUtils().replace(msg)));
		}
		return true;
	}
}
