/*
 * A Bukkit event that Lobby.startGame fires after the players have been moved to the game,
 * carrying the lobby so that listeners can react to the start.
 */
package com.github.FenriVo.LobbyAPI.Events;

import com.github.FenriVo.LobbyAPI.Lobby;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class StartEvent extends Event{
	private static final HandlerList handlers = new HandlerList();
	private Lobby lobby;
	
	public StartEvent(Lobby l) {
		lobby = l;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	
	/**
	 * Bukkit reads this static list, and it must be the same one that getHandlers returns.
	 */
	public static HandlerList getHandlerList() {
		return handlers;
	}
	
	public Lobby getLobby() {
		return lobby;
	}
}
