package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for an online player: what it is told is printed as NAME> text, without colour codes. */
public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final boolean op;
    private final boolean playedBefore;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private boolean online = true;

    public Player(String name, boolean op, boolean playedBefore, Location location) {
        this.name = name;
        this.op = op;
        this.playedBefore = playedBefore;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * This always succeeds and fires no event, unlike Bukkit, whose teleport fires a
     * PlayerTeleportEvent and returns false when that event is cancelled.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    /** The stand-in has no client to send the inventory to. */
    public void updateInventory() {
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print(name + "> " + message.replaceAll("\u00a7.", ""));
    }
}
