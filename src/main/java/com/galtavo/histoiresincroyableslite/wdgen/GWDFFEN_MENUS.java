/*
 * Builds the main menu screen: a full-size background image with six labelled buttons and an email
 * button, each created, configured and registered with the window in a fixed sequence. Five
 * category buttons open the shared FEN_TESTS child window with a different integer argument
 * (Divers 1, Légendes 2, Mystères 3, Etrange 4, Favoris 5). Réglages opens FEN_REGLAGES with no
 * argument, and Email runs a predefined action. Button captions show a record count read with
 * hNbEnr from a data file. Only the Favoris count is read again each time the window gets focus.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.action.WDActionPredefinie;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Window class whose controls are inner classes, so each control can reach this window through
 * GWDFFEN_MENUS.this when it configures itself.
 */
public class GWDFFEN_MENUS extends WDFenetre
{
	/**
	 * Control fields stay null until creerChamps runs. initialiserObjet dereferences every one of
	 * them, so creerChamps must run first.
	 */
	public GWDIMG_SansNom1 mWD_IMG_SansNom1;
	public GWDBTN_Divers mWD_BTN_Divers;
	public GWDBTN_Rtrange mWD_BTN_Rtrange;
	public GWDBTN_Mysteres mWD_BTN_Mysteres;
	public GWDBTN_Legendes mWD_BTN_Legendes;
	public GWDBTN_Reglages mWD_BTN_Reglages;
	public GWDBTN_Favoris mWD_BTN_Favoris;
	public GWDBTN_Email7 mWD_BTN_Email7;

	/**
	 * Activity wrapper that resolves its window from the project singleton rather than creating
	 * one, so every activity instance shows the same FEN_MENUS object.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		/**
		 * Returns the mWD_FEN_MENUS field held on GWDPHISTOIRES_ANDROID_LITE.ms_Project.
		 */
		protected WDFenetre getFenetre()
		{
			return GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_MENUS;
		}
	}

	/**
	 * Runs the inherited focus handling first, then rebuilds the Favoris caption from a fresh
	 * record count. The button's init sets the same text only once, and this is what re-reads the
	 * count on each focus gain. The other category captions are not refreshed here.
	 */
	public void priseDeFocus()
	{
		super.priseDeFocus();
		// The count is stored in a WDEntier before concatenation. With 3 records in the file the
		// caption becomes "Favoris (3)", and with an empty file it becomes "Favoris (0)".
		WDObjet nbFavoris = new WDEntier();
		// The file is looked up by a name matched without regard to case or accents, so
		// "favorites" resolves to the file whatever its exact spelling in the analysis.
		nbFavoris.setValeur(WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("favorites")));
		this.mWD_BTN_Favoris.setLibelle(new WDChaineA("Favoris (").opPlus(nbFavoris).opPlus(")").getString());
	}

	public void activerEcoute()
	{
		// Only focus listening is enabled at window level, which matches the single focus handler
		// above. Each button turns on its own click listener in its own activerEcoute.
		activerEcouteurFocus();
	}

	/**
	 * Only instantiates the controls and sets no properties. Configuration and registration happen
	 * later, in initialiserObjet.
	 */
	protected void creerChamps()
	{
		this.mWD_IMG_SansNom1 = new GWDIMG_SansNom1();
		this.mWD_BTN_Divers = new GWDBTN_Divers();
		this.mWD_BTN_Rtrange = new GWDBTN_Rtrange();
		this.mWD_BTN_Mysteres = new GWDBTN_Mysteres();
		this.mWD_BTN_Legendes = new GWDBTN_Legendes();
		this.mWD_BTN_Reglages = new GWDBTN_Reglages();
		this.mWD_BTN_Favoris = new GWDBTN_Favoris();
		this.mWD_BTN_Email7 = new GWDBTN_Email7();
	}

	/**
	 * Sets the window properties, then for each control calls initialiserObjet before ajouter, so
	 * a control is fully configured when it is registered under its name. The image is registered
	 * first, followed by the buttons in declaration order.
	 */
	public void initialiserObjet()
	{
		setQuid(3370490592244861845L);
		setChecksum("883033124");
		setNom("FEN_MENUS");
		setType(1);
		setMenuContextuelSysteme();
		setNote("");
		setCouleur(0);
		setCouleurFond(1644825);
		setPositionInitiale(0, 0);
		// The window is 320 by 483. The background image at (2, 2) with size 316 by 479 leaves a
		// 2-unit margin on every side: 2 + 316 + 2 = 320 and 2 + 479 + 2 = 483.
		setTailleInitiale(320, 483);
		setTitre("");
		setTailleMin(-1, -1);
		setTailleMax(20000, 20000);
		setVisibleInitial(true);
		setPersistant(true);
		setGFI(true);
		setImageFond("", 4, 0, 1);
		// Called before any child is initialised, so focus listening is set up before the controls
		// exist in the window.
		activerEcoute();
		this.mWD_IMG_SansNom1.initialiserObjet();
		ajouter("IMG_SansNom1", this.mWD_IMG_SansNom1);
		this.mWD_BTN_Divers.initialiserObjet();
		ajouter("BTN_Divers", this.mWD_BTN_Divers);
		this.mWD_BTN_Rtrange.initialiserObjet();
		ajouter("BTN_Rtrange", this.mWD_BTN_Rtrange);
		this.mWD_BTN_Mysteres.initialiserObjet();
		// The registration names carry accents ("BTN_Mystères", "BTN_Légendes", "BTN_Réglages")
		// while the Java fields and classes do not. A lookup by name must use the accented form.
		ajouter("BTN_Mystères", this.mWD_BTN_Mysteres);
		this.mWD_BTN_Legendes.initialiserObjet();
		ajouter("BTN_Légendes", this.mWD_BTN_Legendes);
		this.mWD_BTN_Reglages.initialiserObjet();
		ajouter("BTN_Réglages", this.mWD_BTN_Reglages);
		this.mWD_BTN_Favoris.initialiserObjet();
		ajouter("BTN_Favoris", this.mWD_BTN_Favoris);
		this.mWD_BTN_Email7.initialiserObjet();
		ajouter("BTN_Email7", this.mWD_BTN_Email7);
	}

	/**
	 * These fixed overrides declare the window maximised, with a title bar, a system bar and
	 * automatic scrolling. isAvecActionBar below returns false.
	 */
	public boolean isMaximisee()
	{
		return true;
	}

	public boolean isAvecBarreDeTitre()
	{
		return true;
	}

	public boolean isAvecBarreSysteme()
	{
		return true;
	}

	public boolean isAvecAscenseurAuto()
	{
		return true;
	}

	protected boolean isAvecActionBar()
	{
		return false;
	}

	/**
	 * Background picture control. It has no label, and its activerEcoute is empty, so it registers
	 * no listener.
	 */
	class GWDIMG_SansNom1 extends WDImage
	{
		public GWDIMG_SansNom1()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			// Binds the control to the enclosing window instance. Every control does this right
			// after super.initialiserObjet and before its own properties are set.
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370490592244927381L);
			setChecksum("877952299");
			setNom("IMG_SansNom1");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(2, 2);
			setTailleInitiale(316, 479);
			setValeurInitiale("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\backIcn.png");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(3, 0, true, 2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0D, 0), 0);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			activerEcoute();
		}

		/**
		 * Intentionally empty, so calling it at the end of initialiserObjet registers nothing for
		 * the image.
		 */
		public void activerEcoute()
		{
		}
	}

	/**
	 * First category button. Its init shows the "divers" record count, and a click opens FEN_TESTS
	 * with argument 1.
	 */
	class GWDBTN_Divers extends WDBouton
	{
		public GWDBTN_Divers()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370492765503471793L);
			setChecksum("883043617");
			setNom("BTN_Divers");
			setType(4);
			setLibelle("Divers");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			// Category buttons are 232 wide at x 45, so they end at x 277 and leave 43 units on
			// the right in the 320-wide window.
			setPositionInitiale(45, 19);
			setTailleInitiale(232, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			// Tab numbers follow declaration order, not screen position. Légendes sits at y 70,
			// second from the top, yet has tab 4, while Etrange at y 121 has tab 2.
			setNumTab(1);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\18-envelope.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}

		/**
		 * Calls the inherited init first, then replaces the static "Divers" caption with one that
		 * includes a count. With 12 records in "divers" the caption reads "Divers (12)".
		 */
		public void init()
		{
			super.init();
			// The hNbEnr result goes straight into opPlus with no intermediate WDEntier. The
			// caption is set through WDContexte.getMoiMeme(), not on this as the Favoris button
			// does.
			WDContexte.getMoiMeme().setLibelle(new WDChaineA("Divers (").opPlus(WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("divers"))).opPlus(")").getString());
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Opens FEN_TESTS as a child window. The single WDEntier argument is the only thing
			// that distinguishes the category buttons' clicks; Divers passes 1.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_TESTS, new WDObjet[] { new WDEntier(1) });
		}

		/**
		 * Enables the click listener. It is called at the end of initialiserObjet, so
		 * clicSurBoutonGauche can only be reached after that configuration has run.
		 */
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}

	/**
	 * Button shown as "Etrange". Its count comes from the "paranormal" file and its click passes 4
	 * to FEN_TESTS.
	 */
	class GWDBTN_Rtrange extends WDBouton
	{
		public GWDBTN_Rtrange()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370493968098592437L);
			setChecksum("887321661");
			setNom("BTN_Rtrange");
			setType(4);
			setLibelle("Etrange");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(45, 121);
			setTailleInitiale(232, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(2);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\132-ghost.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}

		public void init()
		{
			super.init();
			// Same caption pattern as Divers, but counting the "paranormal" file. With 0 records
			// the caption reads "Etrange (0)".
			WDContexte.getMoiMeme().setLibelle(new WDChaineA("Etrange (").opPlus(WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("paranormal"))).opPlus(")").getString());
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Passes 4. Changing this number changes which value FEN_TESTS receives for this
			// button, independently of the file counted in init.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_TESTS, new WDObjet[] { new WDEntier(4) });
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}

	/**
	 * Button shown as "Mystères". It counts the "mysteres" file and passes 3 on click.
	 */
	class GWDBTN_Mysteres extends WDBouton
	{
		public GWDBTN_Mysteres()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370493972393692287L);
			setChecksum("887454216");
			setNom("BTN_Mystères");
			setType(4);
			setLibelle("Mystères");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(45, 172);
			setTailleInitiale(232, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(3);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\97-puzzle.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}

		public void init()
		{
			super.init();
			// The file name is written without an accent, and the case- and accent-insensitive
			// lookup still resolves it.
			WDContexte.getMoiMeme().setLibelle(new WDChaineA("Mystères (").opPlus(WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("mysteres"))).opPlus(")").getString());
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Passes 3 to FEN_TESTS.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_TESTS, new WDObjet[] { new WDEntier(3) });
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}

	/**
	 * Button shown as "Légendes". It counts the "legendes" file and passes 2 on click.
	 */
	class GWDBTN_Legendes extends WDBouton
	{
		public GWDBTN_Legendes()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370493989573696147L);
			setChecksum("887588896");
			setNom("BTN_Légendes");
			setType(4);
			setLibelle("Légendes");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(45, 70);
			setTailleInitiale(232, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(4);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\96-book.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}

		public void init()
		{
			super.init();
			// Builds "Légendes (n)" from the "legendes" record count, using the same getMoiMeme
			// route as the other category buttons.
			WDContexte.getMoiMeme().setLibelle(new WDChaineA("Légendes (").opPlus(WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("legendes"))).opPlus(")").getString());
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Passes 2 to FEN_TESTS.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_TESTS, new WDObjet[] { new WDEntier(2) });
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}

	/**
	 * Settings button. It has no init override, so its caption stays "Réglages" with no count.
	 */
	class GWDBTN_Reglages extends WDBouton
	{
		public GWDBTN_Reglages()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370493993868796153L);
			setChecksum("887721607");
			setNom("BTN_Réglages");
			setType(4);
			setLibelle("Réglages");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(45, 223);
			setTailleInitiale(232, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(6);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(5);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\19-gear.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Opens FEN_REGLAGES with no parameters, unlike the category buttons, which all target
			// FEN_TESTS with an integer.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_REGLAGES);
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}

	/**
	 * Favourites button. Its caption is set in init and recomputed by the window's priseDeFocus
	 * using the same expression; a click opens FEN_TESTS with argument 5.
	 */
	class GWDBTN_Favoris extends WDBouton
	{
		public GWDBTN_Favoris()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370494002458863127L);
			setChecksum("887853991");
			setNom("BTN_Favoris");
			setType(4);
			setLibelle("Favoris");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(45, 274);
			setTailleInitiale(232, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(7);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(6);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\29-heart.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0D, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}

		public void init()
		{
			super.init();
			// Mirrors priseDeFocus exactly. A change to the caption format has to be made in both
			// places, or the text will differ between start-up and later focus gains.
			WDObjet nbFavoris = new WDEntier();
			nbFavoris.setValeur(WDAPIHF.hNbEnr(WDAPIHF.getFichierSansCasseNiAccent("favorites")));
			// Calls setLibelle on this directly, whereas the other category buttons go through
			// WDContexte.getMoiMeme().
			setLibelle(new WDChaineA("Favoris (").opPlus(nbFavoris).opPlus(")").getString());
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Passes 5, the highest of the category arguments.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_TESTS, new WDObjet[] { new WDEntier(5) });
		}

		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}

	/**
	 * Email button. It is narrower than the others, uses a larger font, and runs a predefined
	 * action instead of opening a window.
	 */
	class GWDBTN_Email7 extends WDBouton
	{
		public GWDBTN_Email7()
		{
		}

		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
		}

		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_MENUS.this.getWDFenetreThis());
			setQuid(3370494015344030545L);
			setChecksum("888119524");
			setNom("BTN_Email7");
			setType(4);
			setLibelle("Email");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			// At x 86 with width 148 it ends at 234, leaving 86 units on the right as well, so it
			// is centred in the 320-wide window.
			setPositionInitiale(86, 353);
			setTailleInitiale(148, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(2147483647, 2147483647);
			setVisibleInitial(true);
			setAltitude(8);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(7);
			setLettreAppel(65535);
			setTypeBouton(0);
			// Declares predefined action 21. The click handler passes the same number explicitly
			// to executeActionPredefinie, so the two values must be kept equal.
			setTypeActionPredefinie(21);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\18-envelope.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			// Label size -12.0 differs from the -9.0 that every other button uses.
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -12.0D, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -12.0D, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -12.0D, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}

		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Runs predefined action 21 with a single Unicode string argument, a mailto: URI that
			// names the recipient.
			WDActionPredefinie.executeActionPredefinie(21, new WDObjet[] { new WDChaineU("mailto:contact@stories.example") });
		}

		/**
		 * Enables clicks. Without this call the predefined action would never run.
		 */
		public void activerEcoute()
		{
			activerEcouteurClic();
		}
	}
}
