package com.jalrefen.LuckyBro;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Stores every block of the box between two corners, both included, under an arena's gate or
 * floor as Blocks.0, 1, 2 and so on, each with X, Y, Z and its MaterialID.
 */
public class GenerateCube {
	public LuckyBro plugin;

	public GenerateCube(LuckyBro instance){
		plugin = instance;
	}
	public void generateGate(Player player, Location l1, Location l2, String ArenaName){
		generate(player.getWorld(), l1, l2, "Arenas." + ArenaName + ".Locations.Gate.Blocks");
	}
	public void generateFloor(Player player, Location l1, Location l2, String ArenaName){
		generate(player.getWorld(), l1, l2, "Arenas." + ArenaName + ".Locations.Floor.Blocks");
	}
	// Whatever the path held before is removed first, so no block of an older box stays behind.
	private void generate(World world, Location l1, Location l2, String path){
		plugin.getConfig().set(path, null);
		int i = 0;
		for(int x = Math.min(l1.getBlockX(), l2.getBlockX());x <= Math.max(l1.getBlockX(), l2.getBlockX());x++){
			for(int y = Math.min(l1.getBlockY(), l2.getBlockY());y <= Math.max(l1.getBlockY(), l2.getBlockY());y++){
				for(int z = Math.min(l1.getBlockZ(), l2.getBlockZ());z <= Math.max(l1.getBlockZ(), l2.getBlockZ());z++){
					plugin.getConfig().set(path + "." + i + ".X", x);
					plugin.getConfig().set(path + "." + i + ".Y", y);
					plugin.getConfig().set(path + "." + i + ".Z", z);
					plugin.getConfig().set(path + "." + i + ".MaterialID", world.getBlockAt(x, y, z).getType().getId());
					i++;
				}
			}
		}
		plugin.saveConfig();
	}
}
