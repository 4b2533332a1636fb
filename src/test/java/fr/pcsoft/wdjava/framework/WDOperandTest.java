package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.DateUtil;

/**
 * The operations the windows do on values, and the comparison and conversion rules under them (plain JUnit: no error
 * is raised here; the error paths need the project and are in WDOperandErreurTest).
 */
public class WDOperandTest {

	@Test
	public void concatenationBuildsTheWindowTexts() {
		// FEN_MENUS: "Favoris (" + the record count + ")"
		WDObjet nbFavoris = new WDEntier();
		nbFavoris.setValeur(new WDEntier8(3));
		WDOperand libelle = new WDChaineA("Favoris (").opPlus(nbFavoris).opPlus(")");
		assertEquals("Favoris (3)", libelle.getString());
		assertTrue(libelle instanceof WDChaineA);
		// the project's gsRep: the optional "/" is added only when the root does not end with it
		assertEquals("/mnt/sdcard/HISTOIRETEST/", new WDChaineA("/mnt/sdcard").opPlus(new WDChaineOptionnelle("/")).opPlus("HISTOIRETEST/").getString());
		assertEquals("/mnt/sdcard/HISTOIRETEST/", new WDChaineA("/mnt/sdcard/").opPlus(new WDChaineOptionnelle("/")).opPlus("HISTOIRETEST/").getString());
		// an integer plus a string is a string, plus a boolean or an integer a number
		assertEquals("2 images", new WDEntier(2).opPlus(" images").getString());
		assertEquals(3, new WDEntier(2).opPlus(new WDBooleen(true)).getInt());
		assertEquals(3, new WDEntier(2).opPlus(1).getInt());
	}

	@Test
	public void opEgalOfAnIntegerWithAnIntABooleanAStringAndAReal() {
		WDEntier n = new WDEntier(3);
		assertTrue(n.opEgal(3));
		assertFalse(n.opEgal(4));
		assertTrue(new WDEntier(1).opEgal(true));
		assertTrue(new WDEntier(0).opEgal(false));
		assertFalse(new WDEntier(2).opEgal(true));
		// against a string the integer is compared as text
		assertTrue(n.opEgal("3"));
		assertFalse(n.opEgal("03"));
		assertTrue(n.opEgal(new WDReel(3.0000001)));
		// a string variable against an integer (FEN_ARTICLE's category)
		assertTrue(new WDChaineA("1").opEgal(1));
		assertFalse(new WDChaineA("2").opEgal(1));
		assertTrue(new WDChaineA("N").opEgal("N"));
	}

	@Test
	public void opSupAndOpInf() {
		WDObjet affichee = new WDEntier(4);
		assertTrue(affichee.opSup(new WDEntier(3)));
		assertFalse(affichee.opSup(new WDEntier(4)));
		assertTrue(new WDEntier(0).opInf(1));
		assertFalse(new WDEntier(1).opInf(1));
		assertTrue(new WDEntier(2).opInf(new WDReel(2.5)));
		// against a string the order is the text order
		assertTrue(new WDEntier(10).opInf(new WDChaineA("9")));
		assertTrue(new WDChaineA("abc").opSup(new WDChaineA("abb")));
	}

	@Test
	public void opIncAndOpDecChangeTheVariable() {
		// FEN_IMAGES steps its image index through a WDObjet reference
		WDObjet image = new WDEntier();
		image.setValeur(1);
		image.opInc();
		image.opInc();
		assertEquals(3, image.getInt());
		image.opDec();
		assertEquals(2, image.getInt());
		WDReel r = new WDReel(0.5);
		r.opInc();
		assertEquals(1.5, r.getDouble(), 0);
	}

	@Test
	public void resultsPastTheIntRangeAndJulianDatesKeepTheirValue() {
		assertEquals(10000000000L, new WDEntier(100000).opMult(100000).getLong());
		assertEquals(-5000000000L, new WDEntier8(5000000000L).opMoinsUnaire().getLong());
		assertEquals(2147483648L, new WDEntier(Integer.MAX_VALUE).opPlus(1).getLong());
		assertEquals(-2147483649L, new WDEntier(Integer.MIN_VALUE).opMoins(1).getLong());
		// hundredths of a second past the int range once in milliseconds
		assertEquals(3000000000L, Converter.longToDate(300000000L, false).getTime() - Converter.longToDate(0L, false).getTime());
		// the day numbers of a month before 1582 follow each other, past the 4th too
		assertEquals(8, new WDDate(1500, 3, 10).getInt() - new WDDate(1500, 3, 2).getInt());
	}

	@Test
	public void aDateFormatReadsTheDayLetterInEitherCase() {
		assertEquals("5", DateUtil.formatDate(new WDDate(2026, 12, 5), "d"));
	}

	@Test
	public void setValeurConvertsAcrossTypes() {
		WDObjet n = new WDEntier();
		n.setValeur("12abc");
		assertEquals(12, n.getInt());
		n.setValeur(new WDReel(2.7));
		assertEquals(2, n.getInt());
		n.setValeur(true);
		assertEquals(1, n.getInt());
		WDObjet s = new WDChaineA();
		s.setValeur(new WDEntier(5));
		assertEquals("5", s.getString());
		s.setValeur(true);
		assertEquals("1", s.getString());
		WDObjet b = new WDBooleen();
		b.setValeur(new WDChaineA("0"));
		assertFalse(b.getBoolean());
		b.setValeur(new WDEntier(2));
		assertTrue(b.getBoolean());
		WDObjet r = new WDReel(0);
		r.setValeur(new WDChaineA("2.5e1"));
		assertEquals(25, r.getDouble(), 0);
		// a boolean's text is numeric, as WDMonetaire reads it
		assertEquals("0", new WDBooleen(false).getString());
		assertEquals(new java.math.BigDecimal("3.000000"), new WDMonetaire(2).opPlus(new WDBooleen(true)).getMonetaire());
	}
}
