/*
 * Unit tests of WDAPIChaine's trimming, separator counting and item extraction, and folder
 * completion, on plain strings with no Android runtime.
 */
package fr.pcsoft.wdjava.api.WDVM;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;

/**
 * The string rules the windows rely on: the search of FEN_TESTS, the image list of FEN_ARTICLE and FEN_IMAGES,
 * the database path of FEN_ACCUEIL.
 */
public class WDAPIChaineTest {

	@Test
	public void sansEspaceTrimsBothEnds() {
		// Spaces and a tab are removed from both ends.
		assertEquals("N", WDAPIChaine.sansEspace(new WDChaine("  N \t")).getString());
		// The inner space is kept.
		assertEquals("deux mots", WDAPIChaine.sansEspace(new WDChaine("deux mots ")).getString());
	}

	@Test
	public void imageListIsCountedAndCutBySeparator() {
		WDChaine liste = new WDChaine("a.jpg[]b.jpg[]c.jpg");
		WDChaineA sep = new WDChaineA("[]");
		// Three items have two separators between them.
		assertEquals(2, WDAPIChaine.chaineOccurrence(liste, sep).getInt());
		assertEquals(0, WDAPIChaine.chaineOccurrence(liste, new WDChaineA("none")).getInt());
		// Items are numbered from 1.
		assertEquals("a.jpg", WDAPIChaine.extraitChaine(liste, 1, sep, 0).getString());
		assertEquals("c.jpg", WDAPIChaine.extraitChaine(liste, 3, sep, 0).getString());
		// Asking past the last item gives STRING_EOT, not an empty string or an exception.
		assertEquals(IWDConstante.STRING_EOT, WDAPIChaine.extraitChaine(liste, 4, sep, 0).getString());
	}

	@Test
	public void completeRepAddsOneSeparatorOnly() {
		String rep = File.separator + "donnees";
		// Built with File.separator, so the test holds for the platform's separator.
		assertEquals(rep + File.separator, WDAPIChaine.completeRep(rep).getString());
		// A path that already ends with the separator is left as it is.
		assertEquals(rep + File.separator, WDAPIChaine.completeRep(rep + File.separator).getString());
	}
}
