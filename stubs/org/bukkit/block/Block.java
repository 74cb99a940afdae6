// Stand-in for the Paper API (not served by the registries): one block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public record Block(World world, int x, int y, int z) {

    public World getWorld() {
        return world;
    }

    public Material getType() {
        return world.getType(x, y, z);
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    public void setType(Material type, boolean applyPhysics) {
        setType(type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
