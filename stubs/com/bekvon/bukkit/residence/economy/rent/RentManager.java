// Replacement of Residence's rent manager: each residence's rent listing and renter, with no money.
package com.bekvon.bukkit.residence.economy.rent;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;

public class RentManager {
	private record Listing(int cost, int days, boolean repeat) {
	}

	private final Map<String, Listing> listings = new HashMap<>();
	private final Map<String, String> renters = new HashMap<>();

	/**
	 * A bad cost, bad days or a non-owner are ignored silently, where Residence messages the
	 * player.
	 */
	public void setForRent(Player player, String name, int cost, int days, boolean repeat, boolean resadmin) {
		ClaimedResidence res = Residence.getResidenceManager().getByName(name);
		if (res != null && cost >= 1 && days >= 1 && (resadmin || res.getOwner().equalsIgnoreCase(player.getName()))) {
			listings.put(name, new Listing(cost, days, repeat));
		}
	}

	public boolean isForRent(String name) {
		return listings.containsKey(name);
	}

	public boolean isRented(String name) {
		return renters.containsKey(name);
	}

	public int getCostOfRent(String name) {
		return listings.get(name).cost();
	}

	public int getRentDays(String name) {
		return listings.get(name).days();
	}

	public String getRentingPlayer(String name) {
		return renters.get(name);
	}

	public void rent(Player player, String name, boolean repeat, boolean resadmin) {
		if (isForRent(name) && !isRented(name)) {
			renters.put(name, player.getName());
		}
	}

	public void unrent(Player player, String name, boolean resadmin) {
		if (resadmin || player.getName().equalsIgnoreCase(renters.get(name))) {
			renters.remove(name);
		}
	}

	public void removeFromRent(String name) {
		renters.remove(name);
	}

	public void removeRentable(String name) {
		renters.remove(name);
		listings.remove(name);
	}
}
