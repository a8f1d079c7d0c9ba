// Stand-in for the Bukkit server API; the stand-in plug-in manager keeps the listeners itself.
package org.bukkit.event;

public class HandlerList {
}
