// Stand-in for the Paper API (not served by the registries).
package org.bukkit.event;

public interface Listener {
}
