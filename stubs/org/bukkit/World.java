// Stand-in for the Minecraft server's world (not rebuilt): a flat world of BEDROCK at the minimum height,
// three layers of STONE and AIR above; the blocks that change are stored, the drops kept.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

/**
 * A flat test world whose changed blocks, entities and drops are kept in plain collections.
 */
public class World {

    private static final int MIN_HEIGHT = -64;
    private static final int MAX_HEIGHT = 320;

    private final String name;
    private final Map<List<Integer>, Material> changed = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ItemStack> drops = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getMinHeight() {
        return MIN_HEIGHT;
    }

    public int getMaxHeight() {
        return MAX_HEIGHT;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        Material terrain = y == MIN_HEIGHT ? Material.BEDROCK : y > MIN_HEIGHT && y <= MIN_HEIGHT + 3 ? Material.STONE : Material.AIR;
        return changed.getOrDefault(List.of(x, y, z), terrain);
    }

    public void setType(int x, int y, int z, Material type) {
        changed.put(List.of(x, y, z), type);
    }

    public int getHighestBlockYAt(int x, int z) {
        int y = MAX_HEIGHT - 1;
        while (y > MIN_HEIGHT && getType(x, y, z) == Material.AIR) y--;
        return y;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public Collection<Entity> getNearbyEntities(Location center, double dx, double dy, double dz) {
        return entities.stream().filter(entity -> {
            Location at = entity.getLocation();
            return Math.abs(at.x() - center.x()) <= dx && Math.abs(at.y() - center.y()) <= dy && Math.abs(at.z() - center.z()) <= dz;
        }).toList();
    }

    /**
     * Unlike Bukkit, which spawns an Item entity and returns it, this stub only records the stack
     * in drops and prints it, and nothing is added to the entities.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        drops.add(item);
        System.out.println("Dropped " + item + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    public List<ItemStack> getDrops() {
        return drops;
    }

    /**
     * Empty here, where a real server plays the sound, and spawnParticle below likewise spawns
     * nothing.
     */
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
    }
}
