// Stand-in for the Paper API (not served by the registries): the materials the plugin and its tries use.
package org.bukkit;

public enum Material {
    AIR(false), STONE(true), BEDROCK(true), BARRIER(true), END_PORTAL_FRAME(true), END_PORTAL(false),
    COMMAND_BLOCK(true), CHAIN_COMMAND_BLOCK(true), REPEATING_COMMAND_BLOCK(true), FIRE(false),
    RED_CONCRETE(true), ORANGE_CONCRETE(true), YELLOW_CONCRETE(true), TNT(true),
    BLAZE_ROD(false), REDSTONE_TORCH(false), IRON_INGOT(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
