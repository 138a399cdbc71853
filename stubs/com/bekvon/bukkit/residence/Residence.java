// Replacement of the Residence plug-in's entry point: its shared managers.
package com.bekvon.bukkit.residence;

import com.bekvon.bukkit.residence.economy.TransactionManager;
import com.bekvon.bukkit.residence.economy.rent.RentManager;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

public class Residence {
	private static final ResidenceManager residenceManager = new ResidenceManager();
	private static final RentManager rentManager = new RentManager();
	private static final TransactionManager transactionManager = new TransactionManager();

	public static ResidenceManager getResidenceManager() {
		return residenceManager;
	}

	public static RentManager getRentManager() {
		return rentManager;
	}

	public static TransactionManager getTransactionManager() {
		return transactionManager;
	}
}
