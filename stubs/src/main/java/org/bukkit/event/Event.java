package org.bukkit.event;

import org.bukkit.entity.Player;

/** Stand-in for a cancellable event caused by a player, the only kind that the stand-in fires. */
public abstract class Event {
    private final Player player;
    private boolean cancelled;

    protected Event(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
