// Stand-in for the Minecraft server (not rebuilt): loads the plugin through plugin.yml, keeps one flat world,
// the players, commands, recipes and scheduled tasks, and runs the server's ticks.
package org.bukkit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public Server getServer() {
            return Server.this;
        }

        @Override
        public void sendMessage(Component message) {
            System.out.println(PlainTextComponentSerializer.plainText().serialize(message));
        }
    };
    private JavaPlugin plugin;

    /**
     * Reads plugin.yml from the classpath, creates its main class with the commands it names, and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, properties) -> commands.put(name, new PluginCommand((String) properties.get("usage"))));

        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public Player join(String name, Location location) {
        Player player = new Player(this, name, location);
        players.put(name, player);
        location.getWorld().addEntity(player);
        return player;
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Runs a command line for the sender; an executor that returns false gets the usage sent.
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage(Component.text("Unknown command: " + words[0]));
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(Component.text(command.getUsage()));
        }
        return true;
    }

    /**
     * What the command's tab completion offers for a line typed so far (the last word may be empty).
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = commands.get(words[0]);
        if (command == null) return List.of();
        return command.getTabCompleter().onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void addRecipe(ShapedRecipe recipe) {
        recipes.put(recipe.getKey(), recipe);
    }

    public ShapedRecipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    /**
     * The result of the recipe that the 3x3 grid (row by row, null for an empty cell) makes, else null.
     */
    public ItemStack craft(ItemStack[] grid) {
        return recipes.values().stream().filter(recipe -> recipe.matches(grid)).findFirst()
            .map(ShapedRecipe::getResult).orElse(null);
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (BukkitRunnable task : List.copyOf(tasks)) task.tick();
            tasks.removeIf(BukkitRunnable::isCancelled);
        }
    }
}
