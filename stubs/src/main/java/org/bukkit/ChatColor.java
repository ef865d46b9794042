package org.bukkit;

/** Stand-in for Bukkit's chat colours: each prints as the section sign and its code. */
public enum ChatColor {
    BLUE('9'), DARK_GRAY('8'), GRAY('7'), GOLD('6'), DARK_RED('4'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
