// Replacement of Residence's sale manager: residences for sale and their amounts, with no money.
package com.bekvon.bukkit.residence.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;

public class TransactionManager {
	private final Map<String, Integer> sales = new HashMap<>();

	public void putForSale(String name, Player player, int amount, boolean resadmin) {
		ClaimedResidence res = Residence.getResidenceManager().getByName(name);
		if (res != null && amount >= 1 && (resadmin || res.getOwner().equalsIgnoreCase(player.getName()))) {
			sales.put(name, amount);
		}
	}

	public boolean isForSale(String name) {
		return sales.containsKey(name);
	}

	public int getSaleAmount(String name) {
		return sales.get(name);
	}

	/**
	 * This ignores the player and resadmin, so anyone can delist; Residence allows only the owner
	 * or an admin and messages the player.
	 */
	public void removeFromSale(Player player, String name, boolean resadmin) {
		sales.remove(name);
	}

	public void buyPlot(String name, Player player, boolean resadmin) {
		ClaimedResidence res = Residence.getResidenceManager().getByName(name);
		if (isForSale(name) && !res.getOwner().equalsIgnoreCase(player.getName())) {
			res.setOwner(player.getName());
			sales.remove(name);
		}
	}
}
