// Stand-in for the Bukkit server API, written from what this project calls; a real server brings its own.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * A plug-in's main class: the server gives it its data folder, then enables and disables it.
 */
public abstract class JavaPlugin {

	private File dataFolder;

	/**
	 * How the stand-in server hands the plug-in its data folder.
	 */
	public void setDataFolder(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * The data folder's config.yml, with the jar's config.yml answering for the keys it lacks.
	 */
	public YamlConfiguration getConfig() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream in = defaultConfig()) {
			Map<?, ?> defaults = new Yaml().load(in);
			defaults.forEach((key, value) -> {
				if (!config.contains(key.toString())) {
					config.set(key.toString(), value);
				}
			});
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		return config;
	}

	/**
	 * Copies the jar's config.yml into the data folder when none is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = defaultConfig()) {
				Files.copy(in, file.toPath());
			} catch (IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	private InputStream defaultConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
