/*
 * Gives an online player, named exactly by the first argument, one custom TNT or one detonator
 * chosen by the second argument, and suggests names for both arguments. onCommand resolves the
 * target first, then tries the item word as a TNT type through TNTType.fromName, and falls back to
 * the detonator only when that returns null. The ITEMS list is shared by the unknown-item message
 * and the second argument's completion.
 */
package com.mellenia.commands;

import com.mellenia.blocks.TNTType;
import com.mellenia.items.CustomItems;

import java.util.List;
import java.util.Locale;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /mellenia &lt;player&gt; &lt;item&gt; - gives a custom TNT or a Detonator to a player.
 */
public class GiveCommand implements CommandExecutor, TabCompleter {

    private static final List<String> ITEMS = List.of("tnt_cube", "a_bomb", "h_bomb", "detonator");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes the server send the command's usage text, so any word count other
        // than exactly two shows usage rather than an error.
        if (args.length != 2) return false;

        Player target = sender.getServer().getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(Component.text("Player not found: " + args[0]).color(NamedTextColor.RED));
            return true;
        }

        TNTType type = TNTType.fromName(args[1]);
        ItemStack item;
        if (type != null) {
            item = CustomItems.createTNTItem(type, 1);
        } else if (args[1].equalsIgnoreCase("detonator")) {
            item = CustomItems.createDetonator(1);
        } else {
            sender.sendMessage(Component.text("Unknown item: " + args[1] + ". Use one of: " + String.join(", ", ITEMS))
                .color(NamedTextColor.RED));
            return true;
        }

        target.getInventory().addItem(item);
        sender.sendMessage(Component.text("Gave ").color(NamedTextColor.GREEN)
            .append(item.getItemMeta().displayName())
            .append(Component.text(" to " + target.getName()).color(NamedTextColor.GREEN)));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options;
        if (args.length == 1) {
            options = sender.getServer().getOnlinePlayers().stream().map(Player::getName).toList();
        } else if (args.length == 2) {
            options = ITEMS;
        } else {
            return List.of();
        }

        // The last word is matched case-insensitively as a prefix of each option. An empty last
        // word, as after a trailing space, keeps every option, and "/mellenia Alex h" offers only
        // h_bomb.
        String typed = args[args.length - 1].toLowerCase(Locale.ROOT);
        return options.stream().filter(option -> option.toLowerCase(Locale.ROOT).startsWith(typed)).toList();
    }
}
