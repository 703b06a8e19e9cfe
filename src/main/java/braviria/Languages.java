/*
 * Loads two YAML language files from the plugin data folder: one for texts shown to players and
 * one for console log texts. Each file is chosen by its own language code and falls back to
 * English when that file is missing. Missing keys are filled with built-in English defaults, and
 * the result is written back to disk. The texts are then copied into public String fields. Call
 * init first: the two check methods work on configs that init loads, and the fields stay null
 * until init has run.
 */
package braviria;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Every text lives in a public String field whose name matches its YAML key, so callers read plain
 * fields and never touch the configs.
 */
public class Languages extends JavaPlugin implements Listener {

	/**
	 * Player-facing texts, taken from game.yml by init after game_lang_check has made sure every
	 * key exists.
	 */
	public String Unknown_command;
	public String Commands_1;
	public String Description_addgroup;
	public String Description_reload;
	public String No_permission;
	public String Reloaded;
	public String Group_creator_already_creating_1;
	public String Group_creator_already_creating_2;
	public String Group_creating_step_1_1;
	public String Group_creating_step_1_2;
	public String Group_creating_step_1_3;
	public String Group_creating_step_2_1;
	public String Group_creating_step_2_2;
    public String Group_creating_step_2_3;
	public String Group_creating_step_2_4;
	public String Group_creating_step_2_5;
	public String Group_creating_step_2_6;
	public String Group_creating_step_3_1;
	public String Group_added_succesfully_1;
    public String Group_added_succesfully_2;
    public String Black;
	public String Dark_Blue;
	public String Dark_Green;
	public String Dark_Aqua;
	public String Dark_Red;
	public String Dark_Purple;
	public String Gold;
	public String Red;
	public String Gray;
	public String Dark_Gray;
	public String Blue;
	public String Green;
	public String Aqua;
	public String Light_Purple;
	public String Yellow;
	public String White;
	public String Nickname;
	public String Message;
    public String Creation_canceled;
    public String Group_exists;

	/**
	 * Console texts, taken from console.yml by init after console_lang_check has filled in missing
	 * keys.
	 */
	public String Starting_plugin;
	public String Debug_enabled;
	public String Chat_format_started;
	public String Chat_format_ended;
	public String Stop_plugin;
    public String Player_op_disabling;
    public String Restore_op;
    public String Reloaded_by;
    public String Creating_group;
    public String Kicked_from_creator;
    public String New_message;
    public String Determining_format;
    public String Determed_group;
    public String Replacing_variables;
    public String Message_formated;
    public String Exit_from_creator;
    public String Created_group;
    public String Group_name;
    public String Group_format;
    public String Initialization_complete;
    
    
    /**
     * Kept as a field rather than passed along, because game_lang_check adds defaults to this same
     * object after init has loaded it.
     */
    private YamlConfiguration game_lang;
    private YamlConfiguration console_lang;

	/**
	 * Runs the same sequence twice, first for game.yml and then for console.yml: load, fall back
	 * to English if the file is not found, fill defaults and save, then copy into fields. The two
	 * codes fall back on their own, so lang "de" can end up as "en" while consolelang stays
	 * whatever was found.
	 */
	public void init(String lang, String consolelang, File datafolder) {
		// loadConfiguration reports its own read problems without throwing, so the explicit load
		// on the next statement is what raises the exceptions that the catch blocks sort on.
		game_lang = YamlConfiguration.loadConfiguration(new File(datafolder, "/languages/" + lang + "/game.yml"));
		try {
			// Only a FileNotFoundException falls back to English. A file that exists but cannot be
			// read or parsed only gets logged and is not written over, and the texts come from
			// whatever was loaded plus the defaults.
			game_lang.load(datafolder + "/languages/" + lang + "/game.yml");
		} catch (FileNotFoundException ex) {
			// Example: lang "de" with no languages/de/game.yml logs this, switches to "en", and
			// from then on only the English file is read and saved; no de folder is created, so
			// the next init with "de" takes this path again.
			BraviRia._log.log(Level.INFO, "[BraviRia] Language " + lang + " not found. Setting English.");
			// Reassigning lang matters because game_lang_check uses it as the folder to save into;
			// the file that was actually loaded and filled gets written, not the requested one.
			lang = "en";
			try {
				// Loads into the same config object, which is still empty because the requested
				// file was never found.
				game_lang.load(datafolder + "/languages/en/game.yml");
			} catch (FileNotFoundException ex1) {
				try {
					BraviRia._log.info("[BraviRia] EN translation not found. Installing...");
					// Neither file exists here, so this writes the still empty config to the
					// English path; game_lang_check then adds every default and saves the full
					// file over it.
					game_lang.save(datafolder + "/languages/en/game.yml");
				} catch (IOException ex2) {
					Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex2);
				}
			} catch (IOException ex1) {
				Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex1);
				// The English file exists but cannot be read or parsed, so lang is nulled and
				// game_lang_check will not save over it; the fields then get the built-in
				// defaults.
				lang = null;
			} catch (InvalidConfigurationException ex1) {
				Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex1);
				lang = null;
			}
		} catch (IOException ex) {
			Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex);
			lang = null;
		} catch (InvalidConfigurationException ex) {
			Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex);
			lang = null;
		}
		// Must run before the getString calls below. After it, every key has an entry, so a key
		// absent from the file yields its default text and not null.
		game_lang_check(datafolder, lang);
        // Each key name must match the one used in game_lang_check; renaming a text means changing
        // the check, this read and the field together.
        Unknown_command = game_lang.getString("Unknown_command");
        Commands_1 = game_lang.getString("Commands_1");
        Description_addgroup = game_lang.getString("Description_addgroup");
        Description_reload = game_lang.getString("Description_reload");
        No_permission = game_lang.getString("No_permission");
        Reloaded = game_lang.getString("Reloaded");
        Group_creator_already_creating_1 = game_lang.getString("Group_creator_already_creating_1");
        Group_creator_already_creating_2 = game_lang.getString("Group_creator_already_creating_2");

        Group_creating_step_1_1 = game_lang.getString("Group_creating_step_1_1");
        Group_creating_step_1_2 = game_lang.getString("Group_creating_step_1_2");
        Group_creating_step_1_3 = game_lang.getString("Group_creating_step_1_3");

        Group_creating_step_2_1 = game_lang.getString("Group_creating_step_2_1");
        Group_creating_step_2_2 = game_lang.getString("Group_creating_step_2_2");
        Group_creating_step_2_3 = game_lang.getString("Group_creating_step_2_3");
        Group_creating_step_2_4 = game_lang.getString("Group_creating_step_2_4");
        Group_creating_step_2_5 = game_lang.getString("Group_creating_step_2_5");
        Group_creating_step_2_6 = game_lang.getString("Group_creating_step_2_6");

        Group_creating_step_3_1 = game_lang.getString("Group_creating_step_3_1");

        Group_added_succesfully_1 = game_lang.getString("Group_added_succesfully_1");
        Group_added_succesfully_2 = game_lang.getString("Group_added_succesfully_2");

        Black = game_lang.getString("Black");
        Dark_Blue = game_lang.getString("Dark_Blue");
        Dark_Green = game_lang.getString("Dark_Green");
        Dark_Aqua = game_lang.getString("Dark_Aqua");
        Dark_Red = game_lang.getString("Dark_Red");
        Dark_Purple = game_lang.getString("Dark_Purple");
        Gold = game_lang.getString("Gold");
        Gray = game_lang.getString("Gray");
        Dark_Gray = game_lang.getString("Dark_Gray");
        Blue = game_lang.getString("Blue");
        Red = game_lang.getString("Red");
        Green = game_lang.getString("Green");
        Aqua = game_lang.getString("Aqua");
        Light_Purple = game_lang.getString("Light_Purple");
        Yellow = game_lang.getString("Yellow");
        White = game_lang.getString("White");

        Nickname = game_lang.getString("Nickname");

        Message = game_lang.getString("Message");

        Creation_canceled = game_lang.getString("Creation_canceled");

        Group_exists = game_lang.getString("Group_exists");

		// The console config goes through its own load and check, independent of whatever happened
		// to game.yml above.
		console_lang = YamlConfiguration.loadConfiguration(new File(datafolder, "/languages/" + consolelang + "/console.yml"));
		try {
			console_lang.load(datafolder + "/languages/" + consolelang + "/console.yml");
		} catch (FileNotFoundException ex) {
			BraviRia._log.log(Level.INFO, "[BraviRia] Console language " + consolelang + " not found. Setting English.");
			// As with lang above, consolelang becomes "en" so that console_lang_check saves to
			// languages/en/console.yml.
			consolelang = "en";
			try {
				console_lang.load(datafolder + "/languages/en/console.yml");
			} catch (FileNotFoundException ex1) {
				try {
					BraviRia._log.info("[BraviRia] Console EN translation not found. Installing...");
					// Reached only when both the requested and the English console.yml are
					// missing; this creates the English file, which console_lang_check fills and
					// saves again.
					console_lang.save(datafolder + "/languages/en/console.yml");
				} catch (IOException ex2) {
					Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex2);
				}
			} catch (IOException ex1) {
				Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex1);
				// Nulling consolelang keeps the unreadable English console.yml from being
				// overwritten.
				consolelang = null;
			} catch (InvalidConfigurationException ex1) {
				Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex1);
				consolelang = null;
			}
		} catch (IOException ex) {
			Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex);
			consolelang = null;
		} catch (InvalidConfigurationException ex) {
			Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex);
			consolelang = null;
		}
		// Fills any missing console keys before the fields below are read, so those fields get
		// defaults instead of null.
		console_lang_check(datafolder, consolelang);

        // Key names match those in console_lang_check one for one.
        Starting_plugin = console_lang.getString("Starting_plugin");
        Debug_enabled = console_lang.getString("Debug_enabled");
        Chat_format_started = console_lang.getString("Chat_format_started");
        Chat_format_ended = console_lang.getString("Chat_format_ended");
        Stop_plugin = console_lang.getString("Stop_plugin");
        Player_op_disabling = console_lang.getString("Player_op_disabling");
        Restore_op = console_lang.getString("Restore_op");
        Reloaded_by = console_lang.getString("Reloaded_by");
        Creating_group = console_lang.getString("Creating_group");
        Kicked_from_creator = console_lang.getString("Kicked_from_creator");
        New_message = console_lang.getString("New_message");
        Determining_format = console_lang.getString("Determining_format");
        Determed_group = console_lang.getString("Determed_group");
        Replacing_variables = console_lang.getString("Replacing_variables");
        Message_formated = console_lang.getString("Message_formated");
        Exit_from_creator = console_lang.getString("Exit_from_creator");
        Created_group = console_lang.getString("Created_group");
        Group_name = console_lang.getString("Group_name");
        Group_format = console_lang.getString("Group_format");
        Initialization_complete = console_lang.getString("Initialization_complete");
	}

	/**
	 * Adds only the keys that are absent. A value that is already present, including a translated
	 * one, is never replaced. After the defaults are added, the whole config is written back to
	 * languages/<lang>/, unless lang is null because the file could not be read.
	 */
	private void game_lang_check(File datafolder, String lang) {

        /*    G A M E    */
		if (!game_lang.contains("Unknown_command")) {
            // Each test uses contains, so a key already in the file keeps its value even if that
            // value is empty or not a string; only a key that is absent gets the English text.
            game_lang.set("Unknown_command", "Unknown command");
        }
		if (!game_lang.contains("Commands_1")) {
            game_lang.set("Commands_1", "Commands:");
        }
		if (!game_lang.contains("Description_addgroup")) {
            game_lang.set("Description_addgroup", "Create new format group");
        }
		if (!game_lang.contains("Description_reload")) {
            game_lang.set("Description_reload", "Reload plugin");
        }
		if (!game_lang.contains("No_permission")) {
            game_lang.set("No_permission", "You don't have permission.");
        }
		if (!game_lang.contains("Reloaded")) {
            game_lang.set("Reloaded", "Plugin reloaded");
        }
		if (!game_lang.contains("Group_creator_already_creating_1")) {
            game_lang.set("Group_creator_already_creating_1", "Another user is currently creating group.");
        }
		if (!game_lang.contains("Group_creator_already_creating_2")) {
            game_lang.set("Group_creator_already_creating_2", "Please wait until end of another creation.");
        }

		if (!game_lang.contains("Group_creating_step_1_1")) {
            game_lang.set("Group_creating_step_1_1", "Group creation started");
        }
		if (!game_lang.contains("Group_creating_step_1_2")) {
            // The %1 is stored and later copied into the field as literal text; nothing in this
            // class substitutes it.
            game_lang.set("Group_creating_step_1_2", "To leave group creation type %1");
        }
		if (!game_lang.contains("Group_creating_step_1_3")) {
            game_lang.set("Group_creating_step_1_3", "Type new group name:");
        }

		if (!game_lang.contains("Group_creating_step_2_1")) {
            game_lang.set("Group_creating_step_2_1", "Color's codes:");
        }
		if (!game_lang.contains("Group_creating_step_2_2")) {
            game_lang.set("Group_creating_step_2_2", "Type message format, where %p - player name, %m -  message");
        }
		if (!game_lang.contains("Group_creating_step_2_3")) {
            // The doubled backslash in the Java literal puts a single backslash into the stored
            // text.
            game_lang.set("Group_creating_step_2_3", "Date\\Time: %dy - year, %dm - month, %dd - day, %th - hour, %tm - minute %ts - second");
        }
		if (!game_lang.contains("Group_creating_step_2_4")) {
            game_lang.set("Group_creating_step_2_4", "Use color code before part where you want to set color");
        }
		if (!game_lang.contains("Group_creating_step_2_5")) {
            game_lang.set("Group_creating_step_2_5", "Notice: Color will be changed from the current color code to the next color code");
        }
		if (!game_lang.contains("Group_creating_step_2_6")) {
            game_lang.set("Group_creating_step_2_6", "Example: %1");
        }

		if (!game_lang.contains("Group_creating_step_3_1")) {
            game_lang.set("Group_creating_step_3_1", "Continue: Type %1 or %2");
        }

		if (!game_lang.contains("Group_added_succesfully_1")) {
            game_lang.set("Group_added_succesfully_1", "Group added succesfully");
        }
		if (!game_lang.contains("Group_added_succesfully_2")) {
            game_lang.set("Group_added_succesfully_2", "Add this permission to group or player, that needs to be formated:");
        }

        // Color names get their own keys so that each one can be translated; the defaults just
        // turn the underscore into a space, so Dark_Blue shows as "Dark Blue".
        if (!game_lang.contains("Black")) {
            game_lang.set("Black", "Black");
        }
        if (!game_lang.contains("Dark_Blue")) {
            game_lang.set("Dark_Blue", "Dark Blue");
        }
        if (!game_lang.contains("Dark_Green")) {
            game_lang.set("Dark_Green", "Dark Green");
        }
        if (!game_lang.contains("Dark_Aqua")) {
            game_lang.set("Dark_Aqua", "Dark Aqua");
        }
        if (!game_lang.contains("Dark_Red")) {
            game_lang.set("Dark_Red", "Dark Red");
        }
        if (!game_lang.contains("Dark_Purple")) {
            game_lang.set("Dark_Purple", "Dark Purple");
        }
        if (!game_lang.contains("Gold")) {
            game_lang.set("Gold", "Gold");
        }
        if (!game_lang.contains("Gray")) {
            game_lang.set("Gray", "Gray");
        }
        if (!game_lang.contains("Dark_Gray")) {
            game_lang.set("Dark_Gray", "Dark Gray");
        }
        if (!game_lang.contains("Blue")) {
            game_lang.set("Blue", "Blue");
        }
        if (!game_lang.contains("Green")) {
            game_lang.set("Green", "Green");
        }
        if (!game_lang.contains("Aqua")) {
            game_lang.set("Aqua", "Aqua");
        }
        if (!game_lang.contains("Red")) {
            game_lang.set("Red", "Red");
        }
        if (!game_lang.contains("Light_Purple")) {
            game_lang.set("Light_Purple", "Light Purple");
        }
        if (!game_lang.contains("Yellow")) {
            game_lang.set("Yellow", "Yellow");
        }
        if (!game_lang.contains("White")) {
            game_lang.set("White", "White");
        }

		if (!game_lang.contains("Nickname")) {
            game_lang.set("Nickname", "Nickname");
        }

		if (!game_lang.contains("Message")) {
            game_lang.set("Message", "Message");
        }

		if (!game_lang.contains("Creation_canceled")) {
            game_lang.set("Creation_canceled", "Creation canceled");
        }

		if (!game_lang.contains("Group_exists")) {
            // Key order in these checks does not have to match the field order; for example Red is
            // filled after Aqua here but read before Gray in init.
            game_lang.set("Group_exists", "Group is already created, meybe you should try another name? Disabling group creator.");
        }

        try {
			if (lang != null) {
				// Save writes the whole config, so keys in the file that this method does not know
				// about are written back unchanged along with the added defaults.
				game_lang.save(datafolder + "/languages/" + lang + "/game.yml");
			}
		} catch (IOException ex) {
			Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading languages", ex);
		}
	}

	/**
	 * Works the same way as game_lang_check, but for console_lang, and it is public. It depends on
	 * init having assigned console_lang first; calling it earlier throws NullPointerException on
	 * the null field. A null lang skips the save, which is how init protects a console.yml it
	 * could not read.
	 */
	public void console_lang_check(File datafolder, String lang) {

        /*    C O N S O L E    */
		if (!console_lang.contains("Starting_plugin")) {
            // Like the game keys, a console key is set only when absent, so texts already
            // translated in console.yml are never replaced.
            console_lang.set("Starting_plugin", "Starting plugin");
        }
		if (!console_lang.contains("Debug_enabled")) {
            console_lang.set("Debug_enabled", "Debug enabled. To disable edit config");
        }
		if (!console_lang.contains("Chat_format_started")) {
            console_lang.set("Chat_format_started", "Starting formatting you chat");
        }
		if (!console_lang.contains("Chat_format_ended")) {
            console_lang.set("Chat_format_ended", "Chat formating disabled");
        }
		if (!console_lang.contains("Stop_plugin")) {
            console_lang.set("Stop_plugin", "Goodbye");
        }
        if (!console_lang.contains("Player_op_disabling")) {
            console_lang.set("Player_op_disabling", "Player is op. Disabling op (for a bit).");
        }
        if (!console_lang.contains("Restore_op")) {
            console_lang.set("Restore_op", "Player is op. Restoring old state.");
        }
        if (!console_lang.contains("Reloaded_by")) {
            // %1 stays in the text as written; these console defaults leave the placeholder in the
            // stored value.
            console_lang.set("Reloaded_by", "Plugin reloaded by %1");
        }
        if (!console_lang.contains("Creating_group")) {
            console_lang.set("Creating_group", "%1 creating new group");
        }
        if (!console_lang.contains("Kicked_from_creator")) {
            console_lang.set("Kicked_from_creator", "%1 kicked from group creator");
        }
        if (!console_lang.contains("New_message")) {
            console_lang.set("New_message", "Requested message formating");
        }
        if (!console_lang.contains("Determining_format")) {
            console_lang.set("Determining_format", "Determining format");
        }
        if (!console_lang.contains("Determed_group")) {
            console_lang.set("Determed_group", "Group %1");
        }
        if (!console_lang.contains("Replacing_variables")) {
            console_lang.set("Replacing_variables", "Replacing variables");
        }
        if (!console_lang.contains("Message_formated")) {
            console_lang.set("Message_formated", "Message formated");
        }
        if (!console_lang.contains("Exit_from_creator")) {
            console_lang.set("Exit_from_creator", "%1 exit from group creator");
        }
        if (!console_lang.contains("Created_group")) {
            console_lang.set("Created_group", "%1 created group");
        }
        if (!console_lang.contains("Group_name")) {
            console_lang.set("Group_name", "Group name: %1");
        }
        if (!console_lang.contains("Group_format")) {
            console_lang.set("Group_format", "Group format: %1");
        }
        if (!console_lang.contains("Initialization_complete")) {
            console_lang.set("Initialization_complete", "Initialization complete");
        }
        try {
			// lang here is the folder actually loaded, which is "en" after a fallback, so the
			// requested but missing language folder is never created.
			if (lang != null) {
				console_lang.save(datafolder + "/languages/" + lang + "/console.yml");
			}
		} catch (IOException ex) {
			// A failed save only logs. The fields are filled from console_lang in memory either
			// way, so the defaults still apply even when they never reach disk.
			Logger.getLogger(Languages.class.getName()).log(Level.SEVERE, "Error while loading console languages", ex);
		}

	}
}
