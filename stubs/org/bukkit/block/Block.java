// Stand-in for the server API's block: a type, a location and, while a sign, four lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
	private final Location location;
	private Material type = Material.AIR;
	final String[] lines = {"", "", "", ""};

	public Block(Location location) {
		this.location = location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public Location getLocation() {
		return location;
	}

	public Sign getState() {
		return new Sign(this);
	}

	/**
	 * No items drop, unlike the server API.
	 */
	public void breakNaturally() {
		type = Material.AIR;
	}

	public String toString() {
		return type == Material.AIR ? type.toString() : type + " " + String.join("|", lines);
	}
}
