// Stand-in for the Paper API (not served by the registries): a player or the console, who can run commands.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

import org.bukkit.Server;

public interface CommandSender extends Audience {

    Server getServer();
}
