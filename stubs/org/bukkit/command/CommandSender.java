// Stand-in for the server API's command sender: its messages print as [NAME] text.
package org.bukkit.command;

/**
 * In the server API this is an interface.
 */
public class CommandSender {
	private final String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
