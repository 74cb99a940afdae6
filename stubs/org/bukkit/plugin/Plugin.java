// Stand-in for the Paper API (not served by the registries).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

    Server getServer();

    String getName();
}
