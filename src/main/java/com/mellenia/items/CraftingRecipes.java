package com.mellenia.items;

import com.mellenia.blocks.TNTType;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;

/**
 * Registers crafting recipes for the custom TNT items.
 */
public class CraftingRecipes {

    /**
     * Every result and custom ingredient is built by CustomItems, so its keys must already be
     * initialised. The four recipe keys must stay distinct.
     */
    public static void registerAll(Plugin plugin) {
        registerTNTCube(plugin);
        registerABomb(plugin);
        registerHBomb(plugin);
        registerDetonator(plugin);
    }

    /**
     * TNT Cube Recipe:
     * T T T
     * T T T
     * T T T
     */
    private static void registerTNTCube(Plugin plugin) {
        ItemStack result = CustomItems.createTNTItem(TNTType.TNT_CUBE, 1);
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, "tnt_cube"), result);

        recipe.shape(
            "TTT",
            "TTT",
            "TTT"
        );
        recipe.setIngredient('T', Material.TNT);

        plugin.getServer().addRecipe(recipe);
    }

    /**
     * A-Bomb Recipe:
     * C C C
     * C C C
     * C C C
     * Where C = TNT Cube
     */
    private static void registerABomb(Plugin plugin) {
        ItemStack result = CustomItems.createTNTItem(TNTType.A_BOMB, 1);
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, "a_bomb"), result);

        recipe.shape(
            "CCC",
            "CCC",
            "CCC"
        );
        // The ingredient comes from the same factory as the TNT Cube result, so it carries the
        // same name, lore and type tag.
        recipe.setIngredient('C', CustomItems.createTNTItem(TNTType.TNT_CUBE, 1));

        plugin.getServer().addRecipe(recipe);
    }

    /**
     * H-Bomb Recipe:
     * A A A
     * A A A
     * A A A
     * Where A = A-Bomb
     */
    private static void registerHBomb(Plugin plugin) {
        ItemStack result = CustomItems.createTNTItem(TNTType.H_BOMB, 1);
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, "h_bomb"), result);

        recipe.shape(
            "AAA",
            "AAA",
            "AAA"
        );
        // Each step takes nine of the one before, so one H-Bomb costs 9 A-Bombs, which is 81 TNT
        // Cubes or 729 TNT.
        recipe.setIngredient('A', CustomItems.createTNTItem(TNTType.A_BOMB, 1));

        plugin.getServer().addRecipe(recipe);
    }

    /**
     * Detonator Recipe:
     *   R  (Redstone Torch)
     *   I  (Iron Ingot)
     *   I  (Iron Ingot)
     */
    private static void registerDetonator(Plugin plugin) {
        // A crafted detonator always starts with an empty pairing list.
        ItemStack result = CustomItems.createDetonator(1);
        ShapedRecipe recipe = new ShapedRecipe(new NamespacedKey(plugin, "detonator"), result);

        recipe.shape(
            " R ",
            " I ",
            " I "
        );
        recipe.setIngredient('R', Material.REDSTONE_TORCH);
        recipe.setIngredient('I', Material.IRON_INGOT);

        plugin.getServer().addRecipe(recipe);
    }
}
