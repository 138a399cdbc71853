// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names and turns typed player actions into events.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.bekvon.bukkit.residence.Residence;

public class Server {
	private static final String FORMS = "res NAME OWNER X1 Y1 Z1 X2 Y2 Z2\nsign PLAYER X Y Z L1|L2|L3|L4\nhit PLAYER X Y Z\nbreak PLAYER X Y Z\ncmd PLAYER|console LABEL [ARGS...]";
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Block> blocks = new HashMap<>();
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;

	private Server(Map<String, Object> description) throws ReflectiveOperationException {
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, (String) description.get("name"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		new File("plugins").mkdir();
		// Makes the plug-in named in plugin.yml on the classpath with its no-argument constructor,
		// where Bukkit loads plug-in jars from the plugins folder.
		Server server = new Server(new Yaml().load(Server.class.getResourceAsStream("/plugin.yml")));
		server.plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (RuntimeException ex) {
				// Any runtime error from a line prints these forms and the next line is read, so
				// one bad line doesn't end the run.
				System.out.println(FORMS);
			}
		}
		server.plugin.onDisable();
	}

	private void run(String line) {
		String[] w = line.split(" ");
		if (w[0].equals("res")) {
			Residence.getResidenceManager().addResidence(w[1], w[2], location(w, 3), location(w, 6));
		} else if (w[0].equals("cmd")) {
			Map<String, Object> command = Objects.requireNonNull(commands.get(w[2]));
			CommandSender sender = w[1].equals("console") ? new CommandSender("console") : new Player(w[1]);
			if (!plugin.onCommand(sender, new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length))) {
				sender.sendMessage(((String) command.get("usage")).replace("<command>", w[2]));
			}
		} else {
			Player player = new Player(w[1]);
			Location location = location(w, 2);
			Block block = blocks.computeIfAbsent(w[2] + " " + w[3] + " " + w[4], key -> new Block(location));
			if (w[0].equals("sign")) {
				String[] lines = {"", "", "", ""};
				String[] typed = line.split(" ", 6)[5].split("\\|", -1);
				System.arraycopy(typed, 0, lines, 0, typed.length);
				block.setType(Material.SIGN_POST);
				SignChangeEvent event = new SignChangeEvent(block, player, lines);
				pluginManager.callEvent(event);
				if (block.getType() == Material.SIGN_POST) {
					Sign sign = block.getState();
					for (int i = 0; i < lines.length; i++) {
						sign.setLine(i, event.getLine(i));
					}
					sign.update();
				}
			} else if (w[0].equals("hit")) {
				pluginManager.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block));
			} else if (w[0].equals("break")) {
				BlockBreakEvent event = new BlockBreakEvent(block, player);
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					block.setType(Material.AIR);
				}
			} else {
				throw new IllegalArgumentException(w[0]);
			}
			System.out.println(block);
		}
	}

	private static Location location(String[] w, int i) {
		return new Location(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}
}
