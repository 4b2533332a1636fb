package fr.pcsoft.wdjava.api.WDHF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hyperfile.WDHF_Connexion;

/**
 * The H functions as the program calls them, once it has started. Its files come only from the analysis, whose
 * vocabulary is hidden, and the provider names are hidden in WDHF_Connexion: these are the rules that still run.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAPIHFTest
{
	@Before
	public void start()
	{
		Robolectric.buildActivity(GWDPHISTOIRES_ANDROID_LITE.WDLanceur.class).setup();
	}

	private static void assertStops(Runnable call)
	{
		try
		{
			call.run();
			fail("the call went through");
		}
		catch(WDException e)
		{
		}
	}

	@Test
	public void unknownFilesAndConnectionsStopTheCallAndHErreurInfoTellsTheLastError()
	{
		// files come only from the analysis, whose vocabulary is hidden: none is known
		assertStops(() -> WDAPIHF.getFichierSansCasseNiAccent("divers"));
		// "*" is taken for a file name: the literal that stands for every file is hidden in HFFacade
		assertStops(() -> WDAPIHF.hCreationSiInexistant(new WDChaineA("*")));
		assertEquals("70018", WDAPIHF.hErreurInfo(1083).getString());
		// the layout of the full text is hidden but for its line break; reading it keeps the error
		assertEquals("\n", WDAPIHF.hErreurInfo(1089).getString());
		assertEquals("70018", WDAPIHF.hErreurInfo(1083).getString());
		// each H function starts by forgetting the last error; an unknown connection is no H error
		assertStops(() -> WDAPIHF.hOuvreConnexion(new WDChaineA("Autre_connexion")));
		assertEquals("", WDAPIHF.hErreurInfo(1083).getString());
	}

	@Test
	public void aConnectionWhoseProviderIsNotRecognisedStaysOnTheNativeEngine()
	{
		WDObjet connexion = new WDHF_Connexion("New_connection");
		assertStops(() -> connexion.setProvider("WinDevSQLite"));
		assertTrue(((WDHF_Connexion) connexion).isConnexionHyperFile());
		// the native engine first extracts the analysis file (its extension is hidden in HFFacade): none is found
		assertStops(() -> WDAPIHF.hOuvreConnexion(connexion));
		assertStops(() -> WDAPIHF.hChangeConnexion(new WDChaineA("*"), connexion));
		assertEquals("70018", WDAPIHF.hErreurInfo(1083).getString());
	}
}
