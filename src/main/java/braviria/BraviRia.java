package braviria;

import java.util.logging.Logger;

/**
 * The plug-in's main class, named by plugin.yml. It loads the texts in the languages that
 * config.yml chooses.
 */
public class BraviRia extends Languages {

	/**
	 * The logger of the plug-in's INFO lines, each starting with "[BraviRia] ".
	 */
	public static final Logger _log = Logger.getLogger("Minecraft");

	@Override
	public void onEnable() {
		saveDefaultConfig();
		init(getConfig().getString("language"), getConfig().getString("console_language"), getDataFolder());
		_log.info("[BraviRia] " + Initialization_complete);
	}

	@Override
	public void onDisable() {
		_log.info("[BraviRia] " + Stop_plugin);
	}
}
