// Stand-in for the Paper API (not served by the registries): a player's 36 slots and the held hotbar slot.
package org.bukkit.inventory;

public class PlayerInventory {

    private final ItemStack[] items = new ItemStack[36];
    private int heldItemSlot;

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /**
     * Takes items from the stack in the slot; a stack taken to nothing leaves the slot.
     */
    public void take(int slot, int amount) {
        items[slot].setAmount(items[slot].getAmount() - amount);
        if (items[slot].getAmount() == 0) items[slot] = null;
    }

    public ItemStack getItemInMainHand() {
        return items[heldItemSlot];
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    public void addItem(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                items[slot] = item;
                return;
            }
        }
    }
}
