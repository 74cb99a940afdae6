// Stand-in for the Paper API (not served by the registries): sounds, which nothing plays here.
package org.bukkit;

public enum Sound {
    ENTITY_GENERIC_EXPLODE
}
