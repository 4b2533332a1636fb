/*
 * Checks that executerProcedureCallback, given a procedure name alone or one prefixed with a
 * window, throws NoSuchMethodException whose message is exactly the name given.
 */
package fr.pcsoft.wdjava.framework.indirection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDObjet;

public class WDCallbackTest {

	@Test
	public void callbackByNameStopsOnTheHiddenPrefixes() {
		// with the prefixes "", a plain name is taken for a method of the current WL class (there is none) and a
		// name with a path is refused: no procedure is ever found
		for (String nom : new String[] { "MaProcedure", "FEN_MENUS.MaProcedure" }) {
			NoSuchMethodException e = assertThrows(NoSuchMethodException.class, () -> WDCallback.executerProcedureCallback(nom, new WDObjet[0]));
			// The message carries the name unchanged, so it identifies which name failed.
			assertEquals(nom, e.getMessage());
		}
	}
}
