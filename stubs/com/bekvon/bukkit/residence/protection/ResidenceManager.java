// Replacement of Residence's residence manager: the residences by name.
package com.bekvon.bukkit.residence.protection;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

public class ResidenceManager {
	private final Map<String, ClaimedResidence> residences = new LinkedHashMap<>();

	public void addResidence(String name, String owner, Location corner1, Location corner2) {
		residences.put(name, new ClaimedResidence(name, owner, corner1, corner2));
	}

	public ClaimedResidence getByName(String name) {
		return residences.get(name);
	}

	public ClaimedResidence getByLoc(Location loc) {
		for (ClaimedResidence res : residences.values()) {
			if (res.contains(loc)) {
				return res;
			}
		}
		return null;
	}
}
