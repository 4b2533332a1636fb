/*
 * Shows a series of images one at a time in an HTML field, with previous and next buttons that
 * wrap around and a third button that closes the window. The window takes one parameter, a string
 * of entries separated by "[]". declarerGlobale stores that string, counts its entries and puts
 * the first entry in the HTML field. The list, the entry count and a 1-based current index are
 * window variables shared by the two paging buttons' click handlers, which move the index and
 * redraw the HTML field from the matching entry. creerChamps must have built the fields before
 * initialiserObjet or declarerGlobale use them.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampHTML;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * Fenêtre : FEN_IMAGES
 */
public class GWDFFEN_IMAGES extends WDFenetre
{
	/**
	 * Constructeur par défaut.
	 */
	public GWDFFEN_IMAGES()
	{
		super();
	}

	@Override
	public void declarerGlobale(WDObjet[] param)
	{
		super.declarerGlobale(param);
		// A null array counts as zero parameters, so null and empty input both take the
		// missing-parameter branch below.
		int n = param != null ? param.length : 0;
		if(n>0)
		vWD_gListeImages = param[0];
		else {
			// With no parameter the list is null and the missing parameter is reported; the
			// registration and counting below still run on that null.
			vWD_gListeImages = null;
			erreurPassageParametreFenetre(n, 0);
		}ajouterVariableGlobale("gListeImages",vWD_gListeImages);
		vWD_gnNbrImages = new WDEntier();
		// Entry count is separator count plus one: "a[]b[]c" holds two "[]", so gnNbrImages
		// becomes 3, and a list with no separator gives 1.
		vWD_gnNbrImages.setValeur(WDAPIChaine.chaineOccurrence(vWD_gListeImages, new WDChaineA("[]")).opPlus(1));
		ajouterVariableGlobale("gnNbrImages",vWD_gnNbrImages);
		vWD_gnImageAffichee = new WDEntier();
		// The index is 1-based, matching the index that extraitChaine takes, and the paging
		// handlers keep it within 1..gnNbrImages; the HTML field is then filled with entry 1.
		vWD_gnImageAffichee.setValeur(1);
		ajouterVariableGlobale("gnImageAffichee",vWD_gnImageAffichee);
		// initialiser les champs
		mWD_HTM_SansNom1.setValeur(WDAPIChaine.extraitChaine(vWD_gListeImages, 1, new WDChaineA("[]"), 0));
	}

	/**
	 * Initialisation de la fenêtre.
	 */
	@Override
	public void initialiserObjet()
	{
		// Window properties are set first; the activerEcoute call below reaches the window's empty
		// override.
		setQuid(3370634091313093140L);
		setChecksum("798971174");
		setNom("FEN_IMAGES");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(1644825);
		setPositionInitiale(0, 0);
		setTailleInitiale(320, 483);
		setTitre("");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setImageFond("", 4, 0, 1);
		activerEcoute();
		// Description des champs
		mWD_HTM_SansNom1.initialiserObjet();
		// Each field is initialised before being added under the name that identifies it in the
		// window.
		ajouter("HTM_SansNom1", mWD_HTM_SansNom1);
		mWD_BTN_BACK1.initialiserObjet();
		ajouter("BTN_BACK1", mWD_BTN_BACK1);
		mWD_BTN_BACK2.initialiserObjet();
		ajouter("BTN_BACK2", mWD_BTN_BACK2);
		mWD_BTN_BACK.initialiserObjet();
		ajouter("BTN_BACK", mWD_BTN_BACK);
	}

	/**
	 * These overrides fix the window's style: maximised, with a title bar, a system bar and an
	 * automatic scrollbar, and without an action bar.
	 */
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
		return true;
	}

	@Override
	protected boolean isAvecActionBar()
	{
		return false;
	}

	/**
	 * Registers no window-level listeners; only the three buttons turn on click listening.
	 */
	@Override
	public void activerEcoute()
	{
	}

	@Override
	protected void creerChamps()
	{
		// Field objects are built here and nowhere else, so the field references stay null until
		// this method runs.
		mWD_HTM_SansNom1 = new GWDHTM_SansNom1();
		mWD_BTN_BACK1 = new GWDBTN_BACK1();
		mWD_BTN_BACK2 = new GWDBTN_BACK2();
		mWD_BTN_BACK = new GWDBTN_BACK();
	}

	/**
	 * Activity bound to this window; it returns the FEN_IMAGES instance held by the project
	 * object, so the activity and the project use the same window object.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_IMAGES;
		}
	}

	/**
	 * Placeholders until declarerGlobale replaces them with the list, the count and the current
	 * index; both paging handlers read and write these values.
	 */
	public WDObjet vWD_gListeImages = WDVarNonAllouee.ref;
	public WDObjet vWD_gnNbrImages = WDVarNonAllouee.ref;
	public WDObjet vWD_gnImageAffichee = WDVarNonAllouee.ref;

	/**
	 * Déclaration du champ : HTM_SansNom1
	 */
	public GWDHTM_SansNom1 mWD_HTM_SansNom1;

	/**
	 * Déclaration du champ : BTN_BACK1
	 */
	public GWDBTN_BACK1 mWD_BTN_BACK1;

	/**
	 * Déclaration du champ : BTN_BACK2
	 */
	public GWDBTN_BACK2 mWD_BTN_BACK2;

	/**
	 * Déclaration du champ : BTN_BACK
	 */
	public GWDBTN_BACK mWD_BTN_BACK;

	/**
	 * HTML field that displays the current entry; it configures itself in initialiserObjet and
	 * registers no listeners.
	 */
	class GWDHTM_SansNom1 extends WDChampHTML
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_IMAGES.this.getWDFenetreThis());
			setQuid(3370634147147746753L);
			setChecksum("793910431");
			setNom("HTM_SansNom1");
			setType(23);
			setLibelle("HTML");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			// Occupies x 12 to 308 and y 14 to 414 in the 320 by 483 window, above the button row
			// at y 432.
			setPositionInitiale(12, 14);
			setTailleInitiale(296, 400);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setSecuriteHTML(true);
			setParamZoom(true);
			setPresenceLibelle(false);
			setStyleLibelle(0, creerPolice("MS Shell Dlg", -6.0, 0), 0);
			setCadreExterieur(1, -1, -251658240, -218103808, 4, 4);
			// Ajout écouteur
			activerEcoute();
		}

		@Override
		public void activerEcoute()
		{
		}
	}

	/**
	 * Déclaration du champ : BTN_BACK1
	 */
	class GWDBTN_BACK1 extends WDBouton
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_IMAGES.this.getWDFenetreThis());
			setQuid(3370634366201549540L);
			setChecksum("804372509");
			setNom("BTN_BACK1");
			setType(4);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			// The three buttons share the row at y 432: BTN_BACK spans x 12 to 176, this one 178
			// to 242 and BTN_BACK2 244 to 308.
			setPositionInitiale(178, 432);
			setTailleInitiale(64, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(1);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\VST01360.gif", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			// Ajout écouteur
			activerEcoute();
		}

		@Override
		public void activerEcoute()
		{
			// Turns on click listening for this button, so a tap reaches clicSurBoutonGauche.
			activerEcouteurClic();
		}

		/**
		 * Steps back one entry with wrap-around: with 3 images and index 1, opDec gives 0, which
		 * is reset to 3, so the last image is shown.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Page précédente
			vWD_gnImageAffichee.opDec();
			if(vWD_gnImageAffichee.opEgal(0)) vWD_gnImageAffichee.setValeur(vWD_gnNbrImages);
			// The field is redrawn on every click by splitting the stored list on "[]" again and
			// taking the entry at the new index.
			mWD_HTM_SansNom1.setValeur(WDAPIChaine.extraitChaine(vWD_gListeImages,vWD_gnImageAffichee.getInt(),new WDChaineA("[]"),0));
		}
	}

	/**
	 * Déclaration du champ : BTN_BACK2
	 */
	class GWDBTN_BACK2 extends WDBouton
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_IMAGES.this.getWDFenetreThis());
			setQuid(3370634374791617263L);
			setChecksum("804505642");
			setNom("BTN_BACK2");
			setType(4);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			// Configured like BTN_BACK1 except for position, altitude, tab order and image; only
			// its click handler differs in behaviour.
			setPositionInitiale(244, 432);
			setTailleInitiale(64, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(2);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\VST01365.gif", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			// Ajout écouteur
			activerEcoute();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		/**
		 * Steps forward with wrap-around: with 3 images and index 3, opInc gives 4, opSup(3) is
		 * true, and the index returns to 1.
		 */
		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Page suivante
			vWD_gnImageAffichee.opInc();
			if(vWD_gnImageAffichee.opSup(vWD_gnNbrImages)) vWD_gnImageAffichee.setValeur(1);
			mWD_HTM_SansNom1.setValeur(WDAPIChaine.extraitChaine(vWD_gListeImages,vWD_gnImageAffichee.getInt(),new WDChaineA("[]"),0));
		}
	}

	/**
	 * Déclaration du champ : BTN_BACK
	 */
	class GWDBTN_BACK extends WDBouton
	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_IMAGES.this.getWDFenetreThis());
			setQuid(3370634439216207808L);
			setChecksum("804586762");
			setNom("BTN_BACK");
			setType(4);
			setLibelle("Retour");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(12, 432);
			setTailleInitiale(164, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(3);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			// Wider than the paging buttons and placed first in the row, with tab order 3 after
			// them.
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\63-runner.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			// Ajout écouteur
			activerEcoute();
		}

		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			// Closes the window; the current index is not saved anywhere first.
			super.clicSurBoutonGauche();
			// Retour à la page précédente
			WDAPIFenetre.ferme();
		}
	}
}
