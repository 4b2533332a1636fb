/*
 * Plays each of the program's jobs from a fresh start through Host, with HostDialogs recording
 * every dialog text in dialogs.shown. Each test asserts the windows shown, the controls' texts and
 * visibility, the dialog messages and whether the program has ended. Windows the welcome window
 * cannot reach are opened directly with ouvreFille, as their caller would open them. The 320 by
 * 640 dp screen gives views a real size, so taps land on their centre.
 */
package com.galtavo.histoiresincroyableslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.webkit.WebView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialog.HostDialogs;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Each job of the program, run from its start as the host runs it. Where a job stops on a hidden value, the test
 * asserts what the program does there (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h640dp")
public class JobsTest
{
	/**
	 * The program's single project object, whose fields hold the windows that ouvreFille opens.
	 */
	private static final GWDPHISTOIRES_ANDROID_LITE PROJET = GWDPHISTOIRES_ANDROID_LITE.ms_Project;
	private HostDialogs dialogs;
	private Host host;

	@Before
	public void start()
	{
		// Installed before the host starts, so dialogs shown while the launcher runs are already
		// recorded.
		dialogs = HostDialogs.install(null);
		// No screenshot folder: these tests only read the windows.
		host = new Host(null).start();
	}

	/** A window that the start can't reach, opened as its caller opens it. */
	private void ouvreFille(WDFenetre fenetre, WDObjet... parametres)
	{
		// Clears what the start showed, so a test sees only the dialogs of this opening.
		dialogs.shown.clear();
		WDAPIFenetre.ouvreFille(fenetre, parametres);
		// Pushes the activity that the opening started, so host.window() is the new window
		// afterwards.
		host.follow();
	}

	private String text(String control)
	{
		// The control must exist on the shown window; a null lookup throws here.
		return host.control(control).getString();
	}

	private String shownInHtml(String control)
	{
		// Reads the HTML last given to the control's WebView through loadDataWithBaseURL, as the
		// WebView shadow records it; the control's main view must be a WebView.
		return shadowOf((WebView) host.control(control).getCompPrincipal()).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void startMakesTheFolderThenShowsTheWelcomeWindow()
	{
		assertTrue(new File(Environment.getExternalStorageDirectory(), "HISTOIRETEST").isDirectory());
		// hCreationSiInexistant("*"): the literal that meant every file is hidden, so "*" is taken as a file's name
		assertEquals(Arrays.asList("fatal error: "), dialogs.shown);
		assertEquals("FEN_ACCUEIL", host.window()._getNom());
		assertTrue(host.control("IMG_SansNom1")._isVisible());
		assertEquals("Entrer", text("BTN_Entrer1"));
		assertEquals("Fermer", text("BTN_Fermer"));
		assertFalse(host.control("LIB_INFOS")._isVisible());
	}

	@Test
	public void entrerShowsItsInfoThenStopsOnTheHiddenDatabaseName()
	{
		// A one-element array, because the lambda can only capture an effectively final local yet
		// must write the result.
		final boolean[] infoShown = new boolean[1];
		// Reads LIB_INFOS while the dialog is up, because once the fatal error is shown the
		// program ends and the control can no longer be reached.
		dialogs.onShow = () -> infoShown[0] = host.control("LIB_INFOS")._isVisible();
		dialogs.shown.clear();
		host.click("BTN_Entrer1");
		dialogs.onShow = null;
		assertTrue(infoShown[0]);
		// fRepDonnees: DeviceInfo's database name is hidden and getDatabasePath("") fails
		assertEquals(Arrays.asList("fatal error: \nString index out of range: 0"), dialogs.shown);
		// The fatal error ends the program and leaves Host's stack empty.
		assertNull(host.activity());
	}

	@Test
	public void entrerSdCopiesTheDatabaseThenStopsOnTheHiddenProviderName()
	{
		File copie = new File(Environment.getExternalStorageDirectory(), "sdcard/d3mediasDB/HISTOIRESANDROID2.SQLITE");
		// Deleted first, so the length check can only pass on a file written by this click.
		copie.delete();
		dialogs.shown.clear();
		host.click("BTN_Entrer_SD");
		assertTrue(copie.length() > 0);
		// setProvider("WinDevSQLite"): the provider names that WDHF_Connexion knows are hidden
		assertEquals("fatal error: ", dialogs.shown.get(0));
		assertNull(host.activity());
	}

	@Test
	public void fermerEndsTheProgram()
	{
		dialogs.shown.clear();
		host.click("BTN_Fermer");
		assertNull(host.activity());
		// Closing from the button shows no dialog at all.
		assertTrue(dialogs.shown.isEmpty());
	}

	@Test
	public void menusStopsOnTheFirstCategoryCount()
	{
		ouvreFille(PROJET.mWD_FEN_MENUS);
		// BTN_Divers' init: hNbEnr on the file "divers", which the analysis can't declare (its vocabulary is hidden)
		assertEquals("fatal error: ", dialogs.shown.get(0));
		// A fatal error while a window opens ends the whole program, not only that window.
		assertNull(host.activity());
	}

	@Test
	public void testsStopsOnTheCategoryFile()
	{
		ouvreFille(PROJET.mWD_FEN_TESTS, new WDEntier(1));
		assertEquals("fatal error: ", dialogs.shown.get(0));
		assertNull(host.activity());
	}

	@Test
	public void articleStopsOnTheCategoryFile()
	{
		ouvreFille(PROJET.mWD_FEN_ARTICLE, new WDEntier(1), new WDEntier(3));
		assertEquals("fatal error: ", dialogs.shown.get(0));
		assertNull(host.activity());
	}

	@Test
	public void imagesShowsTheFirstImageThenGoesRoundAndBack()
	{
		// Three images joined with the [] separator, the list form that WDAPIChaineTest cuts.
		ouvreFille(PROJET.mWD_FEN_IMAGES, new WDChaineA("a.jpg[]b.jpg[]c.jpg"));
		assertEquals("FEN_IMAGES", host.window()._getNom());
		// WDChampHTML's URL prefixes are hidden, so each value is shown as its text
		assertEquals("a.jpg", shownInHtml("HTM_SansNom1"));
		// BTN_BACK2 steps forward, from a to b.
		host.click("BTN_BACK2");
		assertEquals("b.jpg", shownInHtml("HTM_SansNom1"));
		// Two more steps pass c and wrap round to a.
		host.click("BTN_BACK2");
		host.click("BTN_BACK2");
		assertEquals("a.jpg", shownInHtml("HTM_SansNom1"));
		// BTN_BACK1 steps backward and wraps from the first image to the last.
		host.click("BTN_BACK1");
		assertEquals("c.jpg", shownInHtml("HTM_SansNom1"));
		// BTN_BACK closes the window; follow() pops its activity and resumes the welcome window
		// below.
		host.click("BTN_BACK");
		assertEquals("FEN_ACCUEIL", host.window()._getNom());
	}

	@Test
	public void sourceShowsTheAddressThenGoesBack()
	{
		ouvreFille(PROJET.mWD_FEN_SOURCE, new WDChaineA("http://example.org/histoire"));
		// The address fills both the input field and the HTML view unchanged.
		assertEquals("http://example.org/histoire", text("SAI_SansNom1"));
		assertEquals("http://example.org/histoire", shownInHtml("HTM_SansNom1"));
		host.click("BTN_BACK");
		assertEquals("FEN_ACCUEIL", host.window()._getNom());
	}

	@Test
	public void reglagesOpensAndCloses()
	{
		ouvreFille(PROJET.mWD_FEN_REGLAGES);
		assertEquals("FEN_REGLAGES", host.window()._getNom());
		// The back key closes the settings window the same way, with no dialog shown.
		host.back();
		assertEquals("FEN_ACCUEIL", host.window()._getNom());
		assertTrue(dialogs.shown.isEmpty());
	}
}
