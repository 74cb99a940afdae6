// Stand-in for the Paper API (not served by the registries).
package org.bukkit;

public enum SoundCategory {
    BLOCKS
}
