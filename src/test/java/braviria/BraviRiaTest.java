/*
 * Tests the plug-in's enable step, using a fresh JUnit temporary folder as its data folder. Each
 * test writes the config and language files it needs, then calls start(), which sets the folder
 * and runs onEnable. It then checks the text fields that were loaded, the files left on disk, and
 * log lines caught by a handler that messages() attaches.
 */
package braviria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the plug-in as the stand-in server does, on a temporary data folder.
 */
class BraviRiaTest {

	/**
	 * Logger named after the Languages class; the broken-file test listens here for its SEVERE
	 * line.
	 */
	private static final Logger LANGUAGES_LOG = Logger.getLogger(Languages.class.getName());

	/**
	 * Each test gets an empty folder, so the first start finds no config.yml.
	 */
	@TempDir
	Path folder;

	@Test
	void firstStartInstallsEnglishAndReadsItBack() throws IOException {
		BraviRia plugin = start();
		assertTrue(Files.exists(folder.resolve("config.yml")));
		// A first start writes complete English files, with 40 game keys and 20 console keys.
		assertEquals(40, ((Map<?, ?>) new Yaml().load(Files.readString(folder.resolve("languages/en/game.yml")))).size());
		assertEquals(20, ((Map<?, ?>) new Yaml().load(Files.readString(folder.resolve("languages/en/console.yml")))).size());
		assertEquals("Unknown command", plugin.Unknown_command);
		// The backslash is doubled in the Java literal, so the expected text holds a single
		// backslash.
		assertEquals("Date\\Time: %dy - year, %dm - month, %dd - day, %th - hour, %tm - minute %ts - second", plugin.Group_creating_step_2_3);
		assertEquals("Continue: Type %1 or %2", plugin.Group_creating_step_3_1);
		assertEquals("Goodbye", plugin.Stop_plugin);

		// The second start reads back the files the first one wrote, so equal values show the
		// texts round-trip unchanged.
		BraviRia again = start();
		assertEquals(plugin.Group_creating_step_2_3, again.Group_creating_step_2_3);
		assertEquals(plugin.Group_creating_step_3_1, again.Group_creating_step_3_1);
		assertEquals(plugin.Initialization_complete, again.Initialization_complete);
	}

	@Test
	void eachLanguageIsChosenOnItsOwnAndKeepsItsValues() throws IOException {
		// The game and console languages are chosen separately: German for the game, Russian for
		// the console.
		write("config.yml", "language: de\nconsole_language: ru\n");
		write("languages/de/game.yml", "Unknown_command: Unbekannter Befehl\nBlack: Schwarz\n");
		write("languages/ru/console.yml", "Stop_plugin: Пока\n");
		// This German console file must be ignored, because console_language is ru.
		write("languages/de/console.yml", "Stop_plugin: Tschüss\n");
		BraviRia plugin = start();
		assertEquals("Unbekannter Befehl", plugin.Unknown_command);
		assertEquals("Schwarz", plugin.Black);
		// A key missing from the German file keeps its English default, and the file is filled out
		// to 40 keys.
		assertEquals("You don't have permission.", plugin.No_permission);
		assertEquals("Пока", plugin.Stop_plugin);
		assertEquals("Initialization complete", plugin.Initialization_complete);
		assertEquals(40, ((Map<?, ?>) new Yaml().load(Files.readString(folder.resolve("languages/de/game.yml")))).size());
		assertEquals(20, ((Map<?, ?>) new Yaml().load(Files.readString(folder.resolve("languages/ru/console.yml")))).size());
		assertFalse(Files.exists(folder.resolve("languages/en")));
	}

	@Test
	void missingLanguageFallsBackToEnglish() throws IOException {
		// The handler is attached before start so the fallback line on BraviRia._log is caught.
		List<String> messages = messages(BraviRia._log);
		write("config.yml", "language: xx\nconsole_language: en\n");
		write("languages/en/game.yml", "Reloaded: Texts read again\n");
		BraviRia plugin = start();
		// The message list is printed only if the assertion fails.
		assertTrue(messages.contains("INFO [BraviRia] Language xx not found. Setting English."), messages::toString);
		assertEquals("Texts read again", plugin.Reloaded);
	}

	@Test
	void brokenFileIsLoggedAndDefaultsApply() throws IOException {
		List<String> messages = messages(LANGUAGES_LOG);
		write("config.yml", "language: de\nconsole_language: en\n");
		// The unclosed quote makes the YAML parse fail.
		write("languages/de/game.yml", "Unknown_command: \"never closed\n");
		BraviRia plugin = start();
		assertTrue(messages.contains("SEVERE Error while loading languages"), messages::toString);
		assertEquals("Unknown command", plugin.Unknown_command);
		// The broken file is left unchanged, and no English file is installed in its place.
		assertEquals("Unknown_command: \"never closed\n", Files.readString(folder.resolve("languages/de/game.yml")));
		assertFalse(Files.exists(folder.resolve("languages/en/game.yml")));
	}

	private void write(String path, String text) throws IOException {
		Files.createDirectories(folder.resolve(path).getParent());
		Files.writeString(folder.resolve(path), text);
	}

	private BraviRia start() {
		BraviRia plugin = new BraviRia();
		// The folder must be set before onEnable, because the config and language files are
		// resolved against it.
		plugin.setDataFolder(folder.toFile());
		plugin.onEnable();
		return plugin;
	}

	private static List<String> messages(Logger logger) {
		List<String> messages = new ArrayList<>();
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Records the level and the unformatted message, such as "SEVERE Error while
				// loading languages".
				messages.add(record.getLevel() + " " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		return messages;
	}
}
