// Stand-in for the Paper API (not served by the registries): particles, which nothing renders here.
package org.bukkit;

public enum Particle {
    EXPLOSION, LAVA, CAMPFIRE_COSY_SMOKE
}
