/*
 * Checks how a POUR TOUT loop over a query registers with the call context. pourTout pushes the
 * new browse as the context's last one, and finParcours restores whatever was last before. The
 * launcher activity is set up first so that the project and its query exist.
 */
package fr.pcsoft.wdjava.framework.pourtout.fichier;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * POUR TOUT as the program writes it (try, while testParcours, finally finParcours), on the project's WDR query:
 * the only data source known here, since files come only from the hidden analysis.
 */
@RunWith(RobolectricTestRunner.class)
public class WDParcoursFichierTest
{
	@Test
	public void theBrowseIsStackedUntilItsEndAndItsFirstReadRunsTheQuery()
	{
		Robolectric.buildActivity(GWDPHISTOIRES_ANDROID_LITE.WDLanceur.class).setup();
		WDContexte contexte = WDAppelContexte.getContexte();
		// The browse that was last before is kept so the end of the test can check it comes back.
		IWDParcours avant = contexte.getLastParcours();
		IWDParcours parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("fen_tests_1$requete"), null, true);
		assertSame(parcours, contexte.getLastParcours());
		try
		{
			// the first read runs the query, which has no connection: hChangeConnexion("*") switches files only
			while(parcours.testParcours())
			{
				fail("a record was read");
			}
			// Reaching either fail means no WDException was thrown; the empty catch is where the
			// test passes.
			fail("the browse ended without error");
		}
		catch(WDException e)
		{
		}
		finally
		{
			// finParcours runs in finally, as in the program's loops, so the browse is popped even
			// when the first read throws.
			parcours.finParcours();
		}
		assertSame(avant, contexte.getLastParcours());
	}
}
