// Stand-in for the Paper API (not served by the registries): the base of a plugin that the server loads.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private Logger logger;

    /**
     * Called by the server when it loads the plugin, before onEnable.
     */
    public final void init(Server server, String name) {
        this.server = server;
        this.name = name;
        this.logger = Logger.getLogger(name);
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
