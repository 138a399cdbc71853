// Stand-in for the server API's chat colours: each prints as the section sign and its format code.
package org.bukkit;

/**
 * Only seven of the server API's colours.
 */
public enum ChatColor {
	DARK_BLUE('1'), DARK_GREEN('2'), GOLD('6'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
