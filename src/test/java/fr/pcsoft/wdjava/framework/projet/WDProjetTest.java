/*
 * Checks name lookup across the project. getFenetre and WDIndirection.get find windows and globals
 * regardless of case. A window's own globals are visible only while one of its local procedures
 * runs, between initExecProcLocale and finExecProcLocale. The second test checks that FinProgramme
 * called inside nested events stops all code after it, runs the project's closing listeners,
 * finishes the registered activity and leaves the call stack empty. Both tests use the project's
 * shared singletons, so each resets what it touches.
 */
package fr.pcsoft.wdjava.framework.projet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galtavo.histoiresincroyableslite.wdgen.GWDFFEN_TESTS;
import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;

/**
 * The project's windows and globals found by name, a window's local procedure, and FinProgramme.
 */
@RunWith(RobolectricTestRunner.class)
public class WDProjetTest
{
	@Test
	public void windowsGlobalsAndLocalProceduresByName()
	{
		GWDPHISTOIRES_ANDROID_LITE projet = GWDPHISTOIRES_ANDROID_LITE.ms_Project;
		GWDFFEN_TESTS fenetre = projet.mWD_FEN_TESTS;
		// closed, whatever an earlier test of this JVM left open
		fenetre.release();
		// With true, the released window is still returned; with false, null comes back until the
		// window is open.
		assertSame(fenetre, projet.getFenetre("FEN_TESTS", true));
		assertSame(fenetre, WDIndirection.get("fen_tests", 4));
		assertNull("not open", projet.getFenetre("FEN_TESTS", false));
		// An unknown window name gives null, not an exception.
		assertNull(projet.getFenetre("FEN_AUCUNE", true));

		WDObjet rep = new WDChaineA("/sdcard/HISTOIRETEST/");
		projet.ajouterVariableGlobale("gsRep", rep);
		WDObjet categorie = new WDEntier(5);
		fenetre.ajouterVariableGlobale("gCategorie", categorie);
		assertSame(rep, WDIndirection.get("GSREP", 4));
		assertNull("a window's global is seen only from its code", WDIndirection.get("gCategorie", 4));

		// initExecProcLocale makes the window current and opens its scope. The checks must run
		// before finExecProcLocale, and the finally keeps the context balanced if one of them
		// fails.
		fenetre.initExecProcLocale("AfficheListe");
		try
		{
			assertSame(fenetre, WDContexte.getMoiMeme());
			assertSame(fenetre, WDAppelContexte.getContexte().getFenetreEnCours());
			assertSame(categorie, WDIndirection.get("GCATEGORIE", 4));
			assertSame(rep, WDIndirection.get("gsRep", 4));
		}
		finally
		{
			fenetre.finExecProcLocale();
			fenetre.release();
		}
		assertNull(WDContexte.getMoiMeme());
		assertEquals(0, WDAppelContexte.getContexte().getTaillePileAppel());
	}

	@Test
	public void finProgrammeStopsTheCodeAndClosesTheApplication()
	{
		Activity activite = Robolectric.buildActivity(Activity.class).create().get();
		ActivityRegistry.setActivity(activite);
		boolean[] ferme = new boolean[1];
		GWDPHISTOIRES_ANDROID_LITE.ms_Project.ajouterEcouteurFermeture(() -> ferme[0] = true);
		// Arrays let the lambda and the anonymous classes set flags that the test reads
		// afterwards.
		boolean[] suite = new boolean[2];
		ChampListeHost init = new Objet()
		{
			@Override
			public void init()
			{
				WDAPIVM.finProgramme(new WDObjet[] { new WDBooleen(true) });
				suite[0] = true;
			}
		};
		ChampListeHost bouton = new Objet()
		{
			@Override
			public void clicSurBoutonGauche()
			{
				init.appelPCode(14);
				suite[1] = true;
			}
		};

		bouton.appelPCode(18);

		// Neither flag is set, so finProgramme left both the inner init and the outer click before
		// their next lines.
		assertFalse("code after FinProgramme ran", suite[0] || suite[1]);
		assertTrue(ferme[0]);
		assertTrue(activite.isFinishing());
		// The call stack is empty even though both events were cut short.
		assertEquals(0, WDAppelContexte.getContexte().getTaillePileAppel());
	}

	/**
	 * prendreFocus does nothing here; each test overrides only the event it needs.
	 */
	static class Objet extends ChampListeHost
	{
		@Override
		public void prendreFocus()
		{
		}
	}
}
