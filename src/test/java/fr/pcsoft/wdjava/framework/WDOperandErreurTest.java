package fr.pcsoft.wdjava.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.security.InvalidParameterException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * The error paths of the operators. Errors are raised through WDErreurManager as a WDException, whose message is built
 * with the running project: hence Robolectric and the app's project. The messages' texts are hidden (empty).
 */
@RunWith(RobolectricTestRunner.class)
public class WDOperandErreurTest {

	@Before
	public void projet() {
		// the program's project is built when its class loads
		assertNotNull(GWDPHISTOIRES_ANDROID_LITE.ms_Project);
	}

	@Test
	public void divisionByZero() {
		assertThrows(WDException.class, () -> new WDEntier(3).opDiv(0));
		assertThrows(WDException.class, () -> new WDEntier(3).opDiv(new WDEntier(0)));
		assertThrows(WDException.class, () -> new WDEntier(3).opMod(new WDBooleen(false)));
		// the modulo is an integer one: a real divisor below one is 0
		assertThrows(WDException.class, () -> new WDEntier(3).opMod(new WDReel(0.5)));
		assertThrows(WDException.class, () -> new WDEntier8(3).opMod(new WDReel(0.5)));
		assertEquals(1.5, new WDEntier(3).opDiv(new WDEntier(2)).getDouble(), 0);
	}

	@Test
	public void incompatibleOperandTypes() {
		assertThrows(WDException.class, () -> new WDEntier(3).opPlus(new WDDateHeure(new WDChaineA("20200101"))));
		assertThrows(WDException.class, () -> new WDEntier(3).opMod(new WDChaineA("2")));
		assertThrows(WDException.class, () -> new WDChaineA("a").opMoins(new WDEntier(1)));
		assertThrows(WDException.class, () -> new WDChaineA("1").opDec());
		// an integer compares only with numbers and strings; the compare error is a plain Java exception
		assertThrows(InvalidParameterException.class, () -> new WDEntier(3).opSup(new WDDate("20200101")));
	}

	@Test
	public void unallocatedVariableRaisesAnError() {
		// the windows' variables hold WDVarNonAllouee.ref until their init allocates them
		WDObjet nbImages = WDVarNonAllouee.ref;
		assertThrows(WDException.class, () -> nbImages.getString());
		assertThrows(WDException.class, () -> nbImages.opEgal(0));
		assertThrows(WDException.class, () -> nbImages.setValeur(1));
	}
}
