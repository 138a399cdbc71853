// Replacement of Residence's residence: a name, an owner and a box between two corners.
package com.bekvon.bukkit.residence.protection;

import org.bukkit.Location;

public class ClaimedResidence {
	private final String name;
	private final Location corner1, corner2;
	private String owner;

	ClaimedResidence(String name, String owner, Location corner1, Location corner2) {
		this.name = name;
		this.owner = owner;
		this.corner1 = corner1;
		this.corner2 = corner2;
	}

	public String getName() {
		return name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Compares block coordinates only, with no world, unlike Residence's areas, which also match
	 * the world.
	 */
	boolean contains(Location loc) {
		return between(loc.getBlockX(), corner1.getBlockX(), corner2.getBlockX())
				&& between(loc.getBlockY(), corner1.getBlockY(), corner2.getBlockY())
				&& between(loc.getBlockZ(), corner1.getBlockZ(), corner2.getBlockZ());
	}

	private static boolean between(int value, int a, int b) {
		return value >= Math.min(a, b) && value <= Math.max(a, b);
	}
}
