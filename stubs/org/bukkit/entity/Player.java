// Stand-in for the Paper API (not served by the registries): a player, with the actions a player takes
// (place, break, right-click, scroll), each an event for the plugin followed by the game's own outcome.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * A test player whose actions fire the plugin's events and then apply a simplified outcome.
 */
public class Player extends LivingEntity implements CommandSender {

    private static final double EYE_HEIGHT = 1.62;

    private final Server server;
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean sneaking;
    private Vector facing = new Vector(0, 0, 1);
    private String lastMessage;
    private String lastActionBar;

    public Player(Server server, String name, Location location) {
        super(location);
        this.server = server;
        this.name = name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public void sendMessage(Component message) {
        lastMessage = PlainTextComponentSerializer.plainText().serialize(message);
        System.out.println("[" + name + "] " + lastMessage);
    }

    @Override
    public void sendActionBar(Component message) {
        lastActionBar = PlainTextComponentSerializer.plainText().serialize(message);
        System.out.println("[" + name + " action bar] " + lastActionBar);
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastActionBar() {
        return lastActionBar;
    }

    /**
     * Turns the player's eyes to the middle of the block.
     */
    public void lookAt(Block block) {
        Location at = getLocation();
        facing = new Vector(block.x() + 0.5 - at.x(), block.y() + 0.5 - at.y() - EYE_HEIGHT, block.z() + 0.5 - at.z()).normalize();
    }

    /**
     * The first block that is not AIR along the way the player faces, within maxDistance blocks, else null.
     */
    public Block getTargetBlockExact(int maxDistance) {
        Location at = getLocation();
        // The ray is marched in 0.05-block steps instead of the server's exact ray trace, so it
        // can pass a block corner that a real trace would hit. The eye height also stays at 1.62
        // while sneaking, where the game lowers it.
        for (double distance = 0; distance <= maxDistance; distance += 0.05) {
            Block block = new Location(at.world(), at.x() + facing.getX() * distance,
                at.y() + EYE_HEIGHT + facing.getY() * distance, at.z() + facing.getZ() * distance).getBlock();
            if (block.getType() != Material.AIR) return block;
        }
        return null;
    }

    public void place(Block block) {
        ItemStack hand = inventory.getItemInMainHand();
        Material before = block.getType();
        block.setType(hand.getType());
        if (!call(new BlockPlaceEvent(block, hand, this))) {
            block.setType(before);
            return;
        }
        inventory.take(inventory.getHeldItemSlot(), 1);
    }

    public void breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block);
        if (!call(event)) return;
        Material type = block.getType();
        block.setType(Material.AIR);
        // Drops one item of the block's own material, unlike the game, where the loot depends on
        // the block and tool, so that stone, for instance, gives cobblestone.
        if (event.isDropItems()) block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(type, 1));
    }

    /**
     * A right-click with the main hand on the block, or at the air where block is null.
     */
    public void rightClick(Block block) {
        // Only the event is fired here, and nothing the game would do after an uncancelled click,
        // such as using the held item, happens.
        call(new PlayerInteractEvent(this, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block,
            EquipmentSlot.HAND));
    }

    public void scrollTo(int slot) {
        if (call(new PlayerItemHeldEvent(this, inventory.getHeldItemSlot(), slot))) inventory.setHeldItemSlot(slot);
    }

    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }
}
