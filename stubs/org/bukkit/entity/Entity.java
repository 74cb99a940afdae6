// Stand-in for the Paper API (not served by the registries): something that stands in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public abstract class Entity {

    private final Location location;

    protected Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
