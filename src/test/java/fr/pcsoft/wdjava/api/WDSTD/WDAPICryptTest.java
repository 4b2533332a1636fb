package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

public class WDAPICryptTest {

	@Test
	public void cryptStopsOnTheCiphersHiddenValues() {
		// type 0: NullCipher's hidden charset; 1: AesCipher's hidden algorithm; 2 (default): PbeCipher's blanked salt
		String[] causes = { "UnsupportedEncodingException", "NoSuchAlgorithmException", "IllegalArgumentException" };
		for (int type = 0; type < causes.length; type++) {
			assertEquals("", WDAPICrypt.crypte("secret", "cle", type).getString());
			assertTrue(derniereErreur(), derniereErreur().contains(causes[type]));
			// decrypting (with the right key or a wrong one) stops at the same place
			assertEquals("", WDAPICrypt.decrypte("c2VjcmV0", "cle", type).getString());
			assertTrue(derniereErreur(), derniereErreur().contains(causes[type]));
		}
	}

	@Test
	public void hashAndCrcOfKnownInput() {
		// an input whose MD5 has no byte above 0x7F, so it reads the same in any charset of the strings
		WDChaine texte = new WDChaine("texte46396");
		byte[] md5 = { 0x2e, 0x4f, 0x41, 0x76, 0x1e, 0x65, 0x56, 0x45, 0x47, 0x11, 0x12, 0x02, 0x36, 0x26, 0x56, 0x6b };
		WDChaine hash = WDAPICrypt.hashChaine(1, texte);
		assertEquals(new String(md5, StandardCharsets.US_ASCII), hash.getString());
		assertTrue(WDAPICrypt.hashVerifieChaine(1, texte, hash).getBoolean());
		assertFalse(WDAPICrypt.hashVerifieChaine(1, new WDChaine("texte"), hash).getBoolean());

		WDChaine chiffres = new WDChaine("123456789");
		assertEquals(0xCBF43926, WDAPICrypt.sCalculeCrc32(chiffres).getInt());
		assertEquals(0xBB3D, WDAPICrypt.sCalculeCrc16(chiffres).getInt());
	}

	private static String derniereErreur() {
		return WDAppelContexte.getContexte().getDerniereErreurNonFatale().getMessage();
	}
}
