package org.bukkit.event;

/** Stand-in for Bukkit's mark of a class that holds event handlers. */
public interface Listener {
}
