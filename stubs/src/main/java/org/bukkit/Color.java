package org.bukkit;

/** Stand-in for Bukkit's colours: only the one that the plug-in names. */
public enum Color {
    BLUE
}
