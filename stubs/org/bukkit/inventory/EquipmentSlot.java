// Stand-in for the Paper API (not served by the registries).
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND
}
