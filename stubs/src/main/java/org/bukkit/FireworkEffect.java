package org.bukkit;

/** Stand-in for a firework's effect: nothing is drawn, so the builder only collects the calls. */
public class FireworkEffect {
    public enum Type {
        BALL_LARGE
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder withColor(Color color) {
            return this;
        }

        public Builder with(Type type) {
            return this;
        }

        public Builder trail(boolean trail) {
            return this;
        }

        public Builder flicker(boolean flicker) {
            return this;
        }

        public FireworkEffect build() {
            return new FireworkEffect();
        }
    }
}
