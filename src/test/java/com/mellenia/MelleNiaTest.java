/*
 * Drives the MelleNia plugin through a Server that reads plugin.yml and enables it, and acts as
 * the player Steve and through commands. Before each test, start builds a fresh server and world,
 * joins Steve at height -60, and takes the plugin's own PlacedTNTManager so tests can check the
 * tracked blocks directly. The helpers hold and place put an item in Steve's hand and set it down
 * at y -60. protect puts a listener that cancels every event at the head of the listener list, so
 * tests can check that the plugin leaves refused actions undone. Each test then checks blocks,
 * drops, messages, lore and multipliers.
 */
package com.mellenia;

import static org.junit.jupiter.api.Assertions.*;

import com.mellenia.blocks.PlacedTNTManager;
import com.mellenia.blocks.TNTType;
import com.mellenia.commands.GiveCommand;
import com.mellenia.items.CustomItems;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads MelleNia on the stand-in server as a host would, then plays it as a player and the console.
 */
class MelleNiaTest {

    private Server server;
    private MelleNia plugin;
    private World world;
    private Player steve;
    private PlacedTNTManager manager;

    @BeforeEach
    void start() throws Exception {
        // A new Server per test means no world blocks, players, recipes or tasks carry over
        // between tests.
        server = new Server();
        plugin = (MelleNia) server.loadPlugin();
        world = server.getWorld("world");
        steve = server.join("Steve", new Location(world, 0.5, -60, -1.5));
        // The field is private, so reflection is the only way to reach the exact manager instance
        // the plugin's listeners write to.
        Field field = MelleNia.class.getDeclaredField("placedTNTManager");
        field.setAccessible(true);
        manager = (PlacedTNTManager) field.get(plugin);
    }

    private ItemStack hold(ItemStack item) {
        // This overwrites the held slot instead of adding, so the new item is the one in hand
        // whatever was there. The same instance is returned, and pairedLore reads it later, so
        // those checks rely on the plugin rewriting the held stack's meta in place.
        steve.getInventory().setItem(steve.getInventory().getHeldItemSlot(), item);
        return item;
    }

    /** Steve places the item from his hand at x -60 z. */
    private Block place(ItemStack item, int x, int z) {
        hold(item);
        Block block = world.getBlockAt(x, -60, z);
        steve.place(block);
        return block;
    }

    /** A protection plugin that cancels every event, its listener running ahead of the plugin's. */
    public static class Protection implements Listener {
        @EventHandler
        public void cancel(Event event) {
            event.setCancelled(true);
        }
    }

    private void protect() {
        // Inserting at index 0 rather than appending is what puts the cancelling listener ahead of
        // those the plugin registered when enabled.
        server.getPluginManager().getListeners().add(0, new Protection());
    }

    private static ItemStack cube() {
        return CustomItems.createTNTItem(TNTType.TNT_CUBE, 1);
    }

    private static String pairedLore(ItemStack detonator) {
        return PlainTextComponentSerializer.plainText().serialize(detonator.getItemMeta().lore().get(3));
    }

    @Test
    void enablingRegistersCommandListenersAndRecipesAndDisablingClearsPlacedTnt() {
        assertInstanceOf(GiveCommand.class, server.getPluginCommand("mellenia").getExecutor());
        assertInstanceOf(GiveCommand.class, server.getPluginCommand("mellenia").getTabCompleter());
        // The listener list is the same one protect adds to, and this test never calls protect, so
        // the count is only the plugin's own.
        assertEquals(4, server.getPluginManager().getListeners().size());
        for (String recipe : List.of("tnt_cube", "a_bomb", "h_bomb", "detonator")) {
            assertNotNull(server.getRecipe(new NamespacedKey(plugin, recipe)), recipe);
        }

        Block tnt = place(cube(), 0, 0);
        // stop only calls onDisable, so the check below shows that disabling drops every tracked
        // block from the manager.
        server.stop();
        assertFalse(manager.isPlacedTNT(tnt.getLocation()));
    }

    @Test
    void giveCommandGivesItemsAndAnswersMistakes() {
        // Item names are given as H_BOMB and detonator, so the command matches them regardless of
        // case; the first give lands in slot 0, the second in slot 1.
        server.dispatchCommand(steve, "mellenia Steve H_BOMB");
        server.dispatchCommand(steve, "mellenia Steve detonator");
        assertEquals(TNTType.H_BOMB, CustomItems.getTNTType(steve.getInventory().getItem(0)));
        assertTrue(CustomItems.isDetonator(steve.getInventory().getItem(1)));
        assertEquals("Gave Detonator to Steve", steve.getLastMessage());

        server.dispatchCommand(steve, "mellenia Alex tnt_cube");
        assertEquals("Player not found: Alex", steve.getLastMessage());
        server.dispatchCommand(steve, "mellenia Steve nuke");
        assertTrue(steve.getLastMessage().endsWith("tnt_cube, a_bomb, h_bomb, detonator"));
        server.dispatchCommand(steve, "mellenia Steve");
        // With the item missing, the executor returns false, and dispatchCommand then sends the
        // usage text from plugin.yml.
        assertEquals("/mellenia <player> <item>", steve.getLastMessage());

        server.join("Alex", new Location(world, 5, -60, 5));
        // tabComplete splits with limit -1, so the trailing space gives an empty last word that
        // matches every online player, listed in join order.
        assertEquals(List.of("Steve", "Alex"), server.tabComplete(steve, "mellenia "));
        assertEquals(List.of("Alex"), server.tabComplete(steve, "mellenia a"));
        assertEquals(List.of("a_bomb"), server.tabComplete(steve, "mellenia Steve A"));
    }

    @Test
    void recipesCraftEachTierFromNineOfTheOneBelowAndTheDetonator() {
        ItemStack ingredient = new ItemStack(Material.TNT, 1);
        // Each tier is crafted from nine of the previous result, starting from vanilla TNT, so
        // this relies on TNTType.values() listing tiers lowest first.
        for (TNTType type : TNTType.values()) {
            ItemStack result = server.craft(nine(ingredient));
            assertTrue(CustomItems.createTNTItem(type, 1).isSimilar(result), type.name());
            ingredient = result;
        }
        ItemStack torch = new ItemStack(Material.REDSTONE_TORCH, 1);
        ItemStack iron = new ItemStack(Material.IRON_INGOT, 1);
        // The grid is row by row, so this is a torch at top centre above two iron ingots down the
        // middle column.
        assertTrue(CustomItems.isDetonator(server.craft(new ItemStack[] {null, torch, null, null, iron, null, null, iron, null})));
        assertNull(server.craft(nine(new ItemStack(Material.RED_CONCRETE, 1))));
    }

    private static ItemStack[] nine(ItemStack item) {
        ItemStack[] grid = new ItemStack[9];
        // All nine cells share one ItemStack reference, which is fine because craft only matches
        // the grid and never consumes it.
        Arrays.fill(grid, item);
        return grid;
    }

    @Test
    void placingCustomTntTracksItWithItsDefaultPower() {
        Block tnt = place(cube(), 0, 0);
        // A TNT Cube starts at multiplier 25 and an H-Bomb at 1000, the defaults that
        // PlacedTNTManager.place copies from the type.
        assertEquals(new PlacedTNTManager.PlacedTNT(TNTType.TNT_CUBE, 25), manager.get(tnt.getLocation()));
        assertEquals("TNT Cube placed! Pair with a Detonator.", steve.getLastActionBar());

        Block hBomb = place(CustomItems.createTNTItem(TNTType.H_BOMB, 1), 2, 0);
        assertEquals(1000, manager.get(hBomb.getLocation()).multiplier());
        assertEquals("H-Bomb placed! Sneak + Scroll to adjust power (100x-5000x)", steve.getLastActionBar());

        Block concrete = place(new ItemStack(Material.RED_CONCRETE, 1), 4, 0);
        assertEquals(Material.RED_CONCRETE, concrete.getType());
        assertFalse(manager.isPlacedTNT(concrete.getLocation()));

        protect();
        // Cancelled placement must leave the block as AIR and untracked.
        Block refused = place(cube(), 6, 0);
        assertEquals(Material.AIR, refused.getType());
        assertFalse(manager.isPlacedTNT(refused.getLocation()));
    }

    @Test
    void breakingPlacedTntDropsTheCustomItem() {
        Block tnt = place(cube(), 0, 0);
        steve.breakBlock(tnt);
        assertEquals(Material.AIR, tnt.getType());
        assertEquals(1, world.getDrops().size());
        assertTrue(world.getDrops().get(0).isSimilar(cube()));
        assertFalse(manager.isPlacedTNT(tnt.getLocation()));

        Block kept = place(cube(), 2, 0);
        protect();
        steve.breakBlock(kept);
        // A placed TNT Cube shows in the world as RED_CONCRETE, which stays because the break was
        // cancelled.
        assertEquals(Material.RED_CONCRETE, kept.getType());
        assertEquals(1, world.getDrops().size());
        assertTrue(manager.isPlacedTNT(kept.getLocation()));
    }

    @Test
    void detonatorPairsAndUnpairsPlacedTnt() {
        // Steve stands near z -1.5, so the far block is about 13.5 blocks away, and the later
        // "Paired: 2" shows that it is still within pairing reach.
        Block far = place(cube(), 0, 12);
        Block near = place(cube(), 0, 1);
        ItemStack detonator = hold(CustomItems.createDetonator(1));

        steve.rightClick(near);
        assertEquals("Paired: 1", pairedLore(detonator));
        // Right-clicking an already paired block unpairs it, so the count toggles back to 0.
        steve.rightClick(near);
        assertEquals("Paired: 0", pairedLore(detonator));

        steve.rightClick(far);
        steve.rightClick(near);
        assertEquals("Paired: 2", pairedLore(detonator));
        // A null block is a click at the air, which detonates; the message uses the plural for 2.
        steve.rightClick(null);
        assertEquals("DETONATED 2 explosives!", steve.getLastActionBar());
    }

    @Test
    void locationKeysParseBackOnlyInAKnownWorld() {
        String key = manager.toLocationKey(new Location(world, 3.7, -60, -12.2));
        // Block coordinates are floored, so 3.7 becomes 3 and -12.2 becomes -13, giving the key
        // "[world,3,-60,-13]".
        assertEquals(new Location(world, 3, -60, -13), manager.parseLocationKey(key, server));
        // The server knows only "world", so getWorld gives null here; the next key fails because
        // it lacks the brackets.
        assertNull(manager.parseLocationKey("[world_nether,0,-60,1]", server));
        assertNull(manager.parseLocationKey("world,0,-60,1", server));
    }

    @Test
    void rightClickingAirDetonatesPairedTntOnce() {
        Block tnt = place(cube(), 0, 0);
        ItemStack detonator = hold(CustomItems.createDetonator(1));
        steve.rightClick(tnt);

        steve.rightClick(null);
        assertEquals("DETONATED 1 explosive!", steve.getLastActionBar());
        // Detonating clears the detonator's pairings, which is why the second click finds nothing
        // to fire.
        assertEquals("Paired: 0", pairedLore(detonator));
        assertEquals(Material.AIR, tnt.getType());
        assertFalse(manager.isPlacedTNT(tnt.getLocation()));

        steve.rightClick(null);
        assertEquals("No TNT paired to this detonator!", steve.getLastActionBar());
    }

    @Test
    void sneakScrollSetsHBombPowerBetween100And5000() {
        Block hBomb = place(CustomItems.createTNTItem(TNTType.H_BOMB, 1), 0, 1);
        Location at = hBomb.getLocation();
        steve.lookAt(hBomb);

        // Without sneaking, scrolling only changes the slot.
        steve.scrollTo(8);
        assertEquals(1000, manager.get(at).multiplier());
        steve.setSneaking(true);
        // Going from slot 8 to 0 counts as one step forward and raises the multiplier by 100 to
        // 1100, and the slot change is cancelled, so the held slot stays 8.
        steve.scrollTo(0);
        assertEquals(1100, manager.get(at).multiplier());
        assertEquals(8, steve.getInventory().getHeldItemSlot());
        // From slot 8, slot 7 is one step back, taking the multiplier from 1100 down to 1000.
        steve.scrollTo(7);
        assertEquals(1000, manager.get(at).multiplier());

        manager.setMultiplier(at, 5000);
        // At 5000 a step up is clamped, and at 100 a step down is clamped.
        steve.scrollTo(0);
        assertEquals(5000, manager.get(at).multiplier());
        manager.setMultiplier(at, 100);
        steve.scrollTo(7);
        assertEquals(100, manager.get(at).multiplier());

        Block tnt = place(cube(), 2, 1);
        steve.lookAt(tnt);
        // A TNT Cube ignores sneak-scrolling, so its power stays 25 and the slot change from 8 to
        // 0 goes through.
        steve.scrollTo(0);
        assertEquals(25, manager.get(tnt.getLocation()).multiplier());
        assertEquals(0, steve.getInventory().getHeldItemSlot());
    }

    @Test
    void explosionClearsItsSphereOverTicksAndHurtsOnlyPlayersInReach() {
        // Alex stands 30 blocks away, outside the blast radius of about 11.7.
        Player alex = server.join("Alex", new Location(world, 30.5, -60, 0.5));
        Block tnt = place(cube(), 0, 0);
        hold(CustomItems.createDetonator(1));
        steve.rightClick(tnt);
        steve.rightClick(null);
        // Clearing is done by scheduled tasks, which run only when the server ticks.
        server.tick(5);

        // cbrt(25) is about 2.924, so the radius is about 11.70; the ±12 loops cover it, and y
        // stops at -64 because that layer must stay bedrock.
        double radius = Math.cbrt(25) * 4;
        for (int x = -12; x <= 12; x++) {
            for (int y = -64; y <= -48; y++) {
                for (int z = -12; z <= 12; z++) {
                    Material type = world.getType(x, y, z);
                    boolean cleared = y == -64 ? type == Material.BEDROCK : type == Material.AIR || type == Material.FIRE;
                    // The distance is measured from the block at (0, -60, 0) where the TNT stood;
                    // blocks farther than the radius are not checked.
                    assertTrue(cleared || Math.sqrt(x * x + (y + 60) * (y + 60) + z * z) > radius, x + " " + y + " " + z);
                }
            }
        }
        assertTrue(steve.getHealth() < 20);
        assertTrue(steve.getVelocity().getY() > 0);
        assertEquals(20, alex.getHealth());
        assertEquals(0, alex.getVelocity().length());
    }
}
