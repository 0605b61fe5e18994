// Stand-in for the server API.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long wait;

    public BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.wait = delay;
        this.period = period;
    }

    public void cancel() {
        wait = -1;
    }

    // Counts a tick, running the task when due; true once cancelled.
    public boolean tick() {
        if (wait-- == 0) {
            wait = period - 1;
            task.run();
        }
        return wait < 0;
    }
}
