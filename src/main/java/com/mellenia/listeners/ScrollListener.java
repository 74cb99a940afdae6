package com.mellenia.listeners;

import com.mellenia.blocks.PlacedTNTManager;
import com.mellenia.blocks.TNTType;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;

public class ScrollListener implements Listener {

    private final PlacedTNTManager manager;

    public ScrollListener(PlacedTNTManager manager) {
        this.manager = manager;
    }

    @EventHandler
    public void onSlotChange(PlayerItemHeldEvent event) {
        Player player = event.getPlayer();

        // Only apply when sneaking
        if (!player.isSneaking()) return;

        // Get the targeted block
        Block target = player.getTargetBlockExact(5);
        // This is null when no block lies within 5 blocks of the player's view.
        if (target == null) return;

        Location targetLoc = target.getLocation();
        if (!manager.isPlacedTNT(targetLoc)) return;

        PlacedTNTManager.PlacedTNT tnt = manager.get(targetLoc);
        if (tnt == null) return;

        // Only H-Bombs have adjustable power
        if (tnt.type() == TNTType.H_BOMB) {
            // Cancelling keeps the held slot unchanged, so scrolling adjusts power without
            // switching items.
            event.setCancelled(true);

            // Determine scroll direction based on slot change
            int oldSlot = event.getPreviousSlot();
            int newSlot = event.getNewSlot();
            // Any jump, such as a number key going from 1 to 5, still counts as one step in its
            // direction.
            int delta = newSlot - oldSlot;

            // Handle wrap-around across the 9 hotbar slots
            if (delta > 4) delta -= 9; // e.g., 0->8 means +8, but we want -1
            if (delta < -4) delta += 9; // e.g., 8->0 means -8, but we want +1

            int currentMultiplier = tnt.multiplier();
            int newMultiplier;

            // Positive delta = increase power
            // Negative delta = decrease power
            int step = 100; // Change by 100x per scroll click

            // Power is clamped to the range 100 to 5000 in steps of 100. A delta of 0 counts as a
            // decrease.
            if (delta > 0) {
                newMultiplier = Math.min(5000, currentMultiplier + step);
            } else {
                newMultiplier = Math.max(100, currentMultiplier - step);
            }

            // Update the multiplier
            manager.setMultiplier(targetLoc, newMultiplier);

            // Display a visual indicator
            int bars = (newMultiplier - 100) / 100; // 0-49 bars representing 100x-5000x
            int maxBars = 49;
            StringBuilder powerBar = new StringBuilder();
            for (int i = 0; i < maxBars; i++) {
                powerBar.append(i < bars ? "|" : ".");
            }

            player.sendActionBar(
                Component.text("H-Bomb Power: ").color(NamedTextColor.YELLOW)
                    .append(Component.text(newMultiplier + "x").color(NamedTextColor.RED))
                    .append(Component.text(" [" + powerBar + "]").color(NamedTextColor.GRAY))
            );
        }
    }
}
