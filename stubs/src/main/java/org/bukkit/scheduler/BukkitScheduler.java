package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler: repeating tasks on the main thread, counted in ticks. */
public class BukkitScheduler {
    private static class Task {
        final JavaPlugin plugin;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(JavaPlugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
    private int lastId;
    private long tick;

    /** The task first runs on the tick after the delay, never during this call. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(plugin, task, tick + Math.max(1, delay), Math.max(1, period)));
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /** Only the tasks that this plug-in scheduled. */
    public void cancelTasks(JavaPlugin plugin) {
        for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
            if (tasks.get(id).plugin == plugin) {
                tasks.remove(id);
            }
        }
    }

    public void cancelAllTasks() {
        tasks.clear();
    }

    /** One tick of the server: runs each task that is due, unless a task before it cancelled it. */
    public void tick() {
        tick++;
        for (Integer id : new ArrayList<Integer>(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task == null || task.nextRun > tick) {
                continue;
            }
            task.nextRun = tick + task.period;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Logger.getLogger("Minecraft").log(Level.WARNING, "Task #" + id + " threw an exception", e);
            }
        }
    }
}
