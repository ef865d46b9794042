package org.bukkit;

/** Stand-in for a player known to the server, online or not. */
public interface OfflinePlayer {
    boolean hasPlayedBefore();

    boolean isOnline();
}
