// The start: does a Bukkit server's part with the stand-in server of stubs/, loads the built
// plug-in through its plugin.yml, and runs one lobby the way a plug-in that uses LobbyAPI would.
import java.io.File;
import java.util.ArrayList;

import com.github.FenriVo.LobbyAPI.Lobby;
import com.github.FenriVo.LobbyAPI.Events.StartEvent;
import com.github.FenriVo.LobbyAPI.LobbyManager.LobbyState;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

import standin.StandInPlayer;
import standin.StandInServer;

public class Start implements Listener {

	@EventHandler
	public void onStart(StartEvent e) {
		System.out.println("StartEvent: lobby " + e.getLobby().getName() + " is " + e.getLobby().getLobbyPhase());
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		// Loads the packaged jar from target, so the plug-in must be built first; enabling it runs
		// its onEnable.
		Plugin plugin = server.getPluginManager().loadPlugin(new File("target/LobbyAPI-1.0.jar"));
		server.getPluginManager().enablePlugin(plugin);
		// Registered so that onStart prints when the lobby fires its StartEvent.
		server.getPluginManager().registerEvents(new Start(), plugin);

		World world = server.getWorlds().get(0);
		Lobby lobby = new Lobby();
		lobby.setName("Arena");
		lobby.setMinPlayers(2);
		lobby.setCountdown(5);
		lobby.setMultipleGameLocations(true);
		lobby.setOutOfGameLocation(new Location(world, 0, 70, 100, 0, 0));
		ArrayList<StandInPlayer> players = new ArrayList<StandInPlayer>();
		for(String name : args.length > 0 ? args : new String[] { "Alex", "Sam", "Kim" }) {
			players.add(new StandInPlayer(name));
			// Each player gets one game location, 10 blocks apart along x: 10, 20 and 30 for the
			// three default names.
			lobby.getGameLocations().add(new Location(world, 10 * players.size(), 64, 0, 0, 0));
		}

		for(StandInPlayer p : players) {
			System.out.println(p.getDisplayName() + " joins: " + lobby.joinGame(p));
		}
		// A repeat join answers true but adds no one.
		System.out.println(players.get(0).getDisplayName() + " joins again: " + lobby.joinGame(players.get(0)));

		// Each pass is one second of 20 ticks. With a countdown of 5 the game starts in the fifth
		// pass, and 60 passes bound the wait if it never starts.
		for(int second = 0; second < 60 && lobby.getLobbyPhase() != LobbyState.INGAME; second++) {
			server.tick(20);
		}
		for(StandInPlayer p : players) {
			System.out.println(p.getDisplayName() + ": " + p.getMessages() + " level " + p.getLevel() + " at " + p.getLocation());
		}
		System.out.println("Phase: " + lobby.getLobbyPhase());

		// Ending sends everyone to the out-of-game location, empties the lobby and sets its phase
		// back to WAITING.
		lobby.endGame();
		for(StandInPlayer p : players) {
			System.out.println(p.getDisplayName() + " at " + p.getLocation());
		}
		System.out.println("Phase: " + lobby.getLobbyPhase());
		server.getPluginManager().disablePlugin(plugin);
	}
}
