// Stand-in for a Bukkit server's scheduler: runs repeating tasks as the server's ticks advance.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInScheduler implements BukkitScheduler {
	private static class Task {
		final Runnable run;
		final long period;
		long next;

		Task(Runnable run, long next, long period) {
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId = 0;
	private long now = 0;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		if(plugin == null) {
			throw new IllegalArgumentException("Plugin cannot be null");
		}
		tasks.put(++lastId, new Task(task, now + delay, period));
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
	}

	void tick(int n) {
		for(int i = 0; i < n; i++) {
			now++;
			for(Task task : new ArrayList<Task>(tasks.values())) {
				// A task cancelled earlier in this tick no longer runs.
				if(task.next == now && tasks.containsValue(task)) {
					task.next += task.period;
					task.run.run();
				}
			}
		}
	}
}
