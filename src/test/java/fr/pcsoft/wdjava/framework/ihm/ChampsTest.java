/*
 * Drives the program's generated windows under Robolectric the way a user would. ouvrir opens a
 * window through ouvreFille from a throwaway caller activity and builds the activity that call
 * starts. The tests then read and set control values, type with taper, click views and draw list
 * rows with dessiner. idle runs every pending main-looper task after each action, so posted UI
 * work is finished before an assertion. The window objects are the project's shared singletons and
 * are reused by every ouvrir. FenMasques is a window built here to cover edit masks.
 */
package fr.pcsoft.wdjava.framework.ihm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galtavo.histoiresincroyableslite.wdgen.GWDFFEN_ARTICLE;
import com.galtavo.histoiresincroyableslite.wdgen.GWDFFEN_IMAGES;
import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * The controls as the program's windows use them: each window is opened by OuvreFille and built by its activity.
 * FEN_TESTS's init reads the file "divers", which the data engine does not know (HFFacade.openSource): the error is
 * shown and the zone stays empty, and the tests go on from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChampsTest
{
	/**
	 * The generated project's single instance; every window field used below is read from it.
	 */
	private static final GWDPHISTOIRES_ANDROID_LITE PROJET = GWDPHISTOIRES_ANDROID_LITE.ms_Project;

	@Test
	public void buttonClickAndGreyedState() throws Exception
	{
		// a category outside 1..5 reads no file; the empty image list counts 1 image
		Activity article = ouvrir(PROJET.mWD_FEN_ARTICLE, new WDEntier(9), new WDEntier(1));
		WDBouton images = (WDBouton) PROJET.mWD_FEN_ARTICLE.getFils("BTN_IMAGES");
		assertEquals("1", images.getValeur().getString());
		assertEquals("1", WDBouton.getVueBouton(images).getText().toString());

		// In state 4 a click starts no activity. Back in state 0, the same click starts
		// FEN_IMAGES's activity.
		images.setEtat(4);
		WDBouton.getVueBouton(images).performClick();
		// getNextStartedActivity also removes the intent it returns, so the later check sees only
		// the intent from the enabled click.
		assertNull(shadowOf(article).getNextStartedActivity());

		images.setEtat(0);
		WDBouton.getVueBouton(images).performClick();
		assertEquals(GWDFFEN_IMAGES.WDActiviteFenetre.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void labelAndEditFieldValues() throws Exception
	{
		ouvrir(PROJET.mWD_FEN_ARTICLE, new WDEntier(9), new WDEntier(1));
		WDLibelle titre = (WDLibelle) PROJET.mWD_FEN_ARTICLE.getFils("LIB_TITRE");
		// "Libellé" is the label's value as the window builds it, before the program changes it.
		assertEquals("Libellé", titre.getValeur().getString());
		titre.setValeur(new WDChaineA("Le titre"));
		assertEquals("Le titre", titre.getValeur().getString());
		// setValeur also updates the Android TextView, not only the stored value.
		assertEquals("Le titre", ((TextView) titre.getCompPrincipal()).getText().toString());

		// the window puts its parameter in the field (state 1: typing is refused, the program's values go in)
		ouvrir(PROJET.mWD_FEN_SOURCE, new WDChaineA("https://exemple.org/a"));
		WDChampSaisie lien = (WDChampSaisie) PROJET.mWD_FEN_SOURCE.getFils("SAI_SansNom1");
		assertEquals("https://exemple.org/a", lien.getValeur().getString());
		taper(lien, "x");
		assertEquals("https://exemple.org/a", lien.editText.getText().toString());
		lien.setEtat(0);
		lien.setCurseur(9);
		taper(lien, "www.");
		assertEquals("https://www.exemple.org/a", lien.getValeur().getString());
	}

	@Test
	public void selectorValueAndModification() throws Exception
	{
		ouvrir(PROJET.mWD_FEN_TESTS, new WDEntier(1));
		WDZoneRepetee zone = (WDZoneRepetee) PROJET.mWD_FEN_TESTS.getFils("ZR_DIVERS");
		WDSelecteur lu = (WDSelecteur) PROJET.mWD_FEN_TESTS.getFils("SEL_LU");
		WDSelecteur ordre = (WDSelecteur) PROJET.mWD_FEN_TESTS.getFils("SEL_ORDRE");
		// SEL_LU shows its first option, "Toutes", as the first list does
		assertEquals(1, lu.getValeur().getInt());
		assertEquals(1, ordre.getValeur().getInt());

		// a value set by the program runs no modification code
		WDAPIZoneRepetee.zoneRepeteeAjouteLigne(zone, new WDObjet[] {new WDChaineA("Titre")});
		ordre.setValeur(2);
		assertEquals(2, ordre.getValeur().getInt());
		// The row added above is still there, which shows that setting ordre ran no code that
		// empties the zone.
		assertEquals(1, zone.modeleZR.getNbElements());

		// a click on the second option: its modification code empties the zone before reading the file
		((RadioGroup) lu.getCompPrincipal()).getChildAt(1).performClick();
		assertEquals(2, lu.getValeur().getInt());
		// The file read that follows adds nothing (see the class comment), so the zone left empty
		// is what shows the emptying ran.
		assertEquals(0, zone.modeleZR.getNbElements());
	}

	@Test
	public void repeatedZoneRowsAndRowDisplay() throws Exception
	{
		Activity tests = ouvrir(PROJET.mWD_FEN_TESTS, new WDEntier(1));
		WDZoneRepetee zone = (WDZoneRepetee) PROJET.mWD_FEN_TESTS.getFils("ZR_DIVERS");
		// zoneRepeteeAjouteLigne returns the new row's number, counting from 1.
		assertEquals(1, WDAPIZoneRepetee.zoneRepeteeAjouteLigne(zone, new WDObjet[] {new WDChaineA("Titre 1"), new WDEntier(11), new WDChaineA("N")}).getInt());
		assertEquals(2, WDAPIZoneRepetee.zoneRepeteeAjouteLigne(zone, new WDObjet[] {new WDChaineA("Titre 2"), new WDEntier(12), new WDChaineA("O ")}).getInt());
		// Rows are fetched by their 1-based number, and a row's columns by control name.
		assertEquals("12", zone.get(new WDEntier(2)).get("LIB_NUMERO").getString());

		// the list shows the rows: each one's display code shows IMG_NEW only for an unread ("N") row
		idle();
		AbsListView liste = (AbsListView) zone.getCompPrincipal();
		assertEquals(2, liste.getChildCount());
		ChampConteneur nouveau = (ChampConteneur) zone.getFils("IMG_NEW");
		TextView titre = (TextView) ((ChampConteneur) zone.getFils("LIB_TITRE")).getCompPrincipal();
		// Drawing a row runs its display code, which binds the zone's shared column controls to
		// that row. nouveau and titre therefore reflect whichever row was drawn last.
		dessiner(liste.getChildAt(0));
		assertTrue(nouveau._isVisible());
		assertEquals("Titre 1", titre.getText().toString());
		dessiner(liste.getChildAt(1));
		assertFalse(nouveau._isVisible());
		assertEquals("Titre 2", titre.getText().toString());

		// BTN_ARTICLE touched in row 1: the row becomes current, its IMG_NEW is hidden and stays hidden, FEN_ARTICLE opens
		View ligne = liste.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// The ACTION_DOWN at x 280, 20 pixels into row 0, sets the touch point. The item click
		// that follows is then taken as a touch on BTN_ARTICLE in that row.
		liste.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 280, ligne.getTop() + 20, 0));
		liste.performItemClick(ligne, 0, 0);
		idle();
		// The zone's value is the number of the current row.
		assertEquals(1, zone.getValeur().getInt());
		dessiner(liste.getChildAt(0));
		assertFalse(nouveau._isVisible());
		assertEquals(GWDFFEN_ARTICLE.WDActiviteFenetre.class.getName(), shadowOf(tests).getNextStartedActivity().getComponent().getClassName());

		WDAPIZoneRepetee.zoneRepeteeSupprimeTout(zone);
		assertEquals(0, zone.modeleZR.getNbElements());
		// With no rows left, the current row is 0.
		assertEquals(0, zone.getValeur().getInt());
	}

	@Test
	public void inputMasks() throws Exception
	{
		// FenMasques opens like a generated window: its activity class returns the static
		// instance.
		ouvrir(FenMasques.instance);
		WDChampSaisie[] champ = FenMasques.instance.champs;
		// upper and lower case: typed text and the program's values go through the mask
		taper(champ[0], "abc");
		assertEquals("ABC", champ[0].getValeur().getString());
		champ[0].setValeur("def");
		assertEquals("DEF", champ[0].getValeur().getString());
		taper(champ[1], "ABC");
		assertEquals("abc", champ[1].getValeur().getString());

		// digits: the mask's expression is hidden (MaskFormatter.strings[38] is ""), it accepts only the empty text,
		// so every key is refused; a refused key over an invalid content (the program's values are not checked) selects it
		taper(champ[2], "5");
		assertEquals("", champ[2].getValeur().getString());
		champ[2].setValeur("abc");
		taper(champ[2], "1");
		assertEquals("abc", champ[2].getValeur().getString());
		assertEquals(3, champ[2].getFinSelection() - champ[2].getDebutSelection());

		// numeric "999": the typing pattern is hidden (NumericMask.strings[6], [10]) and refuses "12"; a value set by
		// the program is shown through the mask, and one with more digits than the mask shows "+++"
		taper(champ[3], "12");
		assertEquals("", champ[3].editText.getText().toString());
		champ[3].setValeur(12);
		assertEquals("12", champ[3].editText.getText().toString());
		champ[3].setValeur(1234);
		// The display shows "+++", but the stored value keeps all four digits, so the mask changes
		// only what is shown.
		assertEquals("+++", champ[3].editText.getText().toString());
		assertEquals("1234", champ[3].getValeur().getString());

		// date: the names of the mask's parts are hidden (DateMaskFormatter's STRING_TABLE): every part matches "" and
		// parseMask steps past the end of the mask
		assertThrows(IllegalArgumentException.class, () -> champ[4].setMasqueSaisie(new WDChaineU("JJ/MM/AAAA")));
	}

	/**
	 * A window of edit fields as the generated code builds them: upper case, lower case, digits, numeric, date
	 */
	public static class FenMasques extends WDFenetre
	{
		/**
		 * The activity returns this one shared instance, and the test reads its champs after
		 * ouvrir.
		 */
		static final FenMasques instance = new FenMasques();
		/**
		 * MASQUES and TYPES are read at the same index. A null mask means the field is built
		 * without one; the test sets the date mask itself later.
		 */
		private static final String[] MASQUES = {"2", "3", "5", "999", null};
		private static final int[] TYPES = {0, 0, 0, 1, 2};
		/**
		 * creerChamps fills this array. It must run before initialiserObjet, whose loop reads the
		 * array.
		 */
		WDChampSaisie[] champs;

		public static class WDActiviteFenetre extends WDActivite
		{
			@Override
			protected WDFenetre getFenetre()
			{
				return instance;
			}
		}

		@Override
		protected void creerChamps()
		{
			champs = new WDChampSaisie[TYPES.length];
			for(int i = 0; i < champs.length; i++)
			{
				champs[i] = new WDChampSaisieSimple();
			}
		}

		@Override
		public void initialiserObjet()
		{
			setNom("FEN_MASQUES");
			for(int i = 0; i < champs.length; i++)
			{
				// Each field is initialised before its name, input type and mask are set, and only
				// then is it added to the window under that same name.
				champs[i].initialiserObjet();
				champs[i].setNom("SAI_" + i);
				champs[i].setTypeSaisie(TYPES[i]);
				if(MASQUES[i] != null)
				{
					champs[i].setMasqueSaisie(new WDChaineU(MASQUES[i]));
				}
				ajouter("SAI_" + i, champs[i]);
			}
		}

		@Override
		public boolean isMaximisee()
		{
			return true;
		}

		@Override
		public boolean isAvecBarreDeTitre()
		{
			return true;
		}

		@Override
		public boolean isAvecBarreSysteme()
		{
			return true;
		}

		@Override
		public boolean isAvecAscenseurAuto()
		{
			return false;
		}

		@Override
		protected boolean isAvecActionBar()
		{
			return false;
		}
	}

	/**
	 * Opens the window as OuvreFille does from a running activity, then builds the activity started for it
	 */
	private static Activity ouvrir(WDFenetre fenetre, WDObjet... parametres) throws Exception
	{
		// A bare activity is registered as the running one, because ouvreFille starts the new
		// window from the registered activity.
		Activity appelant = Robolectric.buildActivity(Activity.class).create().get();
		ActivityRegistry.setActivity(appelant);
		WDAPIFenetre.ouvreFille(fenetre, parametres);
		Intent intent = shadowOf(appelant).getNextStartedActivity();
		// ouvreFille only starts an intent. The activity class named in that intent is built here
		// with the same intent, as a real launch would.
		Activity activite = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		idle();
		return activite;
	}

	/**
	 * Types the text at the cursor, as the keyboard does
	 */
	private static void taper(WDChampSaisie champ, String texte)
	{
		// getSelectionStart is -1 when the editor has no cursor, so Math.max clamps it to 0 and
		// the text goes at the start.
		champ.editText.getText().insert(Math.max(0, champ.editText.getSelectionStart()), texte);
		idle();
	}

	private static void dessiner(View vue)
	{
		// A 320 by 50 bitmap is enough for one row; drawing into it is what runs the row's display
		// code.
		vue.draw(new Canvas(Bitmap.createBitmap(320, 50, Bitmap.Config.ARGB_8888)));
	}

	private static void idle()
	{
		// Runs every task queued on the main looper, so posted work is done before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
