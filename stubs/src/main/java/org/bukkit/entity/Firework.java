package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

/** Stand-in for a firework entity: it only holds its meta. */
public class Firework {
    private FireworkMeta meta = new FireworkMeta();

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }
}
