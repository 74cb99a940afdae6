// Stand-in for the Paper API (not served by the registries): a key in a plugin's namespace.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {

    /**
     * Key characters go unchecked here, unlike Bukkit, which throws on invalid ones.
     */
    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key);
    }
}
