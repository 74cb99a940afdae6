// Stand-in for the Paper API (not served by the registries): a command that plugin.yml names.
package org.bukkit.command;

public class PluginCommand extends Command {

    private final String usage;
    /**
     * Starts null here, whereas in Bukkit the owning plugin is the default executor.
     */
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return tabCompleter;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }
}
