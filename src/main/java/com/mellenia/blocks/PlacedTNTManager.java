package com.mellenia.blocks;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

/**
 * Keeps track of the custom TNT blocks placed in the world, by block.
 */
public class PlacedTNTManager {

    public record PlacedTNT(TNTType type, int multiplier) {
    }

    private final Map<String, PlacedTNT> placed = new HashMap<>();

    public void place(Location location, TNTType type) {
        placed.put(toLocationKey(location), new PlacedTNT(type, type.getDefaultMultiplier()));
    }

    public boolean isPlacedTNT(Location location) {
        return placed.containsKey(toLocationKey(location));
    }

    public PlacedTNT get(Location location) {
        return placed.get(toLocationKey(location));
    }

    public void remove(Location location) {
        placed.remove(toLocationKey(location));
    }

    public void clear() {
        placed.clear();
    }

    public void setMultiplier(Location location, int multiplier) {
        placed.computeIfPresent(toLocationKey(location), (key, tnt) -> new PlacedTNT(tnt.type(), multiplier));
    }

    /**
     * The key of a block: "[world,x,y,z]". The brackets make a key stand whole
     * in the detonator's ';'-joined list, so one key is never found inside another.
     */
    public String toLocationKey(Location location) {
        return "[" + location.getWorld().getName() + "," + location.getBlockX() + ","
            + location.getBlockY() + "," + location.getBlockZ() + "]";
    }

    /**
     * Gets the location of a key in the server's world, or null if the world is not there or the key is not one.
     */
    public Location parseLocationKey(String key, Server server) {
        if (!key.startsWith("[") || !key.endsWith("]")) return null;

        String[] parts = key.substring(1, key.length() - 1).split(",");
        if (parts.length != 4) return null;

        World world = server.getWorld(parts[0]);
        if (world == null) return null;

        try {
            return new Location(world, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
