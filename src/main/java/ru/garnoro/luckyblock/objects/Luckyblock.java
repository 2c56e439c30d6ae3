/*
 * One configured lucky block kind: its material, reward commands, message and percent chance.
 * setBlock places the material. On a break, sendCommandAndMessage runs one randomly chosen command
 * as the console with %player% filled in, then sends the message with %item% taken from that same
 * entry.
 */
package ru.garnoro.luckyblock.objects;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

import ru.garnoro.luckyblock.Main;

public class Luckyblock {

	private Main main;
    private Material material;
    private List<String> commands;
    private String message;
    /**
     * Percent weight, summed across all kinds by Utils.getRandomLuckyBlock.
     */
    private Integer chance;

    public Luckyblock(Main main, Material material, List<String> commands, String message, Integer chance) {
    	this.main = main;
        this.material = material;
        this.commands = commands;
        this.message = message;
        this.chance = chance;
    }
    
    public Material getMaterial() {
        return material;
    }

    public void setBlock(Location location) {
        location.getBlock().setType(material);
    }

    public List<String> getCommands() {
        return commands;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void sendCommand(Player player) {
    	// Uses only the command part before ';'. An empty command list makes nextInt throw.
    	String randomCommand = commands.get(main.getUtils().getRandom().nextInt(commands.size())).split(";")[0];
    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), randomCommand.replace("%player%", player.getName()));
    }
    
    public void sendMessage(Player player) {
    	player.sendMessage(message);
    }
    
    public Integer getChance(){
    	return chance;
    }
    
    // Command entries have the form "command;item"
    public void sendCommandAndMessage(Player player){
    	String[] randomCommand = commands.get(main.getUtils().getRandom().nextInt(commands.size())).split(";");
    	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), randomCommand[0].replace("%player%", player.getName()));
    	// The entry needs a ';item' part; without it, this line throws
    	// ArrayIndexOutOfBoundsException after the command has already run.
    	player.sendMessage(message.replace("%item%", randomCommand[1]));
    }
}
