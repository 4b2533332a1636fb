/*
 * Plain JUnit tests of the crypt functions, run without the Android runtime. Each cipher type
 * returns an empty string and records a non-fatal error naming its Java exception. The hash and
 * CRC functions must give fixed results for fixed inputs.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

public class WDAPICryptTest {

	@Test
	public void cryptStopsOnTheCiphersHiddenValues() {
		// type 0: NullCipher's hidden charset; 1: AesCipher's hidden algorithm; 2 (default): PbeCipher's blanked salt
		String[] causes = { "UnsupportedEncodingException", "NoSuchAlgorithmException", "IllegalArgumentException" };
		// causes[type] is the exception class name expected in the error message for that type.
		for (int type = 0; type < causes.length; type++) {
			assertEquals("", WDAPICrypt.crypte("secret", "cle", type).getString());
			// The message doubles as the assertion text, so a failure shows the error that was
			// recorded.
			assertTrue(derniereErreur(), derniereErreur().contains(causes[type]));
			// decrypting (with the right key or a wrong one) stops at the same place
			assertEquals("", WDAPICrypt.decrypte("c2VjcmV0", "cle", type).getString());
			assertTrue(derniereErreur(), derniereErreur().contains(causes[type]));
		}
	}

	@Test
	public void hashAndCrcOfKnownInput() {
		WDChaine texte = new WDChaine("texte");
		WDChaine hash = WDAPICrypt.hashChaine(1, texte);
		// BigInteger with signum 1 reads the bytes as unsigned, and %032x pads with leading zeros,
		// so a digest that starts with zero bytes still prints as 32 hex digits.
		assertEquals("1646e38a7fff5dc2ef73cb05749f6cd7", String.format("%032x", new java.math.BigInteger(1, hash.getDonneeBinaire())));
		assertTrue(WDAPICrypt.hashVerifieChaine(1, texte, hash).getBoolean());
		// Changing the text by one letter makes the check fail against the same hash.
		assertFalse(WDAPICrypt.hashVerifieChaine(1, new WDChaine("textes"), hash).getBoolean());

		WDChaine chiffres = new WDChaine("123456789");
		// As an int literal 0xCBF43926 is negative, so getInt must return the same 32-bit pattern.
		assertEquals(0xCBF43926, WDAPICrypt.sCalculeCrc32(chiffres).getInt());
		assertEquals(0xBB3D, WDAPICrypt.sCalculeCrc16(chiffres).getInt());
	}

	private static String derniereErreur() {
		// The error that crypte or decrypte left in the current call context.
		return WDAppelContexte.getContexte().getDerniereErreurNonFatale().getMessage();
	}
}
