/*
 * Runs a lobby's pre-game countdown as a repeating scheduler task. Each run lowers the counter,
 * announces selected values and shows the count as the players' level. At zero it starts the game.
 * If the lobby drops below its minimum player count, the task ends itself and puts the lobby back
 * into WAITING.
 */
package com.github.FenriVo.LobbyAPI.CountdownManager;

import com.github.FenriVo.LobbyAPI.Lobby;
import com.github.FenriVo.LobbyAPI.LobbyManager.LobbyState;

import org.bukkit.entity.Player;

public class Countdown implements Runnable {

	// INTEGERS, STRINGS, BOOLEANS -----------------------------
	private int counter = 0;
	// END OF INTEGERS, STRINGS, BOOLEANS ----------------------

	private Lobby lobby;
	
	// CONSTRUCTORS --------------------------------------------
	public Countdown(int c, Lobby l) {
		counter = c;
		lobby = l;
	}
	// END OF CONSTRUCTORS -------------------------------------
	
	
	
	@Override
	public void run() {		
		if(lobby.canStart()) {
			// The counter is lowered before it is checked, so a countdown built with 6 shows 5 on
			// its first run.
			counter--;
			if(counter > 1) {
				// The % in the message becomes the count, so with the default text a counter of 5
				// sends "The game starts in 5 seconds."
				if(counter == 60 || counter == 45 || counter == 30 || counter == 20 || counter == 15 || counter == 10 || counter <= 5) {
					lobby.sendMessage(lobby.getCountdownMessage1().replaceAll("%", String.valueOf(counter)));	
				}
				
				for(Player p : lobby.getPlayers()) {
					p.setLevel(counter);
				}
			} else if(counter == 1) {
				lobby.sendMessage(lobby.getCountdownMessage2());	
				for(Player p : lobby.getPlayers()) {
					p.setLevel(counter);
				}
			} else {
				// Reached when the counter hits 0, or below 0 if the countdown was built with 1 or
				// less. startGame itself ends the countdown and cancels this task.
				lobby.sendMessage(lobby.getStartMessage());
				lobby.startGame();
				lobby.endCountdown();
				lobby.setLobbyPhase(LobbyState.INGAME);
			}
		} else{
			lobby.endCountdown();
			lobby.setLobbyPhase(LobbyState.WAITING);
		}
	}
}
