/*
 * The plugin entry point only logs enabling and disabling. getLobbyPlugin looks the plugin up by
 * the name LobbyAPI so that Lobby can pass it to the scheduler.
 */
package com.github.FenriVo.LobbyAPI;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class LobbyAPIMain extends JavaPlugin {

	public void onEnable() {
		System.out.println("[LobbyAPI] LobbyAPI is now enabled.");
	}	

	public void onDisable() {
		System.out.println("[LobbyAPI] LobbyAPI is now disabled.");
	}

	public static Plugin getLobbyPlugin() {
		return Bukkit.getPluginManager().getPlugin("LobbyAPI");
	}
}
