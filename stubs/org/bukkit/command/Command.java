// Stand-in for the Paper API (not served by the registries): a server command.
package org.bukkit.command;

public class Command {
}
