// Stand-in for the Bukkit server API, written from what this project calls; a real server brings its own.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Flat keys in their order, read from and written to a YAML file by SnakeYAML.
 */
public class YamlConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * The file's keys, or an empty configuration when the file cannot be loaded.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file.getPath());
		} catch (IOException | InvalidConfigurationException ex) {
			// Nothing loaded: the configuration stays empty.
		}
		return config;
	}

	/**
	 * Replaces what this holds with the file's keys. A missing file throws FileNotFoundException.
	 */
	public void load(String path) throws IOException, InvalidConfigurationException {
		Object parsed;
		try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
			parsed = yaml().load(reader);
		} catch (YAMLException ex) {
			throw new InvalidConfigurationException(ex);
		}
		if (parsed != null && !(parsed instanceof Map)) {
			throw new InvalidConfigurationException(path + " does not hold a map of keys");
		}
		values.clear();
		if (parsed != null) {
			((Map<?, ?>) parsed).forEach((key, value) -> values.put(String.valueOf(key), value));
		}
	}

	/**
	 * Writes the keys in their order, creating missing parent folders.
	 */
	public void save(String path) throws IOException {
		File file = new File(path).getAbsoluteFile();
		file.getParentFile().mkdirs();
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			yaml().dump(values, writer);
		}
	}

	public boolean contains(String key) {
		return values.get(key) != null;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setSplitLines(false);
		return new Yaml(options);
	}
}
