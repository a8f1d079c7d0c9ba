// Stand-in for a player on a Bukkit server: keeps what the calls set, and the messages received.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {
	private final String name;
	private final List<String> messages = new ArrayList<String>();
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();
	private int level = 0;
	private int foodLevel = 20;
	private double health = 20;
	private Location location;

	public StandInPlayer(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setFoodLevel(int level) {
		foodLevel = level;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	/**
	 * This stub keeps any health value, unlike Bukkit, which throws IllegalArgumentException
	 * outside 0 to the maximum health.
	 */
	public void setHealth(double health) {
		this.health = health;
	}

	public double getHealth() {
		return health;
	}

	/**
	 * The value is always 20 here, whereas Bukkit's maximum health can be changed.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Location getLocation() {
		return location;
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.add(effect);
	}

	/** A copy, so the caller may remove effects while it walks it. */
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.removeIf(e -> e.getType() == type);
	}
}
