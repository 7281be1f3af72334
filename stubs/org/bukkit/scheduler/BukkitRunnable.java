// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    /**
     * Returns void here; Bukkit's returns a BukkitTask.
     */
    public void runTaskTimer(Plugin plugin, long delay, long period) { Bukkit.getServer().schedule(this, delay, period); }
    public void runTaskLater(Plugin plugin, long delay) { Bukkit.getServer().schedule(this, delay, 0); }
    public boolean isCancelled() { return cancelled; }
    public void cancel() { cancelled = true; }
}
