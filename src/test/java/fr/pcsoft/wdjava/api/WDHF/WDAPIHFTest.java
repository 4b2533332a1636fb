package fr.pcsoft.wdjava.api.WDHF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.sqlite.SQLiteDatabase;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hyperfile.DataSource;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.hyperfile.SessionContext;
import fr.pcsoft.wdjava.framework.hyperfile.WDHF_Connexion;
import fr.pcsoft.wdjava.framework.state.ComponentRegistry;
import fr.pcsoft.wdjava.framework.thread.ThreadContext;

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

	@Test
	public void aSearchThatFindsNothingLeavesNoCurrentRecordForHSupprime()
	{
		// a SQLite connection as its provider would make it (the provider names are hidden), on a favourites table
		File base = new File(RuntimeEnvironment.getApplication().getFilesDir(), "favoris.sqlite");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(base, null);
		db.execSQL("CREATE TABLE favorites (idcompose TEXT)");
		db.execSQL("INSERT INTO favorites (idcompose) VALUES (?), (?)", new Object[] {"C1N1", "C1N2"});
		db.close();
		WDHF_Connexion connexion = new WDHF_Connexion("Favoris_connexion", 17);
		connexion._setSourceConnexion(base.getPath());
		SessionContext.getCurrentInstance().registerConnection(connexion);
		assertTrue(connexion.connecte(true, null));
		HFDataSource favoris = new HFDataSource("favorites");
		ColumnDescriptor idCompose = new ColumnDescriptor("idcompose");
		favoris.addColumn(idCompose);
		favoris.setDefaultConnexion("Favoris_connexion");

		assertTrue(WDAPIHF.hLitRecherchePremier(favoris, idCompose, new WDChaineA("C1N1")).getBoolean());
		WDAPIHF.hLitRecherchePremier(favoris, idCompose, new WDChaineA("C2N1"));
		assertFalse(WDAPIHF.hTrouve(favoris).getBoolean());
		// no current record: the favourite read before is not deleted
		WDAPIHF.hSupprime(favoris);
		assertEquals(2, WDAPIHF.hNbEnr(favoris).getInt());
		// a text parameter given as a WDObjet is stored as text: a search on the text column finds it
		assertTrue(connexion.getDBAccess().executeParams("INSERT INTO favorites (idcompose) VALUES (?)",
				new Object[] {new WDChaineA("C3N1")}));
		WDAPIHF.hLitRecherchePremier(favoris, idCompose, new WDChaineA("C3N1"));
		assertTrue(WDAPIHF.hTrouve(favoris).getBoolean());
		{ SQLiteDatabase d = SQLiteDatabase.openDatabase(base.getPath(), null, 0); android.database.Cursor c = d.rawQuery("SELECT typeof(idcompose), idcompose = 'C3N1' FROM favorites", null); while (c.moveToNext()) System.out.println("DBG " + c.getString(0) + " " + c.getString(1)); }
	}

	@Test
	public void aThreadsCopyOfTheSessionKeepsEachAliasLinkedToItsFile()
	{
		// "a" comes before "b" in the session's files: the alias is copied before its file
		HFDataSource fichier = new HFDataSource("b");
		SessionContext.getCurrentInstance().registerRubrique(fichier);
		fichier.declareAlias(new WDChaineA("a"));
		ThreadContext fil = new ThreadContext()
		{
			private final ComponentRegistry registre = new ComponentRegistry();
			public ComponentRegistry getComponentRegistry() { return registre; }
			public void setService(DataSource pDataSource) { }
			public boolean hasContextFlag(int pMask) { return false; }
			public <T extends DataSource> T getService() { return null; }
			public ThreadContext getParentContext() { return null; }
		};
		SessionContext copie = SessionContext.getInstanceFromThread(fil);
		assertTrue(copie.findRubrique("a").hasParent());
	}
}
