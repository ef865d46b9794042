/*
 * Lets op players set two block positions on the plugin by clicking with a stick: a left click
 * stores the clicked block's location in l1 and a right click stores it in l2. The event is
 * cancelled so the click does not also act on the block. Any exception while storing is reported
 * to the player and to the console.
 */
package com.jalrefen.LuckyBro;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class LuckyWandListener implements Listener{
    public LuckyBro plugin;

    public LuckyWandListener(LuckyBro instance){
        plugin = instance;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e){
        Player player = e.getPlayer();
        // Non-op players' clicks are ignored entirely, even with a stick.
        if (player.isOp()){
            if (e.getAction() == Action.LEFT_CLICK_BLOCK) {
                if (e.getPlayer().getItemInHand().getType() == Material.STICK){
                    try{
                        // For LEFT_CLICK_BLOCK a clicked block is present. A failure here falls to
                        // the catch, which sends the player and console messages instead of
                        // throwing.
                        plugin.l1 = e.getClickedBlock().getLocation();
                        plugin.m.sendMessage(player, "Position 1 Set!");
                        e.setCancelled(true);
                    }catch(Exception ex){
                        plugin.m.sendMessage(player, "Plugin Error Please contact Owner or SampleDev~~");
                        plugin.m.sendConsole("Plugin Failed to create a Waypoint!");
                    }
                }
            }
            if (e.getAction() == Action.RIGHT_CLICK_BLOCK){
                if (player.getItemInHand().getType() == Material.STICK){
                    try{
                        // Mirrors the left-click branch, overwriting any earlier second position.
                        plugin.l2 = e.getClickedBlock().getLocation();
                        plugin.m.sendMessage(player, "Position 2 Set!");
                        e.setCancelled(true);
                    }catch(Exception ex){
                        plugin.m.sendMessage(player, "Plugin Error Please contact Owner or SampleDev~~");
                        plugin.m.sendConsole("Plugin Failed to create a Waypoint!");
                    }
                }
            }
        }
    }

}
