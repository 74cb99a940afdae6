/*
 * Turns a held detonator item into a remote trigger for tracked explosive blocks. Right-clicking a
 * tracked block toggles its location key in a semicolon-separated string kept in the item's
 * persistent data, and any other right-click detonates every paired location through the explosion
 * handler. The list lives on the item stack, so each detonator carries its own, while
 * PlacedTNTManager stays the shared record of which blocks are still live and with what type and
 * multiplier.
 */
package com.mellenia.listeners;

import com.mellenia.blocks.PlacedTNTManager;
import com.mellenia.explosion.ExplosionHandler;
import com.mellenia.items.CustomItems;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class DetonatorListener implements Listener {

    private final PlacedTNTManager manager;
    private final ExplosionHandler explosionHandler;

    public DetonatorListener(PlacedTNTManager manager, ExplosionHandler explosionHandler) {
        this.manager = manager;
        this.explosionHandler = explosionHandler;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // The event can fire once per hand; handling only the main-hand call keeps one click from
        // toggling a pairing twice.
        if (event.getHand() != EquipmentSlot.HAND) return;

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInMainHand();

        if (!CustomItems.isDetonator(item)) return;

        // Right-click block to pair/unpair
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = event.getClickedBlock();
            if (block == null) return;

            if (manager.isPlacedTNT(block.getLocation())) {
                // Cancelling stops the normal block interaction from also happening on the clicked
                // block.
                event.setCancelled(true);
                pairTNT(player, item, block.getLocation());
                return;
            }
        }

        // Right-click air or a non-TNT block to detonate all
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null &&
                    manager.isPlacedTNT(event.getClickedBlock().getLocation())) {
                return;
            }

            // Reached for right-clicks on air or on an untracked block; left-clicks fall through
            // and do nothing.
            event.setCancelled(true);
            detonateAll(player, item);
        }
    }

    /**
     * Edits the item meta in place, refreshes the lore count and writes the meta back with
     * setItemMeta, which is what makes the change stick on the held item.
     */
    private void pairTNT(Player player, ItemStack detonator, Location tntLocation) {
        ItemMeta meta = detonator.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();

        // A detonator that was never paired reads as an empty string.
        String existing = pdc.getOrDefault(CustomItems.getPairedLocationsKey(), PersistentDataType.STRING, "");
        String locKey = manager.toLocationKey(tntLocation);

        if (existing.contains(locKey)) {
            // Unpair
            String updated = existing.replace(locKey, "").replace(";;", ";");
            if (updated.startsWith(";")) updated = updated.substring(1);
            if (updated.endsWith(";")) updated = updated.substring(0, updated.length() - 1);
            pdc.set(CustomItems.getPairedLocationsKey(), PersistentDataType.STRING, updated);

            int count = countPaired(updated);
            updateDetonatorLore(meta, count);
            detonator.setItemMeta(meta);

            PlacedTNTManager.PlacedTNT tnt = manager.get(tntLocation);
            // Falls back to "TNT" when the manager no longer has an entry for the location.
            String typeName = tnt != null ? tnt.type().getDisplayName() : "TNT";
            player.sendActionBar(Component.text("Unpaired " + typeName + "! (" + count + " paired)")
                    .color(NamedTextColor.RED));
            return;
        }

        // Pair
        String updated = existing.isEmpty() ? locKey : existing + ";" + locKey;
        pdc.set(CustomItems.getPairedLocationsKey(), PersistentDataType.STRING, updated);

        int count = countPaired(updated);
        updateDetonatorLore(meta, count);
        detonator.setItemMeta(meta);

        PlacedTNTManager.PlacedTNT tnt = manager.get(tntLocation);
        String typeName = tnt != null ? tnt.type().getDisplayName() : "TNT";
        player.sendActionBar(Component.text("Paired " + typeName + "! (" + count + " paired)")
                .color(NamedTextColor.GREEN));
    }

    /**
     * Detonates each stored location that the manager still tracks, using its stored type and
     * multiplier, then empties the list whether or not anything fired.
     */
    private void detonateAll(Player player, ItemStack detonator) {
        ItemMeta meta = detonator.getItemMeta();
        PersistentDataContainer pdc = meta.getPersistentDataContainer();

        String locations = pdc.getOrDefault(CustomItems.getPairedLocationsKey(), PersistentDataType.STRING, "");
        if (locations.isEmpty()) {
            player.sendActionBar(Component.text("No TNT paired to this detonator!")
                    .color(NamedTextColor.RED));
            return;
        }

        String[] keys = locations.split(";");
        int detonated = 0;

        for (String key : keys) {
            // Guards against empty pieces between separators.
            if (key.isEmpty()) continue;

            Location loc = manager.parseLocationKey(key, player.getServer());
            // Keys that parseLocationKey cannot turn back into a location are skipped.
            if (loc == null) continue;

            PlacedTNTManager.PlacedTNT tnt = manager.get(loc);
            // Locations no longer tracked, for example because the block was broken, are skipped
            // and not counted.
            if (tnt != null) {
                explosionHandler.detonate(loc, tnt.type(), tnt.multiplier());
                detonated++;
            }
        }

        // Clear paired locations
        pdc.set(CustomItems.getPairedLocationsKey(), PersistentDataType.STRING, "");
        updateDetonatorLore(meta, 0);
        detonator.setItemMeta(meta);

        // When nothing went off, no message is sent.
        if (detonated > 0) {
            player.sendActionBar(Component.text("DETONATED " + detonated + " explosive" +
                    (detonated > 1 ? "s" : "") + "!").color(NamedTextColor.RED));
        }
    }

    /**
     * Counts the pieces between separators: "K;L" gives 2, and null or empty gives 0.
     */
    private int countPaired(String locations) {
        if (locations == null || locations.isEmpty()) return 0;
        return locations.split(";").length;
    }

    /**
     * Replaces the whole lore each time, with the count line green when at least one location is
     * paired and dark gray at zero.
     */
    private void updateDetonatorLore(ItemMeta meta, int count) {
        meta.lore(List.of(
                Component.text("Right-click TNT to pair").color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.text("Right-click air to detonate").color(NamedTextColor.GRAY)
                        .decoration(TextDecoration.ITALIC, false),
                Component.empty(),
                Component.text("Paired: " + count).color(count > 0 ? NamedTextColor.GREEN : NamedTextColor.DARK_GRAY)
                        .decoration(TextDecoration.ITALIC, false)
        ));
    }
}
