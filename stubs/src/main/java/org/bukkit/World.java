package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for a world: it keeps the blocks that have been touched, all others are air. */
public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<String, Block>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        String key = x + " " + y + " " + z;
        Block block = blocks.get(key);
        if (block == null) {
            block = new Block(this, x, y, z);
            blocks.put(key, block);
        }
        return block;
    }

    public int getBlockTypeIdAt(Location location) {
        return location.getBlock().getType().getId();
    }

    /** Nothing is drawn: the spawn is printed with its place. */
    public <T> T spawn(Location location, Class<T> type) {
        Bukkit.getServer().print("spawned " + type.getSimpleName() + " at " + location);
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
