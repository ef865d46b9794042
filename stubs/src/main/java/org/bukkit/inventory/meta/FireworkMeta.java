package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/** Stand-in for a firework's meta: the effects added to it. */
public class FireworkMeta {
    private final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }
}
