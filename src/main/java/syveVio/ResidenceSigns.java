/*
 * Bukkit plugin entry point: on enable it creates its folder under "plugins", registers the sign
 * listener with the server's plugin manager, then loads and writes back the default configuration.
 * The "rs" command replies to players with version and author lines.
 */
package syveVio;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ResidenceSigns extends JavaPlugin {
	Logger		log	   = Logger.getLogger("Minecraft");
	public static String dir	   = "plugins" + File.separator + "ResidenceSigns";
	public static File file = new File(dir + File.separator + "config.yml");
	FileConfiguration	config;

	public void onDisable() {
		log.info("ResidenceSigns Disabled");
	}

	public void onEnable() {
		log.info("ResidenceSigns Enabled");
		// mkdir creates only the last folder and does nothing if it already exists, so repeated
		// enables are harmless.
		new File(dir).mkdir();
		PluginManager manager = getServer().getPluginManager();
		manager.registerEvents(new ResidenceSignsListener(this), this);
		config = getConfig();
		this.saveConfig();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Only players get the reply; console senders fall through to false, which makes Bukkit
		// show the command's usage text.
		if (cmd.getName().equalsIgnoreCase("rs") && (sender instanceof Player)) {
			sender.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Version 1.0");
			sender.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Created By: PluginAuthor");
			return true;
		}
		return false;
	}
}
