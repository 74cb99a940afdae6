// Stand-in for the Minecraft server's start (not rebuilt): loads the plugin, then plays each line of standard
// input as a player or the console would, printing what comes back. The lines are listed in README.md.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Main {

    /**
     * args is ignored here, whereas CraftBukkit's Main reads its launch options from it; this one
     * starts no game server and plays standard input instead.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        Server server = new Server();
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                run(server, line);
            } catch (RuntimeException e) {
                System.out.println("Cannot read \"" + line + "\": " + e);
            }
        }
        server.stop();
    }

    private static void run(Server server, String line) {
        String[] words = line.trim().split(" +");
        World world = server.getWorld("world");
        Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.join(words[1], new Location(world, Double.parseDouble(words[2]),
                Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()),
                words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "look" -> player.lookAt(block(world, words, 2));
            case "sneak" -> player.setSneaking(words[2].equals("on"));
            case "slot" -> player.scrollTo(Integer.parseInt(words[2]));
            case "place" -> player.place(block(world, words, 2));
            case "break" -> player.breakBlock(block(world, words, 2));
            case "use" -> player.rightClick(words.length > 2 ? block(world, words, 2) : null);
            case "craft" -> craft(server, player, words);
            case "tick" -> server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "inv" -> {
                PlayerInventory inventory = player.getInventory();
                System.out.println(player.getName() + ": health " + player.getHealth());
                for (int slot = 0; slot < 36; slot++) {
                    if (inventory.getItem(slot) == null) continue;
                    System.out.println((slot == inventory.getHeldItemSlot() ? "> " : "  ") + slot + ": " + inventory.getItem(slot));
                }
            }
            case "block" -> System.out.println(block(world, words, 1).getType());
            case "tab" -> System.out.println(server.tabComplete(server.getConsoleSender(), line.stripLeading().substring(4)));
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static Block block(World world, String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    /**
     * Fills the grid with one item from each slot named (- for an empty cell); the items used leave the inventory.
     */
    private static void craft(Server server, Player player, String[] words) {
        PlayerInventory inventory = player.getInventory();
        ItemStack[] grid = new ItemStack[9];
        int[] used = new int[36];
        for (int cell = 0; cell < 9; cell++) {
            if (words[cell + 2].equals("-")) continue;
            int slot = Integer.parseInt(words[cell + 2]);
            ItemStack item = inventory.getItem(slot);
            if (item != null && used[slot] < item.getAmount()) {
                used[slot]++;
                grid[cell] = item;
            }
        }
        ItemStack result = server.craft(grid);
        if (result == null) {
            System.out.println("Nothing to craft");
            return;
        }
        for (int slot = 0; slot < 36; slot++) {
            if (used[slot] > 0) inventory.take(slot, used[slot]);
        }
        inventory.addItem(result);
        System.out.println("Crafted " + result);
    }
}
