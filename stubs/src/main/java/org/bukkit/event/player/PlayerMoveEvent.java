package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for the event of a player moving; the stand-in fires it once the player stands at the new place. */
public class PlayerMoveEvent extends Event {
    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
