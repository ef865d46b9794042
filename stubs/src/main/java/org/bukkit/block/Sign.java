package org.bukkit.block;

/** Stand-in for the state of a sign block: its four lines. */
public class Sign {
    private final String[] lines = {"", "", "", ""};

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }
}
