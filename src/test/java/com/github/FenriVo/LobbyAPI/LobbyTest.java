package com.github.FenriVo.LobbyAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.github.FenriVo.LobbyAPI.Events.StartEvent;
import com.github.FenriVo.LobbyAPI.LobbyManager.LobbyState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Runs the plug-in as the stand-in server loads it from target/classes through its plugin.yml.
 */
public class LobbyTest {
	private StandInServer server;
	private Plugin plugin;
	private Lobby lobby;
	/**
	 * JUnit 4 creates a new instance for each test method, so these players start with empty
	 * message lists in every test.
	 */
	private StandInPlayer a = new StandInPlayer("A"), b = new StandInPlayer("B"), c = new StandInPlayer("C");

	@Before
	public void start() throws Exception {
		server = new StandInServer();
		// Loading creates the main class named in plugin.yml, but its onEnable runs only where a
		// test calls enablePlugin.
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
		lobby = new Lobby();
		lobby.setPrefix("[L] ");
	}

	/**
	 * Every location lies in the server's one world and differs only by x, and the asserts compare
	 * locations by identity with assertSame.
	 */
	private Location loc(double x) {
		return new Location(server.getWorlds().get(0), x, 0, 0, 0, 0);
	}

	/**
	 * Gives the most recent message; it throws if the player has received none.
	 */
	private static String last(StandInPlayer p) {
		return p.getMessages().get(p.getMessages().size() - 1);
	}

	@Test
	public void enable() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured so the enable message can be compared, and it is put back
		// right after enabling.
		System.setOut(new PrintStream(printed));
		server.getPluginManager().enablePlugin(plugin);
		System.setOut(out);
		assertEquals("[LobbyAPI] LobbyAPI is now enabled.", printed.toString().trim());
		assertSame(plugin, LobbyAPIMain.getLobbyPlugin());
	}

	@Test
	public void joinAtMinPlayersSchedulesTheCountdown() {
		assertTrue(lobby.joinGame(a));
		assertEquals(LobbyState.WAITING, lobby.getLobbyPhase());
		lobby.joinGame(b);
		assertEquals(List.of(a, b), lobby.getPlayers());
		assertEquals(List.of("[L] A joined.", "[L] B joined."), a.getMessages());
		assertEquals(List.of("[L] B joined."), b.getMessages());
		assertTrue(lobby.getCountdownScheduler() > 0);
		assertEquals(LobbyState.COUNTDOWN, lobby.getLobbyPhase());
	}

	@Test
	public void leave() {
		lobby.joinGame(a);
		lobby.joinGame(b);
		lobby.leaveGame(a);
		assertEquals(List.of(b), lobby.getPlayers());
		assertEquals("[L] A left.", last(b));
		assertEquals("[L] B joined.", last(a));
	}

	@Test
	public void countdownAnnouncesAndSetsLevels() {
		lobby.setCountdown(12);
		lobby.joinGame(a);
		lobby.joinGame(b);
		a.getMessages().clear();
		// Nineteen ticks are one short of the countdown's first run, so the level is still the
		// default 0.
		server.tick(19);
		assertEquals(0, a.getLevel());
		server.tick(1);
		// With a countdown of 12, the first run comes after 20 ticks and shows 11 seconds left.
		// Ten more seconds bring the level down to 1.
		assertEquals(11, a.getLevel());
		assertEquals(11, b.getLevel());
		assertTrue(a.getMessages().isEmpty());
		server.tick(20 * 10);
		assertEquals(1, a.getLevel());
		List<String> expected = new ArrayList<String>();
		// Announcements come at 10 and from 5 down to 2 seconds, then in the singular at 1. The
		// runs at 11 and at 9 to 6 send nothing.
		for(int i : new int[] { 10, 5, 4, 3, 2 }) {
			expected.add("[L] The game starts in " + i + " seconds.");
		}
		expected.add("[L] The game starts in 1 second.");
		assertEquals(expected, a.getMessages());
		server.tick(20);
		assertEquals("[L] The game has started.", last(a));
	}

	@Test
	public void startResetsPlayersAndFiresStartEvent() {
		Lobby[] started = new Lobby[1];
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onStart(StartEvent e) {
				started[0] = e.getLobby();
			}
		}, plugin);
		lobby.setCountdown(2);
		lobby.setGameLocation(loc(5));
		a.setFoodLevel(3);
		a.setHealth(1);
		// These are two effects of distinct types, so clearing them takes one removePotionEffect
		// call per type.
		a.addPotionEffect(new PotionEffect(new PotionEffectType()));
		a.addPotionEffect(new PotionEffect(new PotionEffectType()));
		lobby.joinGame(a);
		lobby.joinGame(b);
		// With a countdown of 2, the first run after 20 ticks shows 1 second left, and the second
		// run 20 ticks later starts the game.
		server.tick(20);
		assertEquals(1, a.getLevel());
		server.tick(20);
		assertSame(lobby, started[0]);
		assertEquals(LobbyState.INGAME, lobby.getLobbyPhase());
		assertSame(lobby.getGameLocation(), a.getLocation());
		assertSame(lobby.getGameLocation(), b.getLocation());
		assertEquals(0, a.getLevel());
		assertEquals(20, a.getFoodLevel());
		assertEquals(20, a.getHealth(), 0);
		assertTrue(a.getActivePotionEffects().isEmpty());
		int messages = a.getMessages().size();
		// Once the game is on, 100 more ticks add no messages, which shows that no countdown task
		// is still running.
		server.tick(100);
		assertEquals(messages, a.getMessages().size());
	}

	@Test
	public void teleports() {
		lobby.joinGame(a);
		lobby.setLobbyLocation(loc(1));
		lobby.setGameLocation(loc(2));
		lobby.setOutOfGameLocation(loc(3));
		assertTrue(lobby.teleportPlayersToLobby());
		assertSame(lobby.getLobbyLocation(), a.getLocation());
		assertTrue(lobby.teleportPlayersToGame());
		assertSame(lobby.getGameLocation(), a.getLocation());
		assertTrue(lobby.teleportPlayersToOutOfGameLocation());
		assertSame(lobby.getOutOfGameLocation(), a.getLocation());
	}

	@Test
	public void endGameSendsEveryoneOut() {
		lobby.setCountdown(1);
		lobby.joinGame(a);
		lobby.joinGame(b);
		// A countdown of 1 starts the game on the first run, after 20 ticks.
		server.tick(20);
		lobby.endGame();
		assertSame(lobby.getOutOfGameLocation(), a.getLocation());
		assertSame(lobby.getOutOfGameLocation(), b.getLocation());
		assertEquals(LobbyState.WAITING, lobby.getLobbyPhase());
		assertTrue(lobby.getPlayers().isEmpty());
		// 0 means no countdown is scheduled.
		assertEquals(0, lobby.getCountdownScheduler());
	}

	@Test
	public void sendMessageGoesToEveryoneBehindThePrefix() {
		lobby.joinGame(a);
		lobby.joinGame(b);
		assertTrue(lobby.sendMessage("hi"));
		assertEquals("[L] hi", last(a));
		assertEquals("[L] hi", last(b));
	}

	@Test
	public void joinIsRefusedWhenFullInGameOrRestartingAndADuplicateAddsNobody() {
		lobby.setMaxPlayers(2);
		lobby.joinGame(a);
		// A repeat join still answers true, but it neither adds the player again nor sends a
		// second join message.
		assertTrue(lobby.joinGame(a));
		assertEquals(List.of(a), lobby.getPlayers());
		assertEquals(1, a.getMessages().size());
		assertTrue(lobby.joinGame(b));
		// Two players fill the maximum of 2, so C is refused.
		assertFalse(lobby.joinGame(c));
		lobby.clearPlayers();
		// The lobby is empty here, so the refusals below come from the phase alone.
		lobby.setLobbyPhase(LobbyState.INGAME);
		assertFalse(lobby.joinGame(c));
		lobby.setLobbyPhase(LobbyState.RESTARTING);
		assertFalse(lobby.joinGame(c));
		assertTrue(lobby.getPlayers().isEmpty());
	}

	@Test
	public void countdownStopsBelowMinPlayersAndALaterJoinStartsANewOne() {
		lobby.setCountdown(10);
		lobby.joinGame(a);
		lobby.joinGame(b);
		int first = lobby.getCountdownScheduler();
		server.tick(20);
		lobby.leaveGame(b);
		// After B leaves, the next run stops the countdown, resets the level to 0 and puts the
		// phase back to WAITING.
		server.tick(20);
		assertEquals(0, a.getLevel());
		assertEquals(LobbyState.WAITING, lobby.getLobbyPhase());
		int messages = a.getMessages().size();
		server.tick(40);
		assertEquals(messages, a.getMessages().size());
		lobby.joinGame(c);
		// The new countdown is a newly scheduled task with a higher id, and it restarts from the
		// full 10, so one second later the level is 9.
		assertTrue(lobby.getCountdownScheduler() > first);
		server.tick(20);
		assertEquals(9, a.getLevel());
	}

	@Test
	public void multipleGameLocationsGoByIndexAndWrapAround() {
		lobby.setMultipleGameLocations(true);
		// Players go by join index modulo the list size: with two locations, A goes to 0, B to 1
		// and C (index 2) back to 0; with four, C gets 2.
		lobby.setGameLocations(new ArrayList<Location>(List.of(loc(0), loc(1))));
		lobby.joinGame(a);
		lobby.joinGame(b);
		lobby.joinGame(c);
		lobby.teleportPlayersToGame();
		assertSame(lobby.getGameLocations().get(0), a.getLocation());
		assertSame(lobby.getGameLocations().get(1), b.getLocation());
		assertSame(lobby.getGameLocations().get(0), c.getLocation());
		lobby.setGameLocations(new ArrayList<Location>(List.of(loc(0), loc(1), loc(2), loc(3))));
		lobby.teleportPlayersToGame();
		assertSame(lobby.getGameLocations().get(2), c.getLocation());
	}

	@Test
	public void emptyLobbyAndStrangersAreLeftAlone() {
		// With no players, every broadcast and teleport answers false.
		assertFalse(lobby.sendMessage("hi"));
		assertFalse(lobby.teleportPlayersToLobby());
		assertFalse(lobby.teleportPlayersToGame());
		assertFalse(lobby.teleportPlayersToOutOfGameLocation());
		lobby.joinGame(a);
		// A player who never joined leaves without sending any message to those in the lobby.
		lobby.leaveGame(b);
		assertEquals(List.of("[L] A joined."), a.getMessages());
	}
}
