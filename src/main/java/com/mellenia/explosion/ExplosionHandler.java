package com.mellenia.explosion;

import com.mellenia.blocks.PlacedTNTManager;
import com.mellenia.blocks.TNTType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Handles the behavior when a custom TNT block is detonated.
 * All TNT types use the same spherical destruction pattern.
 * Supports radiuses up to 200 blocks.
 * Block removal is batched over several ticks.
 */
public class ExplosionHandler {

    private final Plugin plugin;
    private final PlacedTNTManager manager;

    public ExplosionHandler(Plugin plugin, PlacedTNTManager manager) {
        this.plugin = plugin;
        this.manager = manager;
    }

    /**
     * Triggers a custom explosion at the given location with the specified type and multiplier.
     * Uses a unified destruction pattern (perfectly spherical removal of blocks).
     */
    public void detonate(Location location, TNTType type, int multiplier) {
        // Remove from placed TNT tracking
        manager.remove(location);

        // Tracking is dropped before the world check, so the entry is gone even when the world is
        // null.
        World world = location.getWorld();
        if (world == null) return;

        // Remove the block itself
        location.getBlock().setType(Material.AIR);

        // Calculate radius based on TNT type and multiplier
        // Base radius for normal TNT is 4. 
        // We use cbrt(multiplier) * 4 to make the "removal volume" increase linearly with the multiplier,
        // while ensuring the radius stays reasonable (e.g., 1000x power TNT makes radius ~40 instead of 4000).
        double baseRadius = 4.0;
        // Worked radii: 25x gives about 11.7, so 12 blocks; 500x gives about 31.7, so 32; 5000x
        // gives about 68.4, so 69. The 200 cap is reached only at 125000x. A multiplier of 0 gives
        // radius 0, so only the centre block is in range.
        double radius = Math.cbrt(multiplier) * baseRadius;
        
        // Cap radius at 200 blocks to prevent extreme lag from a single explosion
        radius = Math.min(radius, 200.0);
        // Rounding up keeps the fractional edge inside the sphere, so 11.7 becomes 12. The
        // particle spread below still uses the unrounded value.
        int intRadius = (int) Math.ceil(radius);

        // Initial effects
        world.playSound(location, Sound.ENTITY_GENERIC_EXPLODE, SoundCategory.BLOCKS, 10.0f, 0.5f);
        world.spawnParticle(Particle.EXPLOSION, location, 20, radius / 4, radius / 4, radius / 4, 0.1);

        // Start explosion task - all types use the same destruction method
        new ExplosionTask(plugin, location, intRadius, multiplier).start();
    }

    /**
     * Task that gradually removes blocks over several ticks.
     */
    public static class ExplosionTask {
        /**
         * Every position is gathered up front, then removed in batches. A radius of 40 gives about
         * 268,000 positions, which is about 54 ticks at 5000 per tick.
         */
        private final Plugin plugin;
        private final Location center;
        private final int radius;
        private final int multiplier;

        // Blocks to process per tick (higher = faster destruction, lower = better TPS)
        private static final int BLOCKS_PER_TICK = 5000;

        public ExplosionTask(Plugin plugin, Location center, int radius, int multiplier) {
            this.plugin = plugin;
            this.center = center;
            this.radius = radius;
            this.multiplier = multiplier;
        }

        public void start() {
            World world = center.getWorld();
            if (world == null) return;

            // Pre-calculate all blocks to destroy
            List<int[]> allBlocks = new ArrayList<>();
            int cx = center.getBlockX();
            int cy = center.getBlockY();
            int cz = center.getBlockZ();
            // Casting one factor to double keeps the product in double arithmetic.
            double rSquared = radius * (double) radius;

            // Collect all blocks within spherical radius
            for (int x = -radius; x <= radius; x++) {
                for (int y = -radius; y <= radius; y++) {
                    for (int z = -radius; z <= radius; z++) {
                        // Offsets are whole blocks and the test is inclusive, so blocks exactly on
                        // the radius are removed.
                        double distSq = x * x + y * y + z * z;
                        if (distSq <= rSquared) {
                            int bx = cx + x;
                            int by = cy + y;
                            int bz = cz + z;

                            // Bounds check for world height
                            if (by < world.getMinHeight() || by >= world.getMaxHeight()) continue;

                            allBlocks.add(new int[]{bx, by, bz});
                        }
                    }
                }
            }

            // Damage nearby entities
            damageEntities(world, center, radius, multiplier);

            // With nothing in range, no task starts, so the closing effects and fire ring are
            // skipped too.
            if (allBlocks.isEmpty()) return;

            // Start destruction task - run every tick for maximum speed
            new BukkitRunnable() {
                // These fields live on the runnable, so progress carries over between ticks.
                int index = 0;
                int tick = 0;

                @Override
                public void run() {
                    // The last batch is clamped to the list size, so it may be shorter than
                    // BLOCKS_PER_TICK.
                    int end = Math.min(index + BLOCKS_PER_TICK, allBlocks.size());
                    
                    // Destroy blocks in this batch
                    for (int i = index; i < end; i++) {
                        int[] pos = allBlocks.get(i);
                        Block block = world.getBlockAt(pos[0], pos[1], pos[2]);

                        // The type is read when the batch runs, so blocks placed after detonation
                        // but before their batch are removed as well.
                        Material mat = block.getType();
                        // Destructible blocks
                        if (mat != Material.AIR && 
                            mat != Material.BEDROCK && 
                            mat != Material.BARRIER &&
                            mat != Material.END_PORTAL_FRAME &&
                            mat != Material.END_PORTAL &&
                            mat != Material.COMMAND_BLOCK &&
                            mat != Material.CHAIN_COMMAND_BLOCK &&
                            mat != Material.REPEATING_COMMAND_BLOCK) {
                            
                            // Passing false sends no physics updates to neighbouring blocks while
                            // they are removed.
                            block.setType(Material.AIR, false);
                        }
                    }
                    
                    // Effects every 2 ticks to reduce particle spam
                    if (tick % 2 == 0) {
                        // Effects run on even ticks, starting with the first run at tick 0.
                        world.spawnParticle(Particle.EXPLOSION, center, 5, radius / 3.0, radius / 3.0, radius / 3.0, 0.05);
                        world.playSound(center, Sound.ENTITY_GENERIC_EXPLODE, SoundCategory.BLOCKS,
                                5.0f, 0.6f + (float) (Math.random() * 0.4));
                    }
                    
                    index = end;
                    tick++;
                    
                    // The closing effects run exactly once, on the tick the last batch finishes,
                    // and then the timer stops.
                    if (index >= allBlocks.size()) {
                        // Final big explosion effect
                        world.spawnParticle(Particle.LAVA, center, 100, radius / 2.0, radius / 2.0, radius / 2.0, 0.1);
                        world.spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, center, 50, radius / 3.0, radius / 3.0, radius / 3.0, 0.02);
                        
                        // Add fire ring at the edge
                        spawnFireRing(world, center, radius);
                        
                        cancel();
                    }
                }
            }.runTaskTimer(plugin, 0, 1); // Run every tick
        }

        private static void damageEntities(World world, Location center, int radius, int multiplier) {
            // Damage radius is slightly larger than destruction radius
            double damageRadius = radius * 1.5;
            // The search is a cube of half-size damageRadius. The distance check below narrows it
            // to a sphere.
            for (Entity entity : world.getNearbyEntities(center, damageRadius, damageRadius, damageRadius)) {
                if (entity instanceof LivingEntity living) {
                    double distance = entity.getLocation().distance(center);
                    if (distance <= damageRadius) {
                        // Damage falls off with distance
                        double damageFactor = 1.0 - (distance / damageRadius);
                        // Example at 1000x and radius 40: damageRadius is 60. At distance 30 the
                        // factor is 0.5, giving damage 1000, which is exactly the cap.
                        double damage = multiplier * 2.0 * damageFactor;
                        
                        // Cap damage at 1000
                        damage = Math.min(damage, 1000.0);
                        
                        living.damage(damage);
                        
                        Vector knockback = entity.getLocation().toVector().subtract(center.toVector()).normalize();
                        // Same example: the strength is 1000 * 0.05 * 0.5 = 25, which is capped to
                        // 10.
                        double knockbackStrength = multiplier * 0.05 * damageFactor;
                        knockback.multiply(Math.min(knockbackStrength, 10.0)); // Cap knockback
                        // The upward lift is added after the horizontal scaling, then capped at 5.
                        knockback.setY(Math.min(knockback.getY() + 1.0, 5.0)); // Launch into air
                        living.setVelocity(knockback);
                    }
                }
            }
        }
        
        private static void spawnFireRing(World world, Location center, int radius) {
            // Add some scattered fire around the edge
            int fireCount = Math.min(radius * 2, 200);
            Random rand = new Random();
            for (int i = 0; i < fireCount; i++) {
                double angle = rand.nextDouble() * 2 * Math.PI;
                // Fire lands between 70% and 100% of the radius from the centre.
                double dist = radius * (0.7 + rand.nextDouble() * 0.3);
                int fx = center.getBlockX() + (int)(Math.cos(angle) * dist);
                int fz = center.getBlockZ() + (int)(Math.sin(angle) * dist);
                // The surface height of the column is used, so fire goes on the top block rather
                // than the crater floor.
                int fy = world.getHighestBlockYAt(fx, fz);
                
                Block fireBlock = world.getBlockAt(fx, fy + 1, fz);
                Block below = world.getBlockAt(fx, fy, fz);
                
                // Fire is only set in air resting on a solid block. Otherwise that attempt is
                // skipped, so fewer fires than fireCount may appear.
                if (fireBlock.getType() == Material.AIR && below.getType().isSolid()) {
                    fireBlock.setType(Material.FIRE, false);
                }
            }
        }
    }
}
