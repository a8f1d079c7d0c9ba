package com.github.FenriVo.LobbyAPI.LobbyManager;

public enum LobbyState {

	/**
	 * addPlayer moves WAITING to COUNTDOWN; joinGame refuses RESTARTING and INGAME.
	 */
	RESTARTING, WAITING, COUNTDOWN, INGAME
	
	/*
	 * Restarting:	The game is restarting/endgame
	 * 
	 * Waiting: 	The game is waiting for players
	 * 
	 * Countdown:	The game has enough players for the countdown to start
	 * 
	 * InGame:		The game starts
	 */
}
