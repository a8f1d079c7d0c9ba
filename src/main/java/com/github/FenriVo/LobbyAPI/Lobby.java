/*
 * Holds one game lobby's settings, player list and phase, and drives its life cycle through the
 * Bukkit scheduler. joinGame adds players. When the minimum is met while the lobby is WAITING,
 * addPlayer schedules a Countdown task and switches to COUNTDOWN. That task later calls startGame,
 * which teleports the players, sets INGAME, resets them and fires StartEvent. endGame sends
 * everyone to the out-of-game location, empties the list and cancels the task. The task id in
 * sched is shared by startCountdown, endCountdown and endGame.
 */
package com.github.FenriVo.LobbyAPI;

import com.github.FenriVo.LobbyAPI.CountdownManager.Countdown;
import com.github.FenriVo.LobbyAPI.Events.StartEvent;
import com.github.FenriVo.LobbyAPI.LobbyManager.LobbyState;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class Lobby {

	// Variables
	private String Prefix = "§7[§1Prefix§7] " ;
	private String Name = "Name";
	private int maxPlayers = 24;
	private int minPlayers = 2;
	private int countdown = 60;
	/**
	 * Task id returned by scheduleSyncRepeatingTask. It is 0 until a countdown is scheduled, and
	 * endGame resets it to 0 but endCountdown does not.
	 */
	private int sched = 0;

	/**
	 * These defaults use the origin of the server's first loaded world, so building a Lobby needs
	 * at least one loaded world.
	 */
	private Location LobbyLoc = new Location(Bukkit.getServer().getWorlds().get(0), 0.0, 0.0, 0.0, 0, 0);
	private Location GameLoc = new Location(Bukkit.getServer().getWorlds().get(0), 0.0, 0.0, 0.0, 0, 0);
	private Location OutOfGameLoc = new Location(Bukkit.getServer().getWorlds().get(0), 0.0, 0.0, 0.0, 0, 0);
	private ArrayList<Location> GameLocations = new ArrayList<Location>();

	private boolean multipleGameLocations = false;

	private LobbyState LobbyPhase = LobbyState.WAITING;

	/**
	 * Public, and getPlayers hands out this same list, so changes made by callers affect counts,
	 * messages and teleports.
	 */
	public ArrayList<Player> Players = new ArrayList<Player>();

	/**
	 * In the countdown text, % is replaced by the seconds left; in the join and quit texts it is
	 * replaced by the player's display name.
	 */
	private String CountdownMessage1 = "The game starts in % seconds.";
	private String CountdownMessage2 = "The game starts in 1 second.";
	private String StartMessage = "The game has started.";
	private String JoinMessage = "% joined.";
	private String QuitMessage = "% left.";

	// SETTERS
	public void setPrefix(String s) {
		Prefix = s;
	}
	public void setName(String s) {
		Name = s;
	}
	public void setMaxPlayers(int i) {
		maxPlayers = i;
	}
	public void setMinPlayers(int i) {
		minPlayers = i;
	}
	public void setCountdown(int i) {
		countdown = i;
	}
	public void setLobbyLocation(Location loc) {
		LobbyLoc = loc;
	}
	public void setGameLocation(Location loc) {
		GameLoc = loc;
	}
	public void setOutOfGameLocation(Location loc) {
		OutOfGameLoc = loc;
	}
	public void setGameLocations(ArrayList<Location> locs) {
		GameLocations = locs;
	}
	public void setMultipleGameLocations(boolean b) {
		multipleGameLocations = b;
	}
	public void setLobbyPhase(LobbyState s) {
		LobbyPhase = s;
	}
	// END OF SETTERS

	// GETTERS
	public String getPrefix() {
		return Prefix;
	}
	public String getName() {
		return Name;
	}
	public int getMaxPlayers() {
		return maxPlayers;
	}
	public int getMinPlayers() {
		return minPlayers;
	}
	public int getCountdown() {
		return countdown;
	}
	public Location getLobbyLocation() {
		return LobbyLoc;
	}
	public Location getGameLocation() {
		return GameLoc;
	}
	public Location getOutOfGameLocation() {
		return OutOfGameLoc;
	}
	public ArrayList<Location> getGameLocations() {
		return GameLocations;
	}
	/**
	 * The getter for the multipleGameLocations flag; unlike the setter of the same name, it takes
	 * no argument.
	 */
	public boolean setMultipleGameLocations() {
		return multipleGameLocations;
	}
	public LobbyState getLobbyPhase() {
		return LobbyPhase;
	}
	public int getCountdownScheduler() {
		return sched;
	}
	public ArrayList<Player> getPlayers() {
		return Players;
	}
	// END OF GETTERS

	// Players Management
	public void clearPlayers() {
		Players.clear();
	}
	/**
	 * Returns false only for a duplicate, and true otherwise whether or not a countdown starts. A
	 * countdown starts only when the size reaches minPlayers while WAITING; with minPlayers 2, the
	 * second player starts it.
	 */
	public boolean addPlayer(Player p) {
		if(Players.contains(p)) {
			return false;
		} else {
			Players.add(p);

			if(Players.size() >= minPlayers) {
				if(LobbyPhase == LobbyState.WAITING) {
					startCountdown();
					// The first tick comes 20 ticks after scheduling, so the phase is already
					// COUNTDOWN before the task first runs.
					LobbyPhase = LobbyState.COUNTDOWN;
					return true;
				}
			}
		}

		return true;
	}
	public boolean removePlayer(Player p) {
		if(Players.contains(p)) {
			Players.remove(p);
			return true;
		}
		return false;
	}
	public boolean isInGame(Player p) {
		if(Players.contains(p)) {
			return true;
		}
		return false;
	}
	// END OF Players Management

	// GAME MANAGEMENT
	public boolean joinGame(Player p) {
		// Refuses when the lobby is full or the phase is RESTARTING or INGAME. A player who is
		// already in the lobby still gets true, but no second join message.
		if(!isFull() && LobbyPhase != LobbyState.RESTARTING && LobbyPhase != LobbyState.INGAME) {
			if(!isInGame(p)) {
				addPlayer(p);

				sendMessage(getJoinMessage().replace("%", p.getDisplayName()));
			}
		} else {
			return false;
		}

		return true;
	}
	public void leaveGame(Player p) {
		if(isInGame(p)) {
			removePlayer(p);
			// Check for End
			checkForEnd();

			// Sent after the removal, so the leaving player does not receive their own quit
			// message.
			sendMessage(getQuitMessage().replace("%", p.getDisplayName()));
		}
	}
	/**
	 * Does nothing here; a subclass that overrides it is called by leaveGame after each removal.
	 */
	public void checkForEnd() {
	}
	// Endgame should be implemented by Developer
	// END OF GAME MANAGEMENT

	// INFO : True -- False -------------------------------------------------------------------------
	public boolean isFull() {
		// The bound is inclusive, so with maxPlayers 24 the 24th player makes the lobby full.
		if(Players.size() >= maxPlayers) {
			return true;
		}
		return false;
	}
	public boolean canStart() {
		if(Players.size() >= minPlayers) {
			return true;
		}
		return false;
	}
	//-----------------------------------------------------------------------------------------------
	
	// TELEPORTING ----------------------------------------------------------------------------------
	public boolean teleportPlayersToGame() {
		if (Players.isEmpty()) {
			return false;
		} else {
			if(!multipleGameLocations) {
				for(Player p : Players) {
					p.teleport(GameLoc);
				}
			} else {
				// The lists are walked by index, so the order of Players decides which player gets
				// which location.
				if(Players.size() > GameLocations.size()) {
					// More players than locations: wrap around the locations
					for(int i = 0; i < Players.size(); i++) {
						if(i >= GameLocations.size()) {
							// With 3 locations, player 7 gets location 1, so players share locations in turn.
							Players.get(i).teleport(GameLocations.get(i % GameLocations.size()));
						} else {
							Players.get(i).teleport(GameLocations.get(i));
						}
					}
				} else {
					// Here each player gets a location of their own, and any extra locations stay
					// unused.
					for(int i = 0; i < Players.size(); i++) {
						Players.get(i).teleport(GameLocations.get(i));
					}
				}
			}
		}
		return true;
	}
	public boolean teleportPlayersToLobby() {
		// If players are empty, can't teleport em'.
		if(Players.isEmpty()) {
			return false;
		} else {
			for(Player p : Players) {
				p.teleport(LobbyLoc);
			}
		}
		return true;
	}
	public boolean teleportPlayersToOutOfGameLocation() {
		if(Players.isEmpty()) {
			return false;
		} else {
			for(Player p : Players) {
				p.teleport(OutOfGameLoc);
			}
		}
		return true;
	}
	// END OF TELEPORTING ---------------------------------------------------------------------------

	
	
	// SHUTDOWN, BOOT UP ----------------------------------------------------------------------------
	public void endGame() {
		// Teleports Players to the out-of-game location
		teleportPlayersToOutOfGameLocation();
		// Sets Lobby-Phase to WAITING
		setLobbyPhase(LobbyState.WAITING);
		// Clears Player-ArrayList
		Players.clear();
		// Cancels a countdown that is still running, then sets countdown-scheduler to 0
		Bukkit.getScheduler().cancelTask(sched);
		// Reset so that getCountdownScheduler reports no task after the game ends.
		sched = 0;
	}
	public void startGame() {
		teleportPlayersToGame();
		// startGame sets INGAME here, and Countdown sets it again after startGame returns.
		LobbyPhase = LobbyState.INGAME;
		
		endCountdown();
		
		// Fired last, so listeners see players who are already placed, reset, and no longer
		// counting down.
		Bukkit.getServer().getPluginManager().callEvent(new StartEvent(this));
	}
	// END OF SHUTDOWN, BOOT UP ---------------------------------------------------------------------

	
	
	// SENDS MESSAGES -------------------------------------------------------------------------------
	public boolean sendMessage(String message) {
		//Sending message to everyone
		if(Players.isEmpty()) {
			//If there are no players, there can be no message.
			return false;
		} else {
			for(Player p : Players) {
				// The prefix and the message are joined directly, so any separator has to be part
				// of the prefix.
				p.sendMessage(Prefix + message);
			}
		}
		return true;
	}
	// END OF SENDING MESSAGES ----------------------------------------------------------------------

	
	
	// Countdown stuff yeah
	public boolean endCountdown() {
		// Always returns true. For an empty list the reset is skipped, but the task is still
		// cancelled.
		if(Players.isEmpty()) {
			// If theres nobody, nothing will happen
		} else {
			for(Player p : Players) {
				p.setLevel(0);
				p.setFoodLevel(20);
				// Health, food, level and potion effects are all reset so that every player starts
				// the game equal.
				p.setHealth(p.getMaxHealth());
				for(PotionEffect effect : p.getActivePotionEffects()) {
					p.removePotionEffect(effect.getType());
				}
			}
		}
		
		// Cancels Countdown
		Bukkit.getScheduler().cancelTask(sched);
		return true;
	}
	public void setLevel(int i) {
		if(Players.isEmpty()) { return; }
		for(Player p : Players) {
			p.setLevel(i);
		}
	}
	public void startCountdown() {
		// Runs Countdown on the main thread every 20 ticks, first after 20 ticks, which is about
		// once a second. The current countdown value is copied into the task, so a later
		// setCountdown does not change a countdown that is already running.
		sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(LobbyAPIMain.getLobbyPlugin(), new Countdown(countdown, this), 20L, 20L);
	}
	// End of Countdown


	// Messaging system
	public void setCountdownMessage1(String s) {
		CountdownMessage1 = s;
	}
	public void setCountdownMessage2(String s) {
		CountdownMessage2 = s;
	}
	public void setStartMessage(String s) {
		StartMessage = s;
	}
	public void setJoinMessage(String s) {
		JoinMessage = s;
	}
	public void setQuitMessage(String s) {
		QuitMessage = s;
	}
	
	public String getCountdownMessage1() {
		return CountdownMessage1;
	}
	public String getCountdownMessage2() {
		return CountdownMessage2;
	}
	public String getStartMessage() {
		return StartMessage;
	}
	public String getJoinMessage() {
		return JoinMessage;
	}
	public String getQuitMessage() {
		return QuitMessage;
	}
}
