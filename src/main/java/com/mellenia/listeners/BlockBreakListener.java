/*
 * Swaps the normal block drop for the custom explosive item of the recorded type when a tracked
 * block is broken, then stops tracking that location.
 */
package com.mellenia.listeners;

import com.mellenia.blocks.PlacedTNTManager;
import com.mellenia.items.CustomItems;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BlockBreakListener implements Listener {

    private final PlacedTNTManager manager;

    public BlockBreakListener(PlacedTNTManager manager) {
        this.manager = manager;
    }

    /**
     * Skipped when another handler already cancelled the break, so record and drop stay as they
     * were while the block survives.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        if (!manager.isPlacedTNT(event.getBlock().getLocation())) return;

        PlacedTNTManager.PlacedTNT tnt = manager.get(event.getBlock().getLocation());
        if (tnt == null) return;

        // Without this the player would also get the block's own drop next to the custom item.
        event.setDropItems(false);

        ItemStack drop = CustomItems.createTNTItem(tnt.type(), 1);
        event.getBlock().getWorld().dropItemNaturally(event.getBlock().getLocation(), drop);

        manager.remove(event.getBlock().getLocation());
    }
}
