/*
 * Builds the launcher activity up to create, so the project start has run. It then checks the
 * folder that start made, nested folder creation, the extraction of the packaged database to the
 * path FEN_ACCUEIL uses, and the stop of fRepDonnees.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;

/**
 * The file functions of the project start (initProjet) and of the database copy in FEN_ACCUEIL, after the
 * launcher has started the project.
 */
@RunWith(RobolectricTestRunner.class)
public class WDAPIFichierTest {

	@Before
	public void startProject() {
		// create() alone runs the project start these tests need; no window has to be shown.
		Robolectric.buildActivity(GWDPHISTOIRES_ANDROID_LITE.WDLanceur.class).create();
	}

	@Test
	public void fRepCreeThenFRepertoireExiste() {
		// initProjet made the project's folder with fRepCree when fRepertoireExiste said it was missing
		String rep = GWDPHISTOIRES_ANDROID_LITE.vWD_gsRep.getString();
		// The folder is the storage card path followed by /HISTOIRETEST/, ending with a separator.
		assertEquals(WDAPISys.sysRepCarteStockage().getString() + "/HISTOIRETEST/", rep);
		assertTrue(WDAPIFichier.fRepertoireExiste(rep).getBoolean());

		String sousRep = rep + "a/b";
		assertFalse(WDAPIFichier.fRepertoireExiste(sousRep).getBoolean());
		// One fRepCree call makes both a and b.
		assertTrue(WDAPIFichier.fRepCree(sousRep).getBoolean());
		assertTrue(WDAPIFichier.fRepertoireExiste(sousRep).getBoolean());
		// For fFichierExiste, a folder is not a file.
		assertFalse(WDAPIFichier.fFichierExiste(sousRep).getBoolean());
	}

	@Test
	public void databaseResourceIsExtracted() throws Exception {
		// the path of FEN_ACCUEIL's BTN_Entrer_SD
		String base = WDAPIChaine.completeRep(WDAPISys.sysRepCarteStockage().getString()).opPlus("sdcard/d3mediasDB/").getString();
		String bd = base + "HISTOIRESANDROID2.SQLITE";
		// The copy must not exist yet, so the extraction is what creates it.
		assertFalse(WDAPIFichier.fFichierExiste(bd).getBoolean());
		assertTrue(WDAPIFichier.fExtraitRessource("HISTOIRESANDROID2.SQLITE", bd).getBoolean());
		assertTrue(WDAPIFichier.fFichierExiste(bd).getBoolean());
		// The copy must match the raw resource byte for byte; that path is relative to the folder
		// the tests run from.
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/res/raw/histoiresandroid2_2.sqlite")), Files.readAllBytes(new File(bd).toPath()));

		// a name the project did not register: no file, not even an empty one
		String autre = base + "ABSENT.SQLITE";
		assertFalse(WDAPIFichier.fExtraitRessource("ABSENT.SQLITE", autre).getBoolean());
		assertFalse(WDAPIFichier.fFichierExiste(autre).getBoolean());
	}

	@Test
	public void fRepDonneesStopsOnTheHiddenDatabaseName() {
		// DeviceInfo.getDatabaseFile asks Android for the path of its hidden database name, now "": the path of
		// FEN_ACCUEIL's BTN_Entrer1 stops there
		assertThrows(StringIndexOutOfBoundsException.class, WDAPIFichier::fRepDonnees);
	}
}
