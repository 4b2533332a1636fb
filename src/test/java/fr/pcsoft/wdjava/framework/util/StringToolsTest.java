/*
 * Checks two string functions of the API: the sign of chaineCompare's result with and without its
 * case option, and how chaineConstruit fills numbered placeholders.
 */
package fr.pcsoft.wdjava.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;

public class StringToolsTest {

	@Test
	public void chaineCompareIgnoresCaseWithOption4Only() {
		// Without option 4 case counts: lower-case letters come after upper-case ones in character
		// order, so "abc" against "ABC" gives 1.
		assertEquals(1, WDAPIChaine.chaineCompare(new WDChaineA("abc"), new WDChaineA("ABC")).getInt());
		assertEquals(0, WDAPIChaine.chaineCompare(new WDChaineA("abc"), new WDChaineA("ABC"), 4).getInt());
		assertEquals(-1, WDAPIChaine.chaineCompare(new WDChaineA("abc"), new WDChaineA("ABD"), 4).getInt());
	}

	@Test
	public void chaineConstruitFillsTheArgumentsAsTheMessagesDo() {
		// Placeholders count from 0: {0} takes the first array element and {1} the second.
		assertEquals("image 2 sur 5", WDAPIChaine.chaineConstruit(new WDChaineA("image {0} sur {1}"), new String[] {"2", "5"}).getString());
		// A single quote in the pattern is copied unchanged.
		assertEquals("L'image 2", WDAPIChaine.chaineConstruit(new WDChaineA("L'image {0}"), new String[] {"2"}).getString());
	}
}
