// Stand-in for the server API's plug-in base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private final FileConfiguration config = new FileConfiguration();
	private Server server;
	private String name;

	public final void init(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Never loads config.yml, unlike Bukkit's.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * A failed write throws UncheckedIOException, where Bukkit only logs the error.
	 */
	public void saveConfig() {
		try {
			config.save(new File("plugins" + File.separator + name, "config.yml"));
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
