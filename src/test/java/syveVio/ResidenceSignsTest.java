/*
 * Drives the ResidenceSigns plug-in end to end by feeding typed script lines to Server.main
 * through System.in and comparing what it prints. The run helper swaps System.in and System.out
 * around one call to main, so a test sees its own script's output. That output has a block line
 * after every sign, hit or break line, and a [name] line for each message sent. Each test uses its
 * own residence names and coordinates because the residence, rent and sale managers are static
 * fields of Residence, so their state carries over from one run to the next in the same JVM. The
 * last test calls sortLineTwo directly on a listener built with a null plugin.
 */
package syveVio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.junit.Test;

// Each test runs the stand-in server as its main does; residences stay between runs, so each test has its own.
public class ResidenceSignsTest {

	/**
	 * Returns everything main printed for the given script, decoded as UTF-8.
	 */
	private static String run(String... lines) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Lines are joined with newlines and no trailing one; readLine still returns the last line
		// before end of input.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(UTF_8)));
		// Autoflush and UTF-8 keep the section-sign colour codes intact when the buffer is decoded
		// below.
		System.setOut(new PrintStream(buffer, true, UTF_8));
		try {
			Server.main(new String[0]);
		} finally {
			// Restoring in finally means an exception out of main doesn't leave later tests
			// reading and writing these swapped streams.
			System.setIn(in);
			System.setOut(out);
		}
		return buffer.toString(UTF_8);
	}

	@Test
	public void enableWritesConfigAndRegistersListener() throws Exception {
		File config = new File("plugins/ResidenceSigns/config.yml");
		// Deleting first makes the exists check below prove that this run wrote the file; delete
		// just returns false when there is nothing to delete.
		config.delete();
		// The sign's third line is left empty, and the expected output shows it filled with e1,
		// the residence around 100 0 0.
		String output = run("res e1 ann 100 0 0 110 10 10", "sign ann 100 0 0 [forsale]|10||");
		assertTrue(config.exists());
		// endsWith checks only the final block line, ignoring any chat lines printed before it.
		assertTrue(output, output.endsWith("SIGN_POST §1[ForSale]|§e10|e1|§aAvailable\n"));
	}

	@Test
	public void rsAnswersPlayersAndGivesConsoleTheUsage() throws Exception {
		// The console line is plugin.yml's usage with <command> replaced by the label, which
		// Server prints only when onCommand returns false; the direct call below confirms that
		// false for the console.
		assertEquals("[alice] §6ResidenceSigns:§2 Version 1.0\n"
				+ "[alice] §6ResidenceSigns:§2 Created By: PluginAuthor\n"
				+ "[console] /rs\n", run("cmd alice rs", "cmd console rs"));
		assertFalse(new ResidenceSigns().onCommand(new CommandSender("console"), new Command("rs"), "rs", new String[0]));
	}

	@Test
	public void rentSignListsResidenceOrRejectsTerms() throws Exception {
		// A sign on the corner 210 10 10 counts as inside r1. Two-part terms and zero days each
		// break the sign to AIR. A non-numeric cost leaves the sign as typed with no message. An
		// empty second line on a residence already listed copies its terms, with the repeat flag
		// shown as true. A listing by bob, who doesn't own r2, is refused.
		assertEquals("SIGN_POST §1[Rent]|§f250/7/t|r1|§aAvailable\n"
				+ "[ann] Invalid Number of Arguments, try again.\nAIR\n"
				+ "[ann] Invalid Arguments, try again.\nAIR\n"
				+ "SIGN_POST [rent]|abc/7/t|r2|\n"
				+ "[ann] §6ResidenceSigns:§2 Residence Already For Rent, Sign Created.\n"
				+ "SIGN_POST §1[Rent]|§f250/7/true|r1|§aAvailable\n"
				+ "SIGN_POST §1[Rented]|§f250/7/t|r1|§cbob\n"
				+ "[ann] §6ResidenceSigns:§2 Residence Already Rented, Sign Created.\n"
				+ "SIGN_POST §1[Rented]|§f250/7/true|r1|§cbob\n"
				+ "[bob] Invalid Arguments, try again.\nAIR\n",
				run("res r1 ann 200 0 0 210 10 10", "res r2 ann 220 0 0 230 10 10",
						"sign ann 210 10 10 [rent]|250/7/t||",
						"sign ann 201 0 0 [rent]|250/7|r2|",
						"sign ann 202 0 0 [rent]|250/0/t|r2|",
						"sign ann 203 0 0 [rent]|abc/7/t|r2|",
						"sign ann 204 0 0 [rent]||r1|",
						"hit bob 210 10 10",
						"sign ann 205 0 0 [rent]||r1|",
						"sign bob 206 0 0 [rent]|250/7/t|r2|"));
	}

	@Test
	public void forSaleSignListsResidenceOrNeedsAmount() throws Exception {
		// An empty amount breaks the sign. Amount 0 and a listing by a non-owner leave the sign as
		// typed with no message, and putForSale refuses both. An empty amount on a residence
		// already for sale copies its price, 500.
		assertEquals("[ann] §6ResidenceSigns:§2 Sign Created.\n"
				+ "SIGN_POST §1[ForSale]|§e500|s1|§aAvailable\n"
				+ "[ann] §6ResidenceSigns:§2 No Amount Specified, Try Again.\nAIR\n"
				+ "SIGN_POST [forsale]|0||\n"
				+ "[ann] §6ResidenceSigns:§2 Residence Already For Sale, Sign Created.\n"
				+ "SIGN_POST §1[ForSale]|§e500|s1|§aAvailable\n"
				+ "SIGN_POST [forsale]|500|s2|\n",
				run("res s1 ann 300 0 0 310 10 10", "res s2 ann 320 0 0 330 10 10",
						"sign ann 301 0 0 [forsale]|500|s1|",
						"sign ann 320 0 0 [forsale]|||",
						"sign ann 321 0 0 [forsale]|0||",
						"sign ann 302 0 0 [forsale]||s1|",
						"sign bob 303 0 0 [forsale]|500|s2|"));
	}

	@Test
	public void hittingSignsRentsEndsRentAndBuys() throws Exception {
		// The owner's hit leaves the rent sign available, and a second hit by the renter ends the
		// rent. Once bob buys h2, ann can no longer break its sign, because ownership has moved to
		// bob.
		assertEquals("SIGN_POST §1[Rent]|§f100/2/f|h1|§aAvailable\n"
				+ "SIGN_POST §1[Rent]|§f100/2/f|h1|§aAvailable\n"
				+ "SIGN_POST §1[Rented]|§f100/2/f|h1|§cbob\n"
				+ "[carol] §6ResidenceSigns:§2 You Aren't The Player Renting This Residence.\n"
				+ "SIGN_POST §1[Rented]|§f100/2/f|h1|§cbob\n"
				+ "SIGN_POST §1[Rent]|§f100/2/f|h1|§aAvailable\n"
				+ "[ann] §6ResidenceSigns:§2 Sign Created.\n"
				+ "SIGN_POST §1[ForSale]|§e900|h2|§aAvailable\n"
				+ "SIGN_POST §1[ForSale]|§e900|h2|§cSold!\n"
				+ "[ann] §6ResidenceSigns:§2 You Are Not The Owner Of This Residence.\n"
				+ "SIGN_POST §1[ForSale]|§e900|h2|§cSold!\n",
				run("res h1 ann 400 0 0 410 10 10", "res h2 ann 420 0 0 430 10 10",
						"sign ann 401 0 0 [rent]|100/2/f||",
						"hit ann 401 0 0",
						"hit bob 401 0 0",
						"hit carol 401 0 0",
						"hit bob 401 0 0",
						"sign ann 421 0 0 [forsale]|900||",
						"hit bob 421 0 0",
						"break ann 421 0 0"));
	}

	@Test
	public void breakingSignsDelistsOnlyForOwner() throws Exception {
		// A break by a non-owner is cancelled and the sign stays. The owner's break delists the
		// residence, which shows when a later sign with empty terms is refused. Breaking a sign on
		// a rented residence first evicts the renter.
		assertEquals("SIGN_POST §1[Rent]|§f100/2/t|b1|§aAvailable\n"
				+ "[bob] is a rent\n[bob] is not owner\n"
				+ "[bob] §6ResidenceSigns:§2 You Are Not The Owner Of This Residence.\n"
				+ "SIGN_POST §1[Rent]|§f100/2/t|b1|§aAvailable\n"
				+ "[ann] is a rent\n[ann] is owner, attempting to remove from rent\n[ann] unrent successful\n"
				+ "[ann] §6ResidenceSigns:§2 Sign Destroyed.\nAIR\n"
				+ "[ann] §6ResidenceSigns:§2 Residence not for Rent.\nAIR\n"
				+ "[ann] §6ResidenceSigns:§2 Sign Created.\n"
				+ "SIGN_POST §1[ForSale]|§e50|b1|§aAvailable\n"
				+ "[ann] §6ResidenceSigns:§2 Sign Destroyed.\nAIR\n"
				+ "[ann] §6ResidenceSigns:§2 No Amount Specified, Try Again.\nAIR\n"
				+ "SIGN_POST §1[Rent]|§f100/2/t|b1|§aAvailable\n"
				+ "SIGN_POST §1[Rented]|§f100/2/t|b1|§cbob\n"
				+ "[ann] unrent successful\n"
				+ "[ann] §6ResidenceSigns:§2 bob Evicted, b1 is no longer for Rent.\nAIR\n"
				+ "[ann] §6ResidenceSigns:§2 Residence not for Rent.\nAIR\n",
				run("res b1 ann 500 0 0 510 10 10",
						"sign ann 501 0 0 [rent]|100/2/t||",
						"break bob 501 0 0",
						"break ann 501 0 0",
						"sign ann 501 0 0 [rent]|||",
						"sign ann 502 0 0 [forsale]|50||",
						"break ann 502 0 0",
						"sign ann 502 0 0 [forsale]|||",
						"sign ann 503 0 0 [rent]|100/2/t||",
						"hit bob 503 0 0",
						"break ann 503 0 0",
						"sign ann 503 0 0 [rent]|||"));
	}

	@Test
	public void sortLineTwoGivesThreePartsAndSkipsEmptyOnes() {
		// The input 5//t splits into 5, an empty part and t. The empty part is dropped, and the
		// missing third slot comes back as the text null rather than a null reference.
		assertArrayEquals(new String[] {"5", "t", "null"}, new ResidenceSignsListener(null).sortLineTwo("5//t"));
	}
}
