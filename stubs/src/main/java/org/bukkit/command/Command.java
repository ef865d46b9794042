package org.bukkit.command;

/** Stand-in for a command that a plug-in declares in its plugin.yml: only its usage text is kept. */
public class Command {
    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
