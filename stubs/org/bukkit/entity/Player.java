// Stand-in for the server API's player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

/**
 * In the server API this is an interface.
 */
public class Player extends CommandSender {
	public Player(String name) {
		super(name);
	}
}
