/*
 * Builds a window that lists the stories of one category in a repeating zone and lets the user
 * filter, sort, search and open them; the category arrives as the first window parameter.
 * declarerGlobale stores that category and creates the search globals, creerChamps instantiates
 * the controls, and initialiserObjet configures them and registers each one under a string name
 * that later lookups depend on. fWD_afficheListe is the shared refresh path: it empties the zone,
 * picks the data file from the category, walks it in the direction chosen by SEL_ORDRE, skips
 * records whose trimmed "lu" equals a value derived from SEL_LU, and adds one title/number/lu row
 * per record it keeps. The zone's init, both selectors' change events, the refresh button and
 * focus regain in category 5 all call it. BTN_FIND repeats the same walk with an extra
 * text-occurrence filter, and BTN_ARTICLE opens the chosen row in FEN_ARTICLE.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIZoneRepetee;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDAbstractChamp;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDBoutonRadio;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.WDSelecteur;
import fr.pcsoft.wdjava.framework.ihm.WDZoneRepetee;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.pourtout.IWDParcours;
import fr.pcsoft.wdjava.framework.pourtout.fichier.WDParcoursFichier;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * Window class whose controls are non-static inner classes, so each control object needs this
 * window instance to exist; that is why they are created in creerChamps rather than in field
 * initialisers of another class.
 */
public class GWDFFEN_TESTS extends WDFenetre
{
	/**
	 * Activity type tied to this window: it creates no window of its own and hands back the
	 * instance held by the project object, so every activity of this type shows that same instance
	 * with its current list and globals.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_TESTS;
		}
	}

	/**
	 * Repeating zone holding one row per listed story. Rows are added only by fWD_afficheListe and
	 * BTN_FIND, each with three values in this order: title, number, lu flag. affichageLigne then
	 * decides per row whether the IMG_NEW marker shows, and BTN_ARTICLE reads the row back to open
	 * the story.
	 */
	class GWDZR_DIVERS extends WDZoneRepetee
	{
		/**
		 * Row label for the story title, which is the first of the three values each added row
		 * carries.
		 */
		class GWDLIB_TITRE extends WDLibelle
		{
			@Override
			public void activerEcoute()
			{
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				// Every control of this window makes this call right after super.initialiserObjet,
				// attaching itself to the enclosing window before any of its other properties are
				// set.
				setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
				setQuid(3370555106947513652l);
				setChecksum("876798095");
				// This name must stay identical to the key given to ajouterChamp in
				// initialiserSousObjets, because the row code fetches controls with string lookups
				// such as get("LIB_LU"); renaming one side alone breaks those lookups.
				setNom("LIB_TITRE");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Titre");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(41, 2);
				setTailleInitiale(224, 46);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				// Links the label to the titre column of a source named fen_tests_1$requete; the
				// rows shown in this window are filled by the procedures below through
				// zoneRepeteeAjouteLigne, not by any read of that source in this class.
				setLiaisonFichier("fen_tests_1$requete", "titre");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(1);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(16777215, -1, creerPolice("Droid Sans", -9.0, 0), 3);
				setCadreExterieur(1, -1, 1644825, 0, 4, 4);
				activerEcoute();
			}
		}

		/**
		 * Row label for the record number, the second row value; BTN_ARTICLE copies it into an
		 * integer and passes it on to FEN_ARTICLE, so it must keep receiving the number column.
		 */
		class GWDLIB_NUMERO extends WDLibelle
		{
			@Override
			public void activerEcoute()
			{
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
				setQuid(3370555167077397922l);
				setChecksum("877140235");
				setNom("LIB_NUMERO");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				// "000" is only the label's initial text; each added row replaces it with its own
				// number value.
				setLibelle("000");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(2, 2);
				setTailleInitiale(37, 21);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				// Links this label to the rowid column of the same named source as the title
				// label.
				setLiaisonFichier("fen_tests_1$requete", "rowid");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(2);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(8421504, -1, creerPolice("Droid Sans", -9.0, 0), 3);
				setCadreExterieur(1, -1, 1644825, 0, 4, 4);
				activerEcoute();
			}
		}

		/**
		 * Hidden row label holding the record's lu value, the third row value. It is never visible
		 * to the user, but affichageLigne trims it and compares it with "N" to decide whether
		 * IMG_NEW shows, so it must stay in third place among the registered row controls.
		 */
		class GWDLIB_LU extends WDLibelle
		{
			@Override
			public void activerEcoute()
			{
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
				setQuid(3370566638956590643l);
				setChecksum("898688011");
				setNom("LIB_LU");
				setType(3);
				setTypeSaisie(0);
				setMasqueSaisie(new WDChaineU("0"));
				setLibelle("Lu");
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(41, 24);
				setTailleInitiale(28, 21);
				setPlan(0);
				setCadrageHorizontal(0);
				setCadrageVertical(0);
				setLiaisonFichier("fen_tests_1$requete", "lu");
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				// Kept invisible from the start; it exists only to carry the lu value that
				// affichageLigne reads for each row.
				setVisibleInitial(false);
				setAltitude(3);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setEllipse(0);
				setPresenceLibelle(true);
				setStyleLibelle(16777215, -1, creerPolice("Droid Sans", -9.0, 0), 3);
				setCadreExterieur(1, -1, 1644825, 0, 4, 4);
				activerEcoute();
			}
		}

		/**
		 * Row marker image with no listeners; its visibility is set for each row by affichageLigne
		 * and switched off by BTN_ARTICLE when that row's story is opened.
		 */
		class GWDIMG_NEW extends WDImage
		{
			@Override
			public void activerEcoute()
			{
			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
				setQuid(3370605345251768494l);
				setChecksum("948605602");
				setNom("IMG_NEW");
				setType(30001);
				setLibelle("");
				setMenuContextuelSysteme();
				setNote("");
				setEtatInitial(0);
				setPositionInitiale(4, 25);
				setTailleInitiale(34, 23);
				setValeurInitiale("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\VST12410b.gif");
				setPlan(0);
				setAncrage(0);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(4);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setTransparence(1);
				setParamImage(3, 0, true, 2500);
				setZoneClicage(true);
				setPCodeMultitouch(false);
				setSymetrie(0);
				setPresenceLibelle(false);
				setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 0);
				setCadreExterieur(1, -1, 1644825, 0, 4, 4);
				activerEcoute();
			}
		}

		/**
		 * Button inside each row that opens the row's story in FEN_ARTICLE after hiding that row's
		 * marker image.
		 */
		class GWDBTN_ARTICLE extends WDBouton
		{
			@Override
			public void activerEcoute()
			{
				// Registers the click listener, which is how clicSurBoutonGauche gets called for
				// this row button.
				activerEcouteurClic();
			}

			@Override
			public void clicSurBoutonGauche()
			{
				super.clicSurBoutonGauche();
				// Integer holder for the row number, so FEN_ARTICLE receives the number as a
				// WDEntier value rather than as a reference to the label control itself.
				WDObjet gWD_gNoChrono = new WDEntier();

				// Hides the marker of the clicked row at once, without waiting for a list refresh;
				// affichageLigne sets it again from LIB_LU the next time that row is displayed.
				mWD_ZR_DIVERS.get(mWD_ZR_DIVERS).get("IMG_NEW").setVisible(false);
				// Copies the value shown in LIB_NUMERO of the same row; rows added from the
				// favorites file carry an empty string in this position.
				gWD_gNoChrono.setValeur(mWD_ZR_DIVERS.get(mWD_ZR_DIVERS).get("LIB_NUMERO"));
				// Opens FEN_ARTICLE as a child window with two parameters in this order: this
				// window's category object, then the row number.
				WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_ARTICLE, new WDObjet[] { vWD_gCategorie, gWD_gNoChrono });

			}

			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
				setQuid(3370605650194976663l);
				setChecksum("949134002");
				setNom("BTN_ARTICLE");
				setType(4);
				setLibelle("");
				setMenuContextuelSysteme();
				setNote("");
				setNavigable(true);
				setEtatInitial(0);
				setPositionInitiale(258, 2);
				setTailleInitiale(51, 49);
				setPlan(0);
				setAncrage(0);
				setImageEtat(1);
				setImageFondEtat(5);
				setTailleMin(0, 0);
				setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
				setVisibleInitial(true);
				setAltitude(5);
				setTauxAncrage(1000, 1000, 1000, 1000);
				setNumTab(1);
				setLettreAppel(65535);
				setTypeBouton(0);
				setTypeActionPredefinie(0);
				setBoutonOnOff(false);
				setPresenceLibelle(true);
				setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\193-location-arrow.png", 0, 2);
				setLibelleVAlign(1);
				setLibelleHAlign(4);
				setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0, 1));
				setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0, 1));
				setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0, 1));
				setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
				setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
				setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
				setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
				setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
				activerEcoute();
			}
		}

		/**
		 * Row control objects are created together with the zone object; they are initialised and
		 * registered only later, in initialiserSousObjets.
		 */
		public GWDLIB_TITRE mWD_LIB_TITRE = new GWDLIB_TITRE();
		public GWDLIB_NUMERO mWD_LIB_NUMERO = new GWDLIB_NUMERO();
		public GWDLIB_LU mWD_LIB_LU = new GWDLIB_LU();
		public GWDIMG_NEW mWD_IMG_NEW = new GWDIMG_NEW();
		public GWDBTN_ARTICLE mWD_BTN_ARTICLE = new GWDBTN_ARTICLE();

		@Override
		public void activerEcoute()
		{
			// Enables the per-row display callback; affichageLigne is reached through this
			// listener, so without it IMG_NEW would keep its initial visibility on every row.
			activerEcouteurAffichageLigne();
		}

		/**
		 * Runs while a row is displayed, and get(this) addresses that row's controls. Worked
		 * example: LIB_LU holding "N " trims to "N", so IMG_NEW is shown; a trimmed "O" or "X"
		 * hides it. Favorites rows are always added with "N", so each of them shows the marker.
		 */
		@Override
		public void affichageLigne()
		{
			// The base display logic runs before the marker visibility is set, and the marker is
			// decided on every call in both branches, so no visibility value is carried over from
			// one row to the next.
			super.affichageLigne();

			if (WDAPIChaine.sansEspace(get(this).get("LIB_LU")).opEgal("N"))
				get(this).get("IMG_NEW").setVisible(true);
			else
				get(this).get("IMG_NEW").setVisible(false);

		}

		/**
		 * Initialises each row control and registers it under the key that the get lookups use.
		 * The registration order (title, number, lu, marker, button) matches the order of the
		 * three values passed to zoneRepeteeAjouteLigne. creerAttributAuto runs only after all
		 * five controls are registered.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			mWD_LIB_TITRE.initialiserObjet();
			ajouterChamp("LIB_TITRE", mWD_LIB_TITRE);
			mWD_LIB_NUMERO.initialiserObjet();
			ajouterChamp("LIB_NUMERO", mWD_LIB_NUMERO);
			mWD_LIB_LU.initialiserObjet();
			ajouterChamp("LIB_LU", mWD_LIB_LU);
			mWD_IMG_NEW.initialiserObjet();
			ajouterChamp("IMG_NEW", mWD_IMG_NEW);
			mWD_BTN_ARTICLE.initialiserObjet();
			ajouterChamp("BTN_ARTICLE", mWD_BTN_ARTICLE);
			creerAttributAuto();
		}

		@Override
		public void initialiserObjet()
		{
			// Sets the zone's own geometry, style and selection properties first; the row controls
			// are created at the very end, after the zone's listeners are enabled.
			super.initialiserObjet();
			setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 316, 50);
			setQuid(3370554003138498990l);
			setChecksum("874390560");
			setNom("ZR_DIVERS");
			setType(30);
			setLibelle("Zone répétée");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(3, 80);
			setTailleInitiale(316, 351);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(1);
			setModeAscenseur(1, 1);
			setModeSelection(3);
			setSaisieEnCascade(false);
			setLettreAppel(65535);
			// setEnregistrementSortieLigne and setPersistant are configured together here with the
			// other zone behaviour flags; none of the shown procedures read them back.
			setEnregistrementSortieLigne(true);
			setPersistant(false);
			setParamAffichage(0, 1, 311, 50);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 0);
			setCadreExterieur(2, -1, 1644825, 0, 4, 4);
			setCadreCelluleSelection9Images("##SYSTEM##?E5_3NP", new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, new int[] { 4, 4, 4, 4 }, 1, 5);
			setStyleSeparateurVerticaux(true, 1644825);
			setStyleSeparateurHorizontaux(3, 16777215);
			setCouleurCellule(1644825, 1644825, 0, 47102);
			setDessinerLigneVide(false);
			activerEcoute();
			// Builds the five row controls last, once the zone itself is fully configured.
			initialiserSousObjets();
		}

		/**
		 * Fills the list as soon as the zone is initialised, so the window opens already showing
		 * the category's stories under the selectors' current values.
		 */
		@Override
		public void init()
		{
			super.init();

			// Same full rebuild as the refresh button: no text filter is applied here.
			fWD_afficheListe();
		}
	}

	/**
	 * Two-option selector deciding which lu value is left out of the list. The list code compares
	 * it with 1 and sends every other value into the same else branch.
	 */
	class GWDSEL_LU extends WDSelecteur
	{
		class GWDSEL_LU_Option_0 extends WDBoutonRadio
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setLibelle("Toutes");
				setHauteurOption(0);
				// Both options return the same empty string, so the list code cannot tell the
				// options apart by returned value and compares the selector with the number 1
				// instead.
				setValeurRenvoyee(new WDChaineU(""));
				setStyleLibelleOption(16777215, WDAbstractChamp.creerPolice("Droid Sans", -9.0, 0));
			}
		}

		class GWDSEL_LU_Option_1 extends WDBoutonRadio
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setLibelle("Non lues");
				setHauteurOption(0);
				setValeurRenvoyee(new WDChaineU(""));
				setStyleLibelleOption(16777215, WDAbstractChamp.creerPolice("Droid Sans", -9.0, 0));
			}
		}

		public GWDSEL_LU_Option_0 mWD_SEL_LU_Option_0 = new GWDSEL_LU_Option_0();
		public GWDSEL_LU_Option_1 mWD_SEL_LU_Option_1 = new GWDSEL_LU_Option_1();

		@Override
		public void activerEcoute()
		{
			// Registers the change listener through which modification runs whenever the user
			// picks another option.
			activerEcouteurModification();
		}

		@Override
		public void init()
		{
			super.init();
			// Sets this selector's value to 1 on init, matching the initial value "1" given by
			// setValeurInitiale.
			WDContexte.getMoiMeme().setValeur(1);
		}

		/**
		 * Adds the two options in display order and then lays them out; positionnerOptions comes
		 * after both ajouterOption calls so that it places the complete set.
		 */
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			ajouterOption(mWD_SEL_LU_Option_0);
			ajouterOption(mWD_SEL_LU_Option_1);
			positionnerOptions();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 120, 79);
			setQuid(3370557555084881435l);
			setChecksum("882809096");
			setNom("SEL_LU");
			setType(6);
			setLibelle("Sélecteur");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 2);
			setTailleInitiale(120, 79);
			// The selector starts on value 1, which the list code treats as the case that excludes
			// lu "X".
			setValeurInitiale("1");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(2);
			setNombreColonne(1);
			setLettreAppel(65535);
			setColonneProportionnelle(true);
			setPersistant(false);
			setLibelleMultiligne(false);
			setHauteurOptionAuto(true);
			setValeurRenvoyeeParProgrammation(false);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 2);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			setImageCoche("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Radio.png", 6);
			activerEcoute();
			initialiserSousObjets();
		}

		/**
		 * Any change rebuilds the list from scratch; because fWD_afficheListe applies no text
		 * filter, this also drops rows kept by an earlier BTN_FIND search.
		 */
		@Override
		public void modification()
		{
			super.modification();

			fWD_afficheListe();
		}
	}

	/**
	 * Selector for traversal direction: when its value is 1 the list code passes true to pourTout,
	 * and any other value passes false; the branch comments name these the ascending and
	 * descending orders.
	 */
	class GWDSEL_ORDRE extends WDSelecteur
	{
		class GWDSEL_ORDRE_Option_0 extends WDBoutonRadio
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setLibelle("Ordre croissant");
				setHauteurOption(0);
				setValeurRenvoyee(new WDChaineU(""));
				setStyleLibelleOption(16777215, WDAbstractChamp.creerPolice("Droid Sans", -9.0, 0));
			}
		}

		class GWDSEL_ORDRE_Option_1 extends WDBoutonRadio
		{
			@Override
			public void initialiserObjet()
			{
				super.initialiserObjet();
				setLibelle("Ordre décroissant");
				setHauteurOption(0);
				setValeurRenvoyee(new WDChaineU(""));
				setStyleLibelleOption(16777215, WDAbstractChamp.creerPolice("Droid Sans", -9.0, 0));
			}
		}

		public GWDSEL_ORDRE_Option_0 mWD_SEL_ORDRE_Option_0 = new GWDSEL_ORDRE_Option_0();
		public GWDSEL_ORDRE_Option_1 mWD_SEL_ORDRE_Option_1 = new GWDSEL_ORDRE_Option_1();

		@Override
		public void activerEcoute()
		{
			// Registers the change listener so that a new direction choice reaches modification.
			activerEcouteurModification();
		}

		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();
			ajouterOption(mWD_SEL_ORDRE_Option_0);
			ajouterOption(mWD_SEL_ORDRE_Option_1);
			positionnerOptions();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
			setRectCompPrincipal(0, 0, 194, 79);
			setQuid(3370557799898796080l);
			setChecksum("883587926");
			setNom("SEL_ORDRE");
			setType(6);
			setLibelle("Sélecteur");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(124, 2);
			setTailleInitiale(194, 79);
			// Starts on value 1, so the first list fill takes the branches that pass true to
			// pourTout.
			setValeurInitiale("1");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(3);
			setNombreColonne(1);
			setLettreAppel(65535);
			setColonneProportionnelle(true);
			setPersistant(false);
			setLibelleMultiligne(false);
			setHauteurOptionAuto(true);
			setValeurRenvoyeeParProgrammation(false);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 2);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			setImageCoche("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Radio.png", 6);
			activerEcoute();
			initialiserSousObjets();
		}

		/**
		 * Re-runs the list as soon as the direction changes; like SEL_LU, this drops any search
		 * filter that was in effect.
		 */
		@Override
		public void modification()
		{
			super.modification();

			fWD_afficheListe();
		}
	}

	/**
	 * Button that closes this window from its click handler; nothing is saved or reset before
	 * closing.
	 */
	class GWDBTN_BACK extends WDBouton
	{
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			super.clicSurBoutonGauche();
			// Closes the current window; the globals and list rows are not touched first.
			WDAPIFenetre.ferme();
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
			setQuid(3370603047437373573l);
			setChecksum("941711682");
			setNom("BTN_BACK");
			setType(4);
			setLibelle("Retour");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 434);
			setTailleInitiale(123, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(4);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\63-runner.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}
	}

	/**
	 * Search button: prompts for a word, then rebuilds the zone like fWD_afficheListe, except that
	 * a record of categories 1 to 4 must pass both the lu test and a text test, while favorites
	 * pass the text test alone.
	 */
	class GWDBTN_FIND extends WDBouton
	{
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			// Declared outside all the try blocks so that each finally can end whichever traversal
			// was started; it stays null if pourTout throws, and in that case finParcours is not
			// called.
			IWDParcours parcours = null;
			super.clicSurBoutonGauche();

			// Recherche un mot précis dans les articles
			// de la catégorie
			WDObjet gvsChaineCherche = new WDChaineA();

			// Clears the shared search variable before the prompt, so a word from a previous
			// search does not remain in the variable that the dialog fills.
			vWD_gsChaineCherche.setValeur("");
			// The dialog's return value is not tested: the search goes on with whatever
			// vWD_gsChaineCherche holds once the dialog ends.
			WDAPIDialogue.saisie((new WDChaineA("Mot à chercher")).getString(), vWD_gsChaineCherche);

			// Empties the zone before walking any file, so the results replace the current rows;
			// for a category outside 1 to 5 no branch matches and the zone stays empty.
			WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_DIVERS);
			// Valeur du champ lu à exclure de la liste
			if (mWD_SEL_LU.opEgal(1))
			{
				// The local variable holds the lu value to exclude, while the search word itself
				// stays in vWD_gsChaineCherche; with SEL_LU at 1, records whose trimmed lu is "X"
				// are skipped.
				gvsChaineCherche.setValeur("X");
			}
			else
			{
				// Any other selector value excludes "O" instead; for example a record whose lu is
				// " O" trims to "O" and is skipped.
				gvsChaineCherche.setValeur("O");
			}

			if (vWD_gCategorie.opEgal(1))
			{
				// Articles divers
				if (mWD_SEL_ORDRE.opEgal(1))
				{
					// Ordre croissant
					try
					{
						// Starts the traversal of file divers. The third argument of pourTout is
						// the only difference from the branch below, true here and false there,
						// following SEL_ORDRE.
						parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("divers"), null, true);
						// Loops once per record; the item reads inside go through the file object,
						// which the traversal positions on each record in turn.
						while (parcours.testParcours())
						{
							// First filter: the record is skipped when its trimmed lu equals the
							// excluded value.
							if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
							{
								// Second filter: opInf(1) == false means the word occurs at least
								// once in texte. Example: a count of 2 keeps the record, a count
								// of 0 skips it.
								if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
								{
									// Adds one row with title, number and lu, in the order of the
									// zone's first three registered controls.
									WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu") });
								}
							}
						}
					}
					finally
					{
						// Runs on every exit from the loop, including an exception from a read or
						// a row addition, so finParcours is always called for a traversal that
						// started.
						if (parcours != null)
						{
							parcours.finParcours();
						}
					}
				}
				else
				{
					// Ordre décroissant
					try
					{
						// Same walk as the branch above, with false passed to pourTout.
						parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("divers"), null, false);
						while (parcours.testParcours())
						{
							if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
							{
								if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
								{
									WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu") });
								}
							}
						}
					}
					finally
					{
						if (parcours != null)
						{
							parcours.finParcours();
						}
					}
				}
			}
			else
			{
				if (vWD_gCategorie.opEgal(2))
				{
					// Légendes
					if (mWD_SEL_ORDRE.opEgal(1))
					{
						// Ordre croissant
						try
						{
							// Same two filters as the divers branch, applied here to file
							// legendes.
							parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("legendes"), null, true);
							while (parcours.testParcours())
							{
								if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
								{
									if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
									{
										WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu") });
									}
								}
							}
						}
						finally
						{
							if (parcours != null)
							{
								parcours.finParcours();
							}
						}
					}
					else
					{
						// Ordre décroissant
						try
						{
							parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("legendes"), null, false);
							while (parcours.testParcours())
							{
								if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
								{
									if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
									{
										WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu") });
									}
								}
							}
						}
						finally
						{
							if (parcours != null)
							{
								parcours.finParcours();
							}
						}
					}
				}
				else
				{
					if (vWD_gCategorie.opEgal(3))
					{
						// Mystères
						if (mWD_SEL_ORDRE.opEgal(1))
						{
							// Ordre croissant
							try
							{
								// Same two filters, applied here to file mysteres.
								parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("mysteres"), null, true);
								while (parcours.testParcours())
								{
									if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
									{
										if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
										{
											WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu") });
										}
									}
								}
							}
							finally
							{
								if (parcours != null)
								{
									parcours.finParcours();
								}
							}
						}
						else
						{
							// Ordre décroissant
							try
							{
								parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("mysteres"), null, false);
								while (parcours.testParcours())
								{
									if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
									{
										if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
										{
											WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu") });
										}
									}
								}
							}
							finally
							{
								if (parcours != null)
								{
									parcours.finParcours();
								}
							}
						}
					}
					else
					{
						if (vWD_gCategorie.opEgal(4))
						{
							// Paranormal
							if (mWD_SEL_ORDRE.opEgal(1))
							{
								// Ordre croissant
								try
								{
									// Same two filters, applied here to file paranormal.
									parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("paranormal"), null, true);
									while (parcours.testParcours())
									{
										if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
										{
											if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
											{
												WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu") });
											}
										}
									}
								}
								finally
								{
									if (parcours != null)
									{
										parcours.finParcours();
									}
								}
							}
							else
							{
								// Ordre décroissant
								try
								{
									parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("paranormal"), null, false);
									while (parcours.testParcours())
									{
										if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
										{
											if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
											{
												WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu") });
											}
										}
									}
								}
								finally
								{
									if (parcours != null)
									{
										parcours.finParcours();
									}
								}
							}
						}
						else
						{
							if (vWD_gCategorie.opEgal(5))
							{
								// Favoris
								if (mWD_SEL_ORDRE.opEgal(1))
								{
									// Ordre croissant
									try
									{
										// Favorites branch: it has no lu test, so the SEL_LU
										// choice has no effect here and only the text filter
										// decides.
										parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("favorites"), null, true);
										while (parcours.testParcours())
										{
											if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
											{
												// Each favorites row gets an empty number and "N" as
												// its lu value, so affichageLigne shows IMG_NEW on
												// all of them.
												WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("titre"), new WDChaineA(""), new WDChaineA("N") });
											}
										}
									}
									finally
									{
										if (parcours != null)
										{
											parcours.finParcours();
										}
									}
								}
								else
								{
									// Ordre décroissant
									try
									{
										// Same favorites walk, with false passed to pourTout.
										parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("favorites"), null, false);
										while (parcours.testParcours())
										{
											if (WDAPIChaine.chaineOccurrence(WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("texte"), vWD_gsChaineCherche).opInf(1) == false)
											{
												WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("titre"), new WDChaineA(""), new WDChaineA("N") });
											}
										}
									}
									finally
									{
										if (parcours != null)
										{
											parcours.finParcours();
										}
									}
								}
							}
						}
					}
				}
			}
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
			setQuid(3370603348086595381l);
			setChecksum("943222840");
			setNom("BTN_FIND");
			setType(4);
			setLibelle("Chercher");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(127, 434);
			setTailleInitiale(138, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(6);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(5);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\06-magnify.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}
	}

	/**
	 * Refresh button that rebuilds the list with the current selectors and no text filter, which
	 * also replaces any search results on screen.
	 */
	class GWDBTN_REFRESH extends WDBouton
	{
		@Override
		public void activerEcoute()
		{
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			// The base click handling runs first, then the full list rebuild.
			super.clicSurBoutonGauche();
			// Rafraichit la liste
			fWD_afficheListe();

		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
			setQuid(3370603356677252741l);
			setChecksum("943945610");
			setNom("BTN_REFRESH");
			setType(4);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(267, 434);
			setTailleInitiale(51, 49);
			setPlan(0);
			setAncrage(0);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(7);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setNumTab(6);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\02-redo.png", 0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9.0, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] { 1, 4, 1, 2, 2, 2, 1, 4, 1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			activerEcoute();
		}
	}

	/**
	 * Background image with no listeners, placed at (2,2) with a size of 316x479 inside the
	 * 320x483 window; initialiserObjet registers it before every other control.
	 */
	class GWDIMG_SansNom1 extends WDImage
	{
		@Override
		public void activerEcoute()
		{
		}

		@Override
		public void initialiserObjet()
		{
			super.initialiserObjet();
			setFenetre(GWDFFEN_TESTS.this.getWDFenetreThis());
			setQuid(3370608167049347023l);
			setChecksum("952671316");
			setNom("IMG_SansNom1");
			setType(30001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(2, 2);
			setTailleInitiale(316, 479);
			setValeurInitiale("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\BG_Hybrid_Report_Label.gif");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setTransparence(1);
			setParamImage(3, 0, true, 2500);
			setZoneClicage(true);
			setPCodeMultitouch(false);
			setSymetrie(0);
			setPresenceLibelle(false);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9.0, 0), 0);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			activerEcoute();
		}
	}
	/**
	 * Control references stay null until creerChamps fills them, and initialiserObjet and every
	 * handler dereference them, so creerChamps must run before either.
	 */
	public GWDIMG_SansNom1 mWD_IMG_SansNom1;
	public GWDZR_DIVERS mWD_ZR_DIVERS;

	public GWDSEL_LU mWD_SEL_LU;
	public GWDSEL_ORDRE mWD_SEL_ORDRE;

	public GWDBTN_BACK mWD_BTN_BACK;
	public GWDBTN_FIND mWD_BTN_FIND;
	public GWDBTN_REFRESH mWD_BTN_REFRESH;
	// Déclaration des variables globales
	public WDObjet vWD_gCategorie = WDVarNonAllouee.ref;
	/**
	 * Holds the word typed in the BTN_FIND prompt; declarerGlobale creates it as an empty string,
	 * and in this class only BTN_FIND reads it.
	 */
	public WDObjet vWD_gsChaineCherche = WDVarNonAllouee.ref;

	public WDObjet vWD_gnIndiceZone = WDVarNonAllouee.ref;
	/**
	 * Rebuilds the zone from the current category's file: it empties the zone, sets the lu value
	 * to exclude from SEL_LU ("X" when 1, otherwise "O"), walks the file in the direction given by
	 * SEL_ORDRE, and adds a title/number/lu row for each record whose trimmed lu differs from that
	 * value. Example: with SEL_LU at 2 and records whose lu is "N", "O" and "X", the "N" and "X"
	 * records are listed. Favorites take no lu test; a category outside 1 to 5 leaves the zone
	 * empty.
	 */
	public void fWD_afficheListe()
	{
		IWDParcours parcours = null;
		// Opens a local procedure context named AfficheListe; the outer finally closes it with
		// finExecProcLocale on every exit, including exceptions thrown from file reads.
		initExecProcLocale("AfficheListe");
		// The local variable receives the lu value to exclude, not a search word.
		WDObjet gvsChaineCherche = new WDChaineA();
		try
		{
			// Affiche la liste selon l'ordre et la sélection de lecture
			WDAPIZoneRepetee.zoneRepeteeSupprimeTout(mWD_ZR_DIVERS);
			// Valeur du champ lu à exclure de la liste
			if (mWD_SEL_LU.opEgal(1))
			{
				gvsChaineCherche.setValeur("X");
			}
			else
			{
				gvsChaineCherche.setValeur("O");
			}

			if (vWD_gCategorie.opEgal(1))
			{
				// Articles divers
				if (mWD_SEL_ORDRE.opEgal(1))
				{
					// Ordre croissant
					try
					{
						// Starts the traversal of file divers; the branch below differs only by
						// passing false to pourTout.
						parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("divers"), null, true);
						while (parcours.testParcours())
						{
							// Only the lu filter applies here; unlike BTN_FIND there is no test on
							// texte.
							if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
							{
								WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu") });
							}
						}
					}
					finally
					{
						// Ends this traversal whatever way the loop exits, before control returns
						// to the outer finally.
						if (parcours != null)
						{
							parcours.finParcours();
						}
					}
				}
				else
				{
					// Ordre décroissant
					try
					{
						parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("divers"), null, false);
						while (parcours.testParcours())
						{
							if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
							{
								WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu") });
							}
						}
					}
					finally
					{
						if (parcours != null)
						{
							parcours.finParcours();
						}
					}
				}
			}
			else
			{
				if (vWD_gCategorie.opEgal(2))
				{
					// Légendes
					if (mWD_SEL_ORDRE.opEgal(1))
					{
						// Ordre croissant
						try
						{
							// Same lu filter applied here to file legendes.
							parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("legendes"), null, true);
							while (parcours.testParcours())
							{
								if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
								{
									WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu") });
								}
							}
						}
						finally
						{
							if (parcours != null)
							{
								parcours.finParcours();
							}
						}
					}
					else
					{
						// Ordre décroissant
						try
						{
							parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("legendes"), null, false);
							while (parcours.testParcours())
							{
								if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
								{
									WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu") });
								}
							}
						}
						finally
						{
							if (parcours != null)
							{
								parcours.finParcours();
							}
						}
					}
				}
				else
				{
					if (vWD_gCategorie.opEgal(3))
					{
						// Mystères
						if (mWD_SEL_ORDRE.opEgal(1))
						{
							// Ordre croissant
							try
							{
								// Same lu filter applied here to file mysteres.
								parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("mysteres"), null, true);
								while (parcours.testParcours())
								{
									if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
									{
										WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu") });
									}
								}
							}
							finally
							{
								if (parcours != null)
								{
									parcours.finParcours();
								}
							}
						}
						else
						{
							// Ordre décroissant
							try
							{
								parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("mysteres"), null, false);
								while (parcours.testParcours())
								{
									if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
									{
										WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu") });
									}
								}
							}
							finally
							{
								if (parcours != null)
								{
									parcours.finParcours();
								}
							}
						}
					}
					else
					{
						if (vWD_gCategorie.opEgal(4))
						{
							// Paranormal
							if (mWD_SEL_ORDRE.opEgal(1))
							{
								// Ordre croissant
								try
								{
									// Same lu filter applied here to file paranormal.
									parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("paranormal"), null, true);
									while (parcours.testParcours())
									{
										if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
										{
											WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu") });
										}
									}
								}
								finally
								{
									if (parcours != null)
									{
										parcours.finParcours();
									}
								}
							}
							else
							{
								// Ordre décroissant
								try
								{
									parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("paranormal"), null, false);
									while (parcours.testParcours())
									{
										if ((WDAPIChaine.sansEspace(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu")).opEgal(gvsChaineCherche)) == false)
										{
											WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("titre"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("numero"), WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu") });
										}
									}
								}
								finally
								{
									if (parcours != null)
									{
										parcours.finParcours();
									}
								}
							}
						}
						else
						{
							if (vWD_gCategorie.opEgal(5))
							{
								// Favoris
								if (mWD_SEL_ORDRE.opEgal(1))
								{
									// Ordre croissant
									try
									{
										// Favorites are listed without any filter: every record of
										// the file gives one row.
										parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("favorites"), null, true);
										while (parcours.testParcours())
										{
											// The empty number and the "N" lu value make each
											// favorites row show IMG_NEW once affichageLigne runs.
											WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("titre"), new WDChaineA(""), new WDChaineA("N") });
										}
									}
									finally
									{
										if (parcours != null)
										{
											parcours.finParcours();
										}
									}
								}
								else
								{
									// Ordre décroissant
									try
									{
										// Same favorites walk, with false passed to pourTout.
										parcours = WDParcoursFichier.pourTout(WDAPIHF.getFichierSansCasseNiAccent("favorites"), null, false);
										while (parcours.testParcours())
										{
											WDAPIZoneRepetee.zoneRepeteeAjouteLigne(mWD_ZR_DIVERS, new WDObjet[] { WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("titre"), new WDChaineA(""), new WDChaineA("N") });
										}
									}
									finally
									{
										if (parcours != null)
										{
											parcours.finParcours();
										}
									}
								}
							}
						}
					}
				}
			}

		}
		finally
		{
			// Paired with initExecProcLocale; it runs even when a nested traversal throws.
			finExecProcLocale();
		}
	}

	@Override
	public void activerEcoute()
	{
		// Registers the focus listener through which priseDeFocus runs when the window regains
		// focus.
		activerEcouteurFocus();

	}

	/**
	 * Instantiates all seven controls. The inner classes need this window instance, and
	 * initialiserObjet dereferences every field set here, so this must have run before
	 * initialiserObjet.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_IMG_SansNom1 = new GWDIMG_SansNom1();
		mWD_ZR_DIVERS = new GWDZR_DIVERS();
		mWD_SEL_LU = new GWDSEL_LU();
		mWD_SEL_ORDRE = new GWDSEL_ORDRE();
		mWD_BTN_BACK = new GWDBTN_BACK();
		mWD_BTN_FIND = new GWDBTN_FIND();
		mWD_BTN_REFRESH = new GWDBTN_REFRESH();
	}

	/**
	 * Reads the window parameters: element 0 becomes the category, and any further elements are
	 * ignored. With a null or empty array the category is set to null and
	 * erreurPassageParametreFenetre is called with 0 as the received count. The search word and
	 * the integer global are created anew on each call and registered by name.
	 */
	@Override
	public void declarerGlobale(WDObjet[] param_)
	{
		super.declarerGlobale(param_);
		// A null array is treated as length 0, so it goes through the same error branch as an
		// empty one.
		int longueurTableauParametres = param_ != null ? param_.length : 0;
		if (longueurTableauParametres > 0)
		{
			vWD_gCategorie = param_[0];
		}
		else
		{
			vWD_gCategorie = null;
			erreurPassageParametreFenetre(longueurTableauParametres, 0);
		}
		// Initialisation des variables globales
		ajouterVariableGlobale("gCategorie", vWD_gCategorie);
		// The search word restarts empty every time the globals are declared.
		vWD_gsChaineCherche = new WDChaineA();
		vWD_gsChaineCherche.setValeur("");
		ajouterVariableGlobale("gsChaineCherche", vWD_gsChaineCherche);
		// Integer global created and registered under the name gnIndiceZone.
		vWD_gnIndiceZone = new WDEntier();
		ajouterVariableGlobale("gnIndiceZone", vWD_gnIndiceZone);

	}

	/**
	 * Sets the window's own properties, enables its focus listener, then initialises each control
	 * and registers it by name. Each initialiserObjet call comes before the matching ajouter, so a
	 * control is fully configured before it is registered.
	 */
	@Override
	public void initialiserObjet()
	{
		setQuid(3370504228812913918l);
		setChecksum("929923572");
		setNom("FEN_TESTS");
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

		// The background image is registered first, before the zone, the selectors and the
		// buttons.
		mWD_IMG_SansNom1.initialiserObjet();
		ajouter("IMG_SansNom1", mWD_IMG_SansNom1);

		// The zone is initialised before the two selectors; the list fill itself runs later from
		// the zone's init, which reads both selectors.
		mWD_ZR_DIVERS.initialiserObjet();
		ajouter("ZR_DIVERS", mWD_ZR_DIVERS);

		mWD_SEL_LU.initialiserObjet();
		ajouter("SEL_LU", mWD_SEL_LU);

		mWD_SEL_ORDRE.initialiserObjet();
		ajouter("SEL_ORDRE", mWD_SEL_ORDRE);

		mWD_BTN_BACK.initialiserObjet();
		ajouter("BTN_BACK", mWD_BTN_BACK);

		mWD_BTN_FIND.initialiserObjet();
		ajouter("BTN_FIND", mWD_BTN_FIND);

		mWD_BTN_REFRESH.initialiserObjet();
		ajouter("BTN_REFRESH", mWD_BTN_REFRESH);

	}

	/**
	 * Fixed answers to the framework's window-style queries: no automatic scrollbars, title bar
	 * and system bar shown, no action bar, and the window opened maximised.
	 */
	@Override
	public boolean isAvecAscenseurAuto()
	{
		return false;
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
	protected boolean isAvecActionBar()
	{
		return false;
	}

	@Override
	public boolean isMaximisee()
	{
		return true;
	}

	/**
	 * On focus regain the list is rebuilt only when the category is 5; other categories keep the
	 * rows they had, including any search results.
	 */
	@Override
	public void priseDeFocus()
	{
		super.priseDeFocus();
		// Only the favorites category is refreshed here, and that rebuild goes through
		// fWD_afficheListe, so any search filter active at that moment is dropped.
		if (vWD_gCategorie.opEgal(5))
		{
			fWD_afficheListe();
		}

	}

}
