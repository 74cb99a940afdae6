// Stand-in for the Paper API (not served by the registries): a stack of items. As on a real server,
// getItemMeta() returns a copy and only setItemMeta stores one.
package org.bukkit.inventory;

import java.util.Objects;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.copy();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta.copy();
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta, other.meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        // The copy shares the meta object, where Bukkit clones it; since meta is only handed out
        // or stored as a copy, neither stack can change the other's.
        copy.meta = meta;
        return copy;
    }

    @Override
    public String toString() {
        boolean named = meta != null && meta.displayName() != null;
        return amount + " " + type + (named ? " \"" + PlainTextComponentSerializer.plainText().serialize(meta.displayName()) + "\"" : "");
    }
}
