/*
 * Records a block as live custom TNT when it is placed from a custom TNT item, keyed by location
 * and type, and hints in the action bar that a detonator is needed.
 */
package com.mellenia.listeners;

import com.mellenia.blocks.PlacedTNTManager;
import com.mellenia.blocks.TNTType;
import com.mellenia.items.CustomItems;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceListener implements Listener {

    private final PlacedTNTManager manager;

    public BlockPlaceListener(PlacedTNTManager manager) {
        this.manager = manager;
    }

    @EventHandler(ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();

        if (!CustomItems.isCustomTNT(item)) return;

        TNTType type = CustomItems.getTNTType(item);
        // An item flagged as custom TNT whose type cannot be read is ignored and never recorded.
        if (type == null) return;

        // Only records the block when its material matches the type's block material, so a
        // mismatched placement stays untracked.
        if (event.getBlock().getType() != type.getBlockMaterial()) return;

        manager.place(event.getBlock().getLocation(), type);

        // Tell player to pair it with a detonator
        event.getPlayer().sendActionBar(
            type.getDisplayComponent().append(
                Component.text(" placed! Pair with a Detonator.")
                    .color(NamedTextColor.GRAY)
            )
        );

        // H-Bomb specific message
        if (type == TNTType.H_BOMB) {
            // Both calls write to the action bar; for an H-Bomb this one follows the generic
            // message.
            event.getPlayer().sendActionBar(
                Component.text("H-Bomb placed! Sneak + Scroll to adjust power (100x-5000x)")
                    .color(NamedTextColor.YELLOW)
            );
        }
    }
}
