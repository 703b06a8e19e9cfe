// Stand-in for the Bukkit server API, written from what this project calls; a real server brings its own.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Does with the plug-in what a server does: reads plugin.yml, creates its main class, gives it the
 * data folder <server folder>/plugins/<name>, enables it and disables it.
 */
public final class StandInServer {

	public static void main(String[] args) throws Exception {
		Map<?, ?> description;
		try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.setDataFolder(new File(args[0], "plugins/" + description.get("name")));
		plugin.onEnable();
		plugin.onDisable();
	}
}
