// Bukkit API stand-in: run on the stand-in server's ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

import standin.Server;

public abstract class BukkitRunnable implements Runnable {
	public long next, period;

	/**
	 * Scheduling twice or cancelling an unscheduled runnable is silent here; Bukkit throws
	 * IllegalStateException.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period){
		this.next = Server.it.tick + Math.max(delay, 1);
		this.period = Math.max(period, 1);
		Server.it.tasks.add(this);
		return this::cancel;
	}

	public void cancel(){ Server.it.tasks.remove(this); }
}
