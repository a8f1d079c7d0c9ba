// Stand-in for a Bukkit server's plug-in manager: loads plug-ins through their plugin.yml and
// hands events to the listeners' @EventHandler methods.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class StandInPluginManager implements PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	/** Loads a plug-in jar or classes folder: creates the class that its plugin.yml names as main. */
	public Plugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		URL yml = loader.findResource("plugin.yml");
		if(yml == null) {
			throw new IllegalArgumentException("No plugin.yml in " + file);
		}
		// Its plain "key: value" lines read as properties.
		Properties description = new Properties();
		try(InputStream in = yml.openStream()) {
			description.load(in);
		}
		Plugin plugin = (Plugin) loader.loadClass(description.getProperty("main")).getConstructor().newInstance();
		plugins.put(description.getProperty("name"), plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Event event) {
		for(Listener listener : listeners) {
			for(Method m : listener.getClass().getDeclaredMethods()) {
				if(m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.setAccessible(true);
						m.invoke(listener, event);
					} catch(ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
