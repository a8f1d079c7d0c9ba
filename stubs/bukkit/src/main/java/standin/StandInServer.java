// Stand-in for a Bukkit server's own part: one loaded world, its plug-in manager and scheduler.
package standin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;

public class StandInServer implements Server {
	private final List<World> worlds = List.of(() -> "world");
	private final StandInPluginManager pluginManager = new StandInPluginManager();
	private final StandInScheduler scheduler = new StandInScheduler();

	/** Starts the server: Bukkit answers with this one from now on. */
	public StandInServer() {
		Bukkit.setServer(this);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public StandInPluginManager getPluginManager() {
		return pluginManager;
	}

	public StandInScheduler getScheduler() {
		return scheduler;
	}

	/** Advances the server by n ticks, 20 a second. */
	public void tick(int n) {
		scheduler.tick(n);
	}
}
