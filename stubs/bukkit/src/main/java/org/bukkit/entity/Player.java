// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player {
	String getDisplayName();

	void sendMessage(String message);

	void setLevel(int level);

	void setFoodLevel(int level);

	void setHealth(double health);

	double getMaxHealth();

	boolean teleport(Location location);

	Collection<PotionEffect> getActivePotionEffects();

	void removePotionEffect(PotionEffectType type);
}
