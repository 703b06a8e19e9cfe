// Stand-in for the Bukkit server API, written from what this project calls; a real server brings its own.
package org.bukkit.configuration;

/**
 * Thrown when a file's text is not a configuration.
 */
public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message) {
		super(message);
	}

	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
