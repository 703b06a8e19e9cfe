// Stand-in for the Bukkit server API, written from what this project calls; a real server brings its own.
package org.bukkit.event;

/**
 * Marks a class that a server may hand events to.
 */
public interface Listener {
}
