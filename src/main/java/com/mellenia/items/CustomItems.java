/*
 * Builds the TNT and detonator item stacks and tags them with persistent data keys, so later
 * checks read the stored tag rather than the material or display name. init must run before any
 * other method here, because the keys stay null until then; MelleNia.onEnable calls it before
 * CraftingRecipes.registerAll, which calls createTNTItem to build both recipe results and
 * ingredients. The detonator is created with a paired-locations entry and a "Paired: 0" lore line.
 */
package com.mellenia.items;

import com.mellenia.blocks.TNTType;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Factory for creating custom TNT items and detonators.
 */
public class CustomItems {

    /**
     * Static and shared by all callers; each one is null until init runs.
     */
    private static NamespacedKey tntTypeKey;
    private static NamespacedKey detonatorKey;
    private static NamespacedKey pairedLocationsKey;

    /**
     * Each key is namespaced by the given plugin, and calling init again replaces all three.
     */
    public static void init(Plugin plugin) {
        tntTypeKey = new NamespacedKey(plugin, "tnt_type");
        detonatorKey = new NamespacedKey(plugin, "is_detonator");
        pairedLocationsKey = new NamespacedKey(plugin, "paired_locations");
    }

    public static NamespacedKey getTntTypeKey() {
        return tntTypeKey;
    }

    public static NamespacedKey getDetonatorKey() {
        return detonatorKey;
    }

    public static NamespacedKey getPairedLocationsKey() {
        return pairedLocationsKey;
    }

    /**
     * Creates a custom TNT item of the specified type.
     */
    public static ItemStack createTNTItem(TNTType type, int amount) {
        // The stack's material comes from the type, so placing it puts down that type's concrete
        // block.
        ItemStack item = new ItemStack(type.getBlockMaterial(), amount);
        ItemMeta meta = item.getItemMeta();

        meta.displayName(type.getDisplayComponent());

        meta.lore(List.of(
            Component.text(type.getDescription()).color(NamedTextColor.GRAY)
                .decoration(TextDecoration.ITALIC, false),
            Component.empty(),
            Component.text("Place and pair with a Detonator")
                .color(NamedTextColor.DARK_GRAY)
                .decoration(TextDecoration.ITALIC, false)
        ));

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // Stores the enum constant's name(), which getTNTType turns back into a type through
        // TNTType.fromName.
        pdc.set(tntTypeKey, PersistentDataType.STRING, type.name());

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Creates a detonator item.
     */
    public static ItemStack createDetonator(int amount) {
        // A blaze rod is the base item, but isDetonator checks only the stored tag.
        ItemStack item = new ItemStack(Material.BLAZE_ROD, amount);
        ItemMeta meta = item.getItemMeta();

        meta.displayName(Component.text("Detonator")
            .color(NamedTextColor.RED)
            .decoration(TextDecoration.BOLD, true));

        meta.lore(List.of(
            Component.text("Right-click TNT to pair")
                .color(NamedTextColor.GRAY)
                .decoration(TextDecoration.ITALIC, false),
            Component.text("Right-click air to detonate")
                .color(NamedTextColor.GRAY)
                .decoration(TextDecoration.ITALIC, false),
            Component.empty(),
            Component.text("Paired: 0")
                .color(NamedTextColor.DARK_GRAY)
                .decoration(TextDecoration.ITALIC, false)
        ));

        PersistentDataContainer pdc = meta.getPersistentDataContainer();
        // Stored as BOOLEAN, the same type isDetonator asks for when reading it back.
        pdc.set(detonatorKey, PersistentDataType.BOOLEAN, true);
        // Creates the paired-locations entry at once, so a STRING value is present before any
        // pairing happens.
        pdc.set(pairedLocationsKey, PersistentDataType.STRING, "");

        item.setItemMeta(meta);
        return item;
    }

    /**
     * Checks if an item is a custom TNT.
     */
    public static boolean isCustomTNT(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        // Checks only that a STRING tag is present, so this can be true while getTNTType returns
        // null for a name no constant matches.
        return item.getItemMeta().getPersistentDataContainer().has(tntTypeKey, PersistentDataType.STRING);
    }

    /**
     * Gets the TNT type from an item, or null if not a custom TNT.
     */
    public static TNTType getTNTType(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;

        String typeName = item.getItemMeta().getPersistentDataContainer()
            .get(tntTypeKey, PersistentDataType.STRING);

        // Items without the tag give null here, and tags whose name matches no constant give null
        // through fromName.
        if (typeName == null) return null;
        return TNTType.fromName(typeName);
    }

    /**
     * Checks if an item is a detonator.
     */
    public static boolean isDetonator(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        // Boolean.TRUE.equals treats a missing tag, which reads as null, as false without unboxing
        // it.
        return Boolean.TRUE.equals(item.getItemMeta().getPersistentDataContainer()
            .get(detonatorKey, PersistentDataType.BOOLEAN));
    }
}
