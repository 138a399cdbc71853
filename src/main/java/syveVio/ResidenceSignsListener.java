/*
 * Turns signs into front ends for Residence's rent and sale system. When a sign is written with
 * "[rent]" or "[forsale]" on its first line, the listener finds the residence (named on line
 * three, or the one containing the sign if that line is blank), lists it with the rent or
 * transaction manager, and rewrites the sign in a colored form. Later break and click events
 * recognise only that colored first line, read the residence name back from line three and remove,
 * rent, buy or release it. The sign text is the only state linking these events, so the layouts
 * written here must match the ones checked later.
 */
package syveVio;

import com.bekvon.bukkit.residence.Residence;
import com.bekvon.bukkit.residence.economy.TransactionManager;
import com.bekvon.bukkit.residence.economy.rent.RentManager;
import com.bekvon.bukkit.residence.protection.ClaimedResidence;
import com.bekvon.bukkit.residence.protection.ResidenceManager;

import java.util.StringTokenizer;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class ResidenceSignsListener implements Listener {

	/**
	 * The three managers are fetched once in the constructor and shared by every handler.
	 */
	public ResidenceManager resManager;
	public RentManager rManager;
	public TransactionManager tManager;
	/**
	 * Static, so each construction overwrites it and the last listener built wins.
	 */
	public static ResidenceSigns	plugin;

	public ResidenceSignsListener(ResidenceSigns plugin) {
		this.resManager = Residence.getResidenceManager();
		this.rManager = Residence.getRentManager();
		this.tManager = Residence.getTransactionManager();
		ResidenceSignsListener.plugin = plugin;
	}

	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		Player p = e.getPlayer();
		String price = "100";
		String days = "1";
		String repeatS = "false";
		Boolean repeat = false;
		Block block = e.getBlock();

		// Lines are used as: 0 tag, 1 parameters, 2 residence name, 3 status; the tag is matched
		// case-insensitively.
		if (e.getLine(0).equalsIgnoreCase("[rent]")) {
			ClaimedResidence res = null;
			// A blank name line means the residence that contains the sign's block.
			if (e.getLine(2).equalsIgnoreCase("")) {
				res = resManager.getByLoc(block.getLocation());
			} else {
				res = resManager.getByName(e.getLine(2));
			}
			if (res != null) {
				String resName = res.getName();

				// Neither listed nor rented: this is the path that creates a new listing.
				if (!rManager.isForRent(resName) && !rManager.isRented(resName)) {
					if (!e.getLine(1).equalsIgnoreCase("")) {
						// Parameters are "price/days/repeat", e.g. "50/7/t" gives price 50, days
						// 7, repeat true.
						String[] str = sortLineTwo(e.getLine(1));
						// sortLineTwo fills missing parts with "null", so "50/7" lands in the
						// invalid-count branch below.
						if (!(str[0].equalsIgnoreCase("null")) && !(str[1].equalsIgnoreCase("null")) && !(str[2].equalsIgnoreCase("null"))) {
							price = str[0];
							days = str[1];
							repeatS = str[2];

							if (repeatS.equalsIgnoreCase("t") || repeatS.equalsIgnoreCase("true")) {
								repeat = true;
							}

							rManager.setForRent(p, resName, Integer.parseInt(price), Integer.parseInt(days), repeat, false);

							// Success is judged by asking the manager again rather than by the
							// call itself.
							if (rManager.isForRent(resName)) {
								e.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
								// The repeat field is shown as typed, so "50/7/t" stays "50/7/t".
								e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + repeatS);
								e.setLine(2, res.getName());
								e.setLine(3, ChatColor.GREEN + "Available");
								return;
							} else {
								// invalid arguments
								p.sendMessage("Invalid Arguments, try again.");
								// breakNaturally drops the sign as an item so a rejected sign is
								// not left standing.
								e.getBlock().breakNaturally();
								return;
							}
						} else {
							// invalid number of arguments
							p.sendMessage("Invalid Number of Arguments, try again.");
							e.getBlock().breakNaturally();
							return;
						}
					} else {
						// default values
						if (rManager.isForRent(res.getName())) {
							price = "" + rManager.getCostOfRent(resName);
							days = "" + rManager.getRentDays(resName);

							e.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
							e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + "true");
							e.setLine(2, res.getName());
							e.setLine(3, ChatColor.GREEN + "Available");
							p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Created.");
							return;
						} else {
							p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence not for Rent.");
							e.getBlock().breakNaturally();
							return;
						}
					}
				} else if (rManager.isForRent(resName) && rManager.isRented(resName)) {
					price = "" + rManager.getCostOfRent(resName);
					days = "" + rManager.getRentDays(resName);

					p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already Rented, Sign Created.");
					e.setLine(0, ChatColor.DARK_BLUE + "[Rented]");
					e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + "true");
					e.setLine(2, res.getName());
					e.setLine(3, ChatColor.RED + rManager.getRentingPlayer(resName));
					return;
				} else if (rManager.isForRent(resName) && !rManager.isRented(resName)) {
					price = "" + rManager.getCostOfRent(res.getName());
					days = "" + rManager.getRentDays(res.getName());

					e.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
					e.setLine(1, ChatColor.WHITE + price + "/" + days + "/" + "true");
					e.setLine(2, res.getName());
					e.setLine(3, ChatColor.GREEN + "Available");
					p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already For Rent, Sign Created.");
					return;
				}
			} 
		}

		if (e.getLine(0).equalsIgnoreCase("[forsale]")) {
			int amount = 0;
			ClaimedResidence res = null;
			if (e.getLine(2).equalsIgnoreCase("")) {
				res = resManager.getByLoc(block.getLocation());
			} else {
				res = resManager.getByName(e.getLine(2));
			}
			if (res != null) {
				String resName = res.getName();

				// A blank amount line only mirrors a sale that already exists; otherwise the sign
				// is dropped.
				if (e.getLine(1).equalsIgnoreCase("")) {
					if (tManager.isForSale(resName)) {
						e.setLine(0, ChatColor.DARK_BLUE + "[ForSale]");
						e.setLine(1, ChatColor.YELLOW + "" + tManager.getSaleAmount(resName));
						e.setLine(2, resName);
						e.setLine(3, ChatColor.GREEN + "Available");
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already For Sale, Sign Created.");
						return;
					} else {
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " No Amount Specified, Try Again.");
						e.getBlock().breakNaturally();
						return;
					}
				} else {
					
					// An existing sale takes precedence, and the typed amount is replaced by the
					// stored one.
					if (tManager.isForSale(resName)) {
						e.setLine(0, ChatColor.DARK_BLUE + "[ForSale]");
						e.setLine(1, ChatColor.YELLOW + "" + tManager.getSaleAmount(resName));
						e.setLine(2, resName);
						e.setLine(3, ChatColor.GREEN + "Available");
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Residence Already For Sale, Sign Created.");
						return;
					} else {
						// Line two is the asking price, e.g. "500"; if the sale does not take
						// effect no branch fires and the sign keeps its raw text.
						amount = Integer.parseInt(e.getLine(1));
						tManager.putForSale(resName, p, amount, false);
						if(tManager.isForSale(resName)){
						e.setLine(0, ChatColor.DARK_BLUE + "[ForSale]");
						e.setLine(1, ChatColor.YELLOW + "" + amount);
						e.setLine(2, resName);
						e.setLine(3, ChatColor.GREEN + "Available");
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Created.");
						return;
						}
					}
				}
			} 
		}
	}

	/**
	 * Only signs whose first line carries the dark blue color code match, so unprocessed signs
	 * break freely; ownership is a case-insensitive comparison of owner and player names, and a
	 * non-owner's break is cancelled so the sign stays.
	 */
	@EventHandler
	public void onSignBreak(BlockBreakEvent e) {
		Block block = e.getBlock();
		Player p = e.getPlayer();
		ClaimedResidence res = null;

		// SIGN_POST and WALL_SIGN are the two sign block types; other blocks are ignored.
		if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState();

			if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rent]")) {
				p.sendMessage("is a rent");
				res = resManager.getByName(sign.getLine(2));
				if (!(res.getOwner().equalsIgnoreCase(p.getName()))) {
					p.sendMessage("is not owner");
					e.setCancelled(true);
					p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Are Not The Owner Of This Residence.");
					return;
				} else {
					p.sendMessage("is owner, attempting to remove from rent");
					rManager.removeRentable(res.getName());
					if (!rManager.isForRent(res.getName())) {
						p.sendMessage("unrent successful");
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Destroyed.");
					}
				}
			} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[forsale]")) {
				res = resManager.getByName(sign.getLine(2));
				if (!(res.getOwner().equalsIgnoreCase(p.getName()))) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Are Not The Owner Of This Residence.");
					return;
				} else {
					// Success is checked afterwards by asking whether the residence is still for
					// sale.
					tManager.removeFromSale(p, res.getName(), true);
					if (!tManager.isForSale(res.getName())) {
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " Sign Destroyed.");
					}
				}
			} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rented]")) {
				res = resManager.getByName(sign.getLine(2));
				if (!(res.getOwner().equalsIgnoreCase(p.getName()))) {
					e.setCancelled(true);
					p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Are Not The Owner Of This Residence.");
					return;
				} else {
					// The renter's name is captured first so the eviction message can still name
					// them after the rent is removed.
					String rentingPlayer = rManager.getRentingPlayer(res.getName());
					// The current rent is ended before the listing is removed.
					rManager.removeFromRent(res.getName());
					rManager.removeRentable(res.getName());
					if (!rManager.isForRent(res.getName())) {
						p.sendMessage("unrent successful");
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " " + rentingPlayer + " Evicted, " + res.getName() + " is no longer for Rent.");
					}
				}
			}
		}
	}

	/**
	 * Clicking a sign rents, buys or releases the residence it names, depending on its colored
	 * first line.
	 */
	@EventHandler
	public void onSignPunch(PlayerInteractEvent e) {
		Block block = e.getClickedBlock();
		Player p = e.getPlayer();
		Action action = e.getAction();
		ClaimedResidence res = null;

		// Air clicks and physical actions return here, before getClickedBlock is used, since it
		// has no block for them.
		if (!(action == Action.LEFT_CLICK_BLOCK || action == Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState();

			if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rent]")) {
				res = resManager.getByName(sign.getLine(2));
				String repeatS = "false";
				Boolean repeat = false;
				// Still gotta parse sign to get values.
				repeatS = "true";

				if (repeatS.equalsIgnoreCase("t") || repeatS.equalsIgnoreCase("true")) {
					repeat = true;
				}
				// Only non-owners can rent, and only while the residence is free; update() is
				// needed to push the changed lines into the world.
				if (!rManager.isRented(res.getName()) && !p.getName().equalsIgnoreCase(res.getOwner())) {
					rManager.rent(p, res.getName(), repeat, true);
					if (rManager.isRented(res.getName())) {
						sign.setLine(0, ChatColor.DARK_BLUE + "[Rented]");
						sign.setLine(3, ChatColor.RED + p.getName());
						sign.update();
					}
					return;
				}
			} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[forsale]")) {
				res = resManager.getByName(sign.getLine(2));
				String resName = res.getName();
				
				// Buying only happens while line four shows green "Available"; after a sale it
				// reads "Sold!" so later clicks skip buyPlot.
				if(sign.getLine(3).equalsIgnoreCase(ChatColor.GREEN + "Available")){
					tManager.buyPlot(resName, p, true);
					if(!tManager.isForSale(resName)){
						sign.setLine(3, ChatColor.RED + "Sold!");
						sign.update();
						return;
					}
				}
			} else if (sign.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[rented]")) {
				res = resManager.getByName(sign.getLine(2));
				// Price and days are read before unrenting so the residence can be relisted on the
				// same terms.
				int price = rManager.getCostOfRent(res.getName());
				int days = rManager.getRentDays(res.getName());
				
				// The renter is identified by line four matching their name in red.
				if (sign.getLine(3).equalsIgnoreCase(ChatColor.RED + p.getName())) {
					if(rManager.isRented(res.getName())){
						rManager.unrent(p, res.getName(), true);
						if (!rManager.isRented(res.getName())) {
							rManager.setForRent(p, res.getName(), price, days, true, true);
							sign.setLine(0, ChatColor.DARK_BLUE + "[Rent]");
							sign.setLine(3, ChatColor.GREEN + "Available");
							sign.update();
							return;
						}
					}
				} else {
					// The owner clicking a rented sign gets no message; anyone else is told they
					// are not the renter.
					if (!res.getOwner().equalsIgnoreCase(p.getName())) {
						p.sendMessage(ChatColor.GOLD + "ResidenceSigns:" + ChatColor.DARK_GREEN + " You Aren't The Player Renting This Residence.");
					}} }
		}}

	//Sorts the line two of the sign.
	public String[] sortLineTwo(String s) {
		// Splits the parameter line on "/" into exactly three entries, using "null" for any
		// missing one; StringTokenizer skips empty tokens, so "50//t" gives "50", "t", "null", and
		// tokens past the third are ignored.
		String[] str = new String[3];
		StringTokenizer t = new StringTokenizer(s, "/");
		if (t.hasMoreTokens()) {
			str[0] = t.nextToken();
		} else {
			str[0] = "null";
		}
		if (t.hasMoreTokens()) {
			str[1] = t.nextToken();
		} else {
			str[1] = "null";
		}
		if (t.hasMoreTokens()) {
			str[2] = t.nextToken();
		} else {
			str[2] = "null";
		}
		return str;
	}
}
