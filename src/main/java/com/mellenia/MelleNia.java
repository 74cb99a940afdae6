package com.mellenia;

import com.mellenia.blocks.PlacedTNTManager;
import com.mellenia.commands.GiveCommand;
import com.mellenia.explosion.ExplosionHandler;
import com.mellenia.items.CraftingRecipes;
import com.mellenia.items.CustomItems;
import com.mellenia.listeners.BlockBreakListener;
import com.mellenia.listeners.BlockPlaceListener;
import com.mellenia.listeners.DetonatorListener;
import com.mellenia.listeners.ScrollListener;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * MelleNia - A plugin that adds ultra-powerful TNT variants with adjustable radius.
 * 
 * TNT Cube: 25x power (Red)
 * A-Bomb: 500x power (Orange)
 * H-Bomb: 1000x power (Yellow) - Configurable multiplier (100x to 5000x)
 * 
 * A Detonator pairs with placed TNT blocks and detonates them.
 */
public class MelleNia extends JavaPlugin {

    private PlacedTNTManager placedTNTManager;
    private ExplosionHandler explosionHandler;

    /**
     * Order matters: CustomItems.init must run before the recipes are registered, because building
     * recipe items writes data under keys that init creates. The manager is built before the
     * handler and listeners, which all hold this one instance.
     */
    @Override
    public void onEnable() {
        // Initialize custom items
        CustomItems.init(this);
        
        // Initialize managers
        placedTNTManager = new PlacedTNTManager();
        // The handler shares the listeners' manager, so a detonation drops the tracked entry that
        // the other listeners look up.
        explosionHandler = new ExplosionHandler(this, placedTNTManager);
        
        // Register listeners
        getServer().getPluginManager().registerEvents(new BlockPlaceListener(placedTNTManager), this);
        getServer().getPluginManager().registerEvents(new BlockBreakListener(placedTNTManager), this);
        getServer().getPluginManager().registerEvents(new DetonatorListener(placedTNTManager, explosionHandler), this);
        getServer().getPluginManager().registerEvents(new ScrollListener(placedTNTManager), this);
        
        // Register commands
        GiveCommand giveCommand = new GiveCommand();
        // The "mellenia" command must be declared in the plugin descriptor, or getCommand returns
        // null.
        getCommand("mellenia").setExecutor(giveCommand);
        getCommand("mellenia").setTabCompleter(giveCommand);
        
        // Register crafting recipes
        CraftingRecipes.registerAll(this);
        
        getLogger().info("MelleNia enabled! TNT Cube, A-Bomb, and H-Bomb are ready.");
        getLogger().info("Use /mellenia <player> <item> to give items.");
    }

    @Override
    public void onDisable() {
        // Clear all placed TNT tracking
        placedTNTManager.clear();
        getLogger().info("MelleNia disabled.");
    }
}
