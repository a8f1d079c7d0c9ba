// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	List<World> getWorlds();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();
}
