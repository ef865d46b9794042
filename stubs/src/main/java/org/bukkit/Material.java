package org.bukkit;

/** Stand-in for Bukkit's materials, with the legacy numeric ids. */
public enum Material {
    AIR(0), STONE(1), WATER(8), STATIONARY_WATER(9), GLASS(20), SIGN_POST(63), WALL_SIGN(68), STICK(280), SIGN(323);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlisted materials' ids give null here, unlike Bukkit.
     */
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
