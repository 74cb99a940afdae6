/*
 * Defines the three custom TNT variants, each binding a display name, a default power multiplier,
 * a concrete block material, a text colour and a lore line. Lookups turn either a placed block's
 * material or a stored constant name back into a type. Items store the constant name, which
 * fromName reads back, while placed blocks are matched by material through fromBlockMaterial.
 */
package com.mellenia.blocks;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;

/**
 * Enum representing different TNT types with their power multipliers.
 */
public enum TNTType {
    TNT_CUBE("TNT Cube", 25, Material.RED_CONCRETE, NamedTextColor.RED, "25x the power of normal TNT"),
    A_BOMB("A-Bomb", 500, Material.ORANGE_CONCRETE, NamedTextColor.GOLD, "500x the power of normal TNT"),
    /**
     * getExplosionPower() uses the 1000 default; getExplosionPower(int) takes any multiplier, and
     * this enum keeps no bound on it.
     */
    H_BOMB("H-Bomb", 1000, Material.YELLOW_CONCRETE, NamedTextColor.YELLOW, "100x-5000x the power of normal TNT (adjustable)");

    private final String displayName;
    private final int defaultMultiplier;
    /**
     * Each constant needs its own material, since fromBlockMaterial returns the first match.
     */
    private final Material blockMaterial;
    private final NamedTextColor color;
    private final String description;

    TNTType(String displayName, int defaultMultiplier, Material blockMaterial, NamedTextColor color, String description) {
        this.displayName = displayName;
        this.defaultMultiplier = defaultMultiplier;
        this.blockMaterial = blockMaterial;
        this.color = color;
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDefaultMultiplier() {
        return defaultMultiplier;
    }

    public Material getBlockMaterial() {
        return blockMaterial;
    }

    public NamedTextColor getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public Component getDisplayComponent() {
        return Component.text(displayName).color(color).decoration(TextDecoration.BOLD, true);
    }

    /**
     * Gets the explosion power (TNT normal power is 4.0).
     * TNT_CUBE: 4.0 * 25 = 100
     * A-Bomb: 4.0 * 500 = 2000
     * H-Bomb: 4.0 * 1000 = 4000 (adjustable)
     */
    public float getExplosionPower() {
        // For example, TNT_CUBE gives 4.0f * 25 = 100.0f.
        return 4.0f * defaultMultiplier;
    }

    /**
     * Gets the explosion power with a custom multiplier (for H-Bomb).
     */
    public float getExplosionPower(int multiplier) {
        // Ignores this constant's own multiplier, so every type gives the same result, e.g. 5000
        // gives 20000.0f.
        return 4.0f * multiplier;
    }

    public static TNTType fromBlockMaterial(Material material) {
        for (TNTType type : values()) {
            if (type.blockMaterial == material) {
                return type;
            }
        }
        // Any material no constant uses, such as STONE, gives null.
        return null;
    }

    public static TNTType fromName(String name) {
        for (TNTType type : values()) {
            // Case-insensitive, so "a_bomb" gives A_BOMB; a null or unknown name gives null.
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
