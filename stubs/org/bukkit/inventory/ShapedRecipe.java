// Stand-in for the Paper API (not served by the registries): a 3x3 crafting recipe. A Material ingredient
// takes any item of that type, an ItemStack ingredient a similar item, a space an empty cell.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private final Map<Character, Object> ingredients = new HashMap<>();
    private String[] rows;

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ItemStack getResult() {
        return result.clone();
    }

    public void shape(String... rows) {
        this.rows = rows;
    }

    public void setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
    }

    public void setIngredient(char key, ItemStack ingredient) {
        ingredients.put(key, ingredient.clone());
    }

    /**
     * Whether the nine cells of a crafting grid, row by row (null for an empty cell), make this recipe.
     */
    public boolean matches(ItemStack[] grid) {
        for (int cell = 0; cell < 9; cell++) {
            Object wanted = ingredients.get(rows[cell / 3].charAt(cell % 3));
            ItemStack item = grid[cell];
            boolean fits = wanted == null ? item == null
                : item != null && (wanted instanceof Material type ? item.getType() == type : item.isSimilar((ItemStack) wanted));
            if (!fits) return false;
        }
        return true;
    }
}
