// Stand-in for the Paper API (not served by the registries): a task run on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    private long wait;
    private long period;
    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.wait = delay;
        this.period = period;
        plugin.getServer().schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * One server tick: runs the task once its wait is over, then waits the period again.
     */
    public void tick() {
        if (!cancelled && wait-- <= 0) {
            wait = period - 1;
            run();
        }
    }
}
