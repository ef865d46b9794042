package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for a block of the world: its type, and its sign when it is one. */
public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private Sign sign;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        sign = type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign() : null;
    }

    public void setTypeId(int id) {
        setType(Material.getMaterial(id));
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** A sign block's state is its Sign; other blocks have no state beside themselves. */
    public Object getState() {
        return sign != null ? sign : this;
    }
}
