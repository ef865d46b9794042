/*
 * Prefixes player messages with a coloured LuckyBro tag, logs through the plug-in's logger, and
 * keeps each player's inventory and armour in the plug-in's two maps, keyed by name, from
 * saveSurvivalInventory until loadSurvivalInvetory.
 */
package com.jalrefen.LuckyBro;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Messages with the plug-in's prefix, and the inventories that players leave behind while they
 * play a round.
 */
public class Methods {
	public LuckyBro plugin;

	public Methods(LuckyBro instance){
		plugin = instance;
	}
	public void sendMessage(Player player, String message){
		player.sendMessage(ChatColor.DARK_GRAY + "[" +  ChatColor.GOLD + "LuckyBro" + ChatColor.DARK_GRAY + "]" + message);
	}
	public void sendConsole(String message){
		plugin.logger.info(message);
	}
	public void saveSurvivalInventory(Player player){
		plugin.inventories.put(player.getName(), player.getInventory().getContents());
		plugin.armour.put(player.getName(), player.getInventory().getArmorContents());
	}
	public void loadSurvivalInvetory(Player player){
		// remove takes each entry out as it is restored, so a save is given back once.
		player.getInventory().setContents(plugin.inventories.remove(player.getName()));
		player.getInventory().setArmorContents(plugin.armour.remove(player.getName()));
		player.updateInventory();
	}
}
