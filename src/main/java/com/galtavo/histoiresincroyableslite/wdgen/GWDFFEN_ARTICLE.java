/*
 * Shows one story in a window. The caller passes a category code and a row id, and declarerGlobale
 * finds the matching record in one of five HF data files. It puts the title and text into the
 * label and the text field, and keeps the record's image list and source address in window-level
 * variables. The button inner classes work on that shared state: one adds the shown story to the
 * "favorites" file, one deletes the current "favorites" record, two open child windows with the
 * stored list or address, and one closes the window. creerChamps has to run before
 * initialiserObjet and declarerGlobale, because both use the control fields that creerChamps
 * fills.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampPub;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieMultiLigne;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

/**
 * The window class holds one field per control, plus the window-level variables that the controls'
 * click handlers read.
 */
public class GWDFFEN_ARTICLE extends WDFenetre
{
	/**
	 * These control references are null until creerChamps builds them. initialiserObjet and
	 * declarerGlobale call methods on them directly.
	 */
	public GWDBTN_BACK mWD_BTN_BACK;
	public GWDPUB_PUB mWD_PUB_PUB;
	public GWDLIB_TITRE mWD_LIB_TITRE;
	public GWDBTN_SUPPRIMER mWD_BTN_SUPPRIMER;
	public GWDSAI_TEXTE mWD_SAI_TEXTE;
	public GWDBTN_FAVORIS mWD_BTN_FAVORIS;
	public GWDBTN_SOURCE mWD_BTN_SOURCE;
	public GWDBTN_IMAGES mWD_BTN_IMAGES;

    /**
     * Each variable starts as the shared unallocated reference, and declarerGlobale replaces it.
     * Each one is also registered under a name through ajouterVariableGlobale so the window can
     * look it up by that name.
     */
    public WDObjet vWD_gArtCat = WDVarNonAllouee.ref;
    public WDObjet vWD_gArtNum = WDVarNonAllouee.ref;
    public WDObjet vWD_gsListeImage = WDVarNonAllouee.ref;
    public WDObjet vWD_gsAdresseSource = WDVarNonAllouee.ref;
    /**
     * This is allocated only when the image list does not contain "none". Otherwise it keeps the
     * unallocated reference and is never registered.
     */
    public WDObjet vWD_gnNbrImages = WDVarNonAllouee.ref;

	@Override
	public void declarerGlobale(WDObjet[] p_Globale) {
		super.declarerGlobale(p_Globale);
		// A null array is counted as zero parameters, so both indexes go to the error branch.
		int nb = 0;
		if (p_Globale != null) {
			nb = p_Globale.length;
		}
		if (nb > 0)
		{
			vWD_gArtCat = p_Globale[0];
		}
		else
		{
			vWD_gArtCat = null;
			erreurPassageParametreFenetre(nb, 0);
		}
		ajouterVariableGlobale("gArtCat", vWD_gArtCat);
		if (1 < nb)
		{
			vWD_gArtNum = p_Globale[1];
		}
		else
		{
			vWD_gArtNum = null;
			erreurPassageParametreFenetre(nb, 1);
		}
		ajouterVariableGlobale("gArtNum", vWD_gArtNum);
		// The ad control is created hidden (setVisibleInitial(false)). It becomes visible only
		// here, when the window receives its parameters.
		mWD_PUB_PUB.setVisible(true);
		// The list and address are recreated as new strings on every call. For a category code
		// outside 1 to 5, no record is read and both keep the value they get here.
		vWD_gsListeImage = new WDChaineA();
		ajouterVariableGlobale("gsListeImage", vWD_gsListeImage);
		vWD_gsAdresseSource = new WDChaineA();
		ajouterVariableGlobale("gsAdresseSource", vWD_gsAdresseSource);
		// Category codes 1 to 4 select the files "divers", "legendes", "mysteres" and
		// "paranormal". Each branch runs the same steps on its own file.
		if (vWD_gArtCat.opEgal(1))
		{
			// This positions the file on the first record whose rowid equals gArtNum. The field
			// reads that follow take their values from that current record, so this search must
			// come first.
			WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("divers"), WDAPIHF.getRubriqueSansCasseNiAccent("rowid"), vWD_gArtNum);
			mWD_LIB_TITRE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("titre"));
			mWD_SAI_TEXTE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("texte"));
			// Moves the text field's cursor to position 1, the start of the loaded text.
			mWD_SAI_TEXTE.setCurseur(1);
			// Writing "O" into "lu" changes only the record buffer. The hModifie call below is
			// what writes it back to the file.
			WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("lu").setValeur("O");
			// For these four files the image list comes from the "image1" column and the address
			// from the "source" column.
			vWD_gsListeImage.setValeur(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("image1"));
			vWD_gsAdresseSource.setValeur(WDAPIHF.getFichierSansCasseNiAccent("divers").getRubriqueSansCasseNiAccent("source"));
			// This saves the current record, which keeps the "lu" change. Without it the mark
			// would be lost when another record is read.
			WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("divers"));
		}
		else
		{
			// Category 2 uses the same read, display, mark and save steps, on the "legendes" file.
			if (vWD_gArtCat.opEgal(2))
			{
				WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("legendes"), WDAPIHF.getRubriqueSansCasseNiAccent("rowid"), vWD_gArtNum);
				mWD_LIB_TITRE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("titre"));
				mWD_SAI_TEXTE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("texte"));
				mWD_SAI_TEXTE.setCurseur(1);
				WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("lu").setValeur("O");
				vWD_gsListeImage.setValeur(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("image1"));
				vWD_gsAdresseSource.setValeur(WDAPIHF.getFichierSansCasseNiAccent("legendes").getRubriqueSansCasseNiAccent("source"));
				WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("legendes"));
			}
			else
			{
				// Category 3 uses the same steps on the "mysteres" file.
				if (vWD_gArtCat.opEgal(3))
				{
					WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("mysteres"), WDAPIHF.getRubriqueSansCasseNiAccent("rowid"), vWD_gArtNum);
					mWD_LIB_TITRE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("titre"));
					mWD_SAI_TEXTE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("texte"));
					mWD_SAI_TEXTE.setCurseur(1);
					WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("lu").setValeur("O");
					vWD_gsListeImage.setValeur(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("image1"));
					vWD_gsAdresseSource.setValeur(WDAPIHF.getFichierSansCasseNiAccent("mysteres").getRubriqueSansCasseNiAccent("source"));
					WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("mysteres"));
				}
				else
				{
					// Category 4 uses the same steps on the "paranormal" file.
					if (vWD_gArtCat.opEgal(4))
					{
						WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("paranormal"), WDAPIHF.getRubriqueSansCasseNiAccent("rowid"), vWD_gArtNum);
						mWD_LIB_TITRE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("titre"));
						mWD_SAI_TEXTE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("texte"));
						mWD_SAI_TEXTE.setCurseur(1);
						WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("lu").setValeur("O");
						vWD_gsListeImage.setValeur(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("image1"));
						vWD_gsAdresseSource.setValeur(WDAPIHF.getFichierSansCasseNiAccent("paranormal").getRubriqueSansCasseNiAccent("source"));
						WDAPIHF.hModifie(WDAPIHF.getFichierSansCasseNiAccent("paranormal"));
					}
					else
					{
						// Category 5 shows a saved favourite. The favourites and source buttons
						// are hidden and the delete button shown, all at the same spot. The record
						// is not marked or saved. The image list comes from the "images" column,
						// which is the column GWDBTN_FAVORIS writes, and the address is cleared.
						if (vWD_gArtCat.opEgal(5))
						{
							mWD_BTN_FAVORIS.setVisible(false);
							mWD_BTN_SOURCE.setVisible(false);
							mWD_BTN_SUPPRIMER.setVisible(true);
							WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("favorites"), WDAPIHF.getRubriqueSansCasseNiAccent("rowid"), vWD_gArtNum);
							mWD_LIB_TITRE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("titre"));
							mWD_SAI_TEXTE.setValeur(WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("texte"));
							mWD_SAI_TEXTE.setCurseur(1);
							vWD_gsListeImage.setValeur(WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("images"));
							vWD_gsAdresseSource.setValeur("");
						}
					}
				}
			}
		}
		// If the list contains "none" anywhere, the images button gets state 4 and the label "0".
		// Otherwise the count is the number of "[]" separators plus one. For example,
		// "a.jpg[]b.jpg[]c.jpg" has two separators, so the count is 3 and the button shows "3".
		if (WDAPIChaine.chaineOccurrence(vWD_gsListeImage, new WDChaineA("none")).opSup(0))
		{
			mWD_BTN_IMAGES.setEtat(4);
			mWD_BTN_IMAGES.setLibelle(new WDEntier(0).getString());
		}
		else
		{
			vWD_gnNbrImages = new WDEntier();
			// Adding one turns the separator count into an entry count, since n separators divide
			// n + 1 entries.
			vWD_gnNbrImages.setValeur(WDAPIChaine.chaineOccurrence(vWD_gsListeImage, new WDChaineA("[]")).opPlus(1));
			ajouterVariableGlobale("gnNbrImages", vWD_gnNbrImages);
			mWD_BTN_IMAGES.setLibelle(vWD_gnNbrImages.getString());
		}

	}

	/**
	 * The window itself listens for no events; only the buttons turn on click listeners.
	 */
	@Override
	public void activerEcoute() {
	}

	@Override
	protected void creerChamps() {
		mWD_BTN_BACK = new GWDBTN_BACK();
		mWD_LIB_TITRE = new GWDLIB_TITRE();
		mWD_SAI_TEXTE = new GWDSAI_TEXTE();
		mWD_BTN_IMAGES = new GWDBTN_IMAGES();
		mWD_BTN_SOURCE = new GWDBTN_SOURCE();
		mWD_BTN_FAVORIS = new GWDBTN_FAVORIS();
		mWD_BTN_SUPPRIMER = new GWDBTN_SUPPRIMER();
		mWD_PUB_PUB = new GWDPUB_PUB();
	}

	@Override
	public void initialiserObjet() {
		setQuid(3370618376210875798l);
		setChecksum("982086237");
		setNom("FEN_ARTICLE");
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
		setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\BG_Hybrid_Report_Label.gif", 4, 0, 1);

		// This is called after the window properties are set, and it does nothing for this window.
		activerEcoute();

		// Each control is initialised before it is added, so it is fully configured when
		// registered. The order here follows creerChamps.
		mWD_BTN_BACK.initialiserObjet();
		ajouter("BTN_BACK", mWD_BTN_BACK);
		mWD_LIB_TITRE.initialiserObjet();
		ajouter("LIB_TITRE", mWD_LIB_TITRE);
		mWD_SAI_TEXTE.initialiserObjet();
		ajouter("SAI_TEXTE", mWD_SAI_TEXTE);
		mWD_BTN_IMAGES.initialiserObjet();
		ajouter("BTN_IMAGES", mWD_BTN_IMAGES);
		mWD_BTN_SOURCE.initialiserObjet();
		ajouter("BTN_SOURCE", mWD_BTN_SOURCE);
		mWD_BTN_FAVORIS.initialiserObjet();
		ajouter("BTN_FAVORIS", mWD_BTN_FAVORIS);
		mWD_BTN_SUPPRIMER.initialiserObjet();
		ajouter("BTN_SUPPRIMER", mWD_BTN_SUPPRIMER);
		mWD_PUB_PUB.initialiserObjet();
		ajouter("PUB_PUB", mWD_PUB_PUB);
	}

	/**
	 * The window opens maximised; this method always returns true.
	 */
	@Override
	public boolean isMaximisee() {
		return true;
	}

	/**
	 * This and the next two overrides return fixed true values for the title bar, system bar and
	 * automatic scrollbar.
	 */
	@Override
	public boolean isAvecBarreDeTitre() {
		return true;
	}

	@Override
	public boolean isAvecBarreSysteme() {
		return true;
	}

	@Override
	public boolean isAvecAscenseurAuto() {
		return true;
	}

	/**
	 * This window always reports no action bar.
	 */
	@Override
	protected boolean isAvecActionBar() {
		return false;
	}

	/**
	 * Activity wrapper for this window. It always returns the one FEN_ARTICLE instance held by the
	 * project object ms_Project, so every activity shares that window and its state.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre() {
            return GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_ARTICLE;
		}
	}

	/**
	 * Ad banner control at the bottom of the window. It starts hidden and is made visible by
	 * declarerGlobale.
	 */
	class GWDPUB_PUB extends WDChampPub
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			// Attaches the control to its enclosing window instance. Every inner control does this
			// before setting its own properties.
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setQuid(3399490928639909352l);
			setChecksum("837594765");
			setNom("PUB_PUB");
			setType(93);
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(0, 428);
			setTailleInitiale(320, 50);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setAncrage(9);
			setVisibleInitial(false);
			setPlan(0);
			setAltitude(8);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setCadreExterieur(1, 13684944, 1644825, 0, 4, 4);

			activerEcoute();

		}

		@Override
		public void activerEcoute() {
		}

        @Override
        public int getTailleBanniere() {
            // The banner size is computed from the same 320 by 50 size the control is placed with.
            return calculerTailleBanniere(320, 50);
        }
	}

	/**
	 * Delete button for favourites. It starts hidden and is shown only by the category 5 branch,
	 * in the same position as the favourites button, so only one of the two is visible at a time.
	 */
	class GWDBTN_SUPPRIMER extends WDBouton
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setQuid(3370783985680933468l);
			setChecksum("803067817");
			setNom("BTN_SUPPRIMER");
			setType(4);
			setLibelle("");
            setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(254, 375);
			setTailleInitiale(64, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(false);
			setAltitude(7);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(5);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\VST12206.gif",
				0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6,
				9);
			setImageFond(
				"C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP",
				4, 0, 2, 1);

			activerEcoute();

		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// hSupprime deletes the current record of "favorites", which is the one
			// declarerGlobale found by rowid for category 5. On success the window closes after
			// the message. On failure the window stays open.
			if (WDAPIHF.hSupprime(WDAPIHF.getFichierSansCasseNiAccent("favorites")).getBoolean())
			{
				WDAPIDialogue.info(new WDChaineA("Favori supprimé").getString());
				WDAPIFenetre.ferme();
			}
			else
			{
				WDAPIDialogue.info(new WDChaineA("Suppression impossible").getString());
			}
		}

		@Override
		public void activerEcoute() {
			// The click listener has to be turned on here; without it, clicks would not reach
			// clicSurBoutonGauche.
			activerEcouteurClic();
		}
	}

	/**
	 * Favourites button. It copies the displayed story into the "favorites" file unless its
	 * composite key is already there.
	 */
	class GWDBTN_FAVORIS extends WDBouton
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setQuid(3370628164460071219l);
			setChecksum("995668168");
			setNom("BTN_FAVORIS");
			setType(4);
			setLibelle("");
            setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(254, 375);
			setTailleInitiale(64, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(6);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(4);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\29-heart.png", 0,
				2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6,
				9);
			setImageFond(
				"C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP",
				4, 0, 2, 1);

			activerEcoute();

		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Ajout de l'article actuellement consulté aux favoris
			WDAPIHF.hLitRecherchePremier(WDAPIHF.getFichierSansCasseNiAccent("favorites"), WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("idcompose"), new WDChaineA("C").opPlus(vWD_gArtCat).opPlus("N").opPlus(vWD_gArtNum), 4096L);
			// hTrouve reports whether the search above found a match, so a second click on the
			// same story only shows the message and adds nothing.
			if (WDAPIHF.hTrouve(WDAPIHF.getFichierSansCasseNiAccent("favorites")).getBoolean())
			{
				WDAPIDialogue.info(new WDChaineA("Cette histoire est déjà dans vos favoris").getString());
			}
			else
			{
				// hRaz resets the "favorites" record buffer first, so that values from the record
				// the search left behind do not go into the new record.
				WDAPIHF.hRaz(WDAPIHF.getFichierSansCasseNiAccent("favorites"));
				WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("idcompose").setValeur(new WDChaineA("C").opPlus(vWD_gArtCat).opPlus("N").opPlus(vWD_gArtNum));
				// The images, text and title come from the window's current state, not from the
				// source file. The text and title are the current values of the text field and the
				// label.
				WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("images").setValeur(vWD_gsListeImage);
				WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("texte").setValeur(mWD_SAI_TEXTE);
				WDAPIHF.getFichierSansCasseNiAccent("favorites").getRubriqueSansCasseNiAccent("titre").setValeur(mWD_LIB_TITRE);
				// hAjoute writes the filled buffer as a new record, and its boolean result chooses
				// between the success message and the failure message.
				if (WDAPIHF.hAjoute(WDAPIHF.getFichierSansCasseNiAccent("favorites")).getBoolean())
				{
					WDAPIDialogue.info(new WDChaineA("Histoire ajoutée aux favoris").getString());
				}
				else
				{
					// On failure, the text that hErreurInfo returns for code 1089 is passed to the
					// message as its detail.
					WDAPIDialogue.info(new WDChaineA("Echec de l'ajout").getString(), new String[] {WDAPIHF.hErreurInfo(1089).getString()});
				}
			}

		}

		@Override
		public void activerEcoute() {
			activerEcouteurClic();
		}
	}

	/**
	 * Source button. It opens a child window with the address read from the record.
	 */
	class GWDBTN_SOURCE extends WDBouton
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setQuid(3370627984071206168l);
			setChecksum("995429507");
			setNom("BTN_SOURCE");
			setType(4);
			setLibelle("");
            setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(186, 375);
			setTailleInitiale(64, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(5);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(3);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\27-planet.png",
				0, 2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6,
				9);
			setImageFond(
				"C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP",
				4, 0, 2, 1);

			activerEcoute();

		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Passes gsAdresseSource as the child window's only parameter. For category 5 the
			// address is cleared and this button is hidden.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_SOURCE, new WDObjet[] {vWD_gsAdresseSource});
		}

		@Override
		public void activerEcoute() {
			activerEcouteurClic();
		}
	}

	/**
	 * Images button. Its label shows the image count set by declarerGlobale.
	 */
	class GWDBTN_IMAGES extends WDBouton
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setQuid(3370627923941518974l);
			setChecksum("995284443");
			setNom("BTN_IMAGES");
			setType(4);
			setLibelle("");
            setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(120, 375);
			setTailleInitiale(64, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(4);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(2);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage(
				"C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\121-landscape.png", 0,
				2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6,
				9);
			setImageFond(
				"C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP",
				4, 0, 2, 1);

			activerEcoute();

		}

		@Override
		public void init() {
			super.init();
			// S'il n'y a pas d'images, le bouton est désactivé
			if (WDAPIChaine.chaineOccurrence(vWD_gsListeImage, new WDChaineA("none")).opSup(0))
			{
				// getMoiMeme returns the control whose code is running, which here is this button.
				WDContexte.getMoiMeme().setEtat(4);
			}
		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Opens the images child window with the raw list string. The child window receives
			// the separators as they are, not a split list.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_IMAGES, new WDObjet[] {vWD_gsListeImage});
		}

		@Override
		public void activerEcoute() {
			activerEcouteurClic();
		}
	}

	/**
	 * Multi-line text field that shows the story text. It is not navigable, and its current value
	 * is what the favourites button saves as "texte".
	 */
	class GWDSAI_TEXTE extends WDChampSaisieMultiLigne
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setRectCompPrincipal(0, 2, 316, 322);
			setQuid(3370621206598259033l);
			setChecksum("980880828");
			setNom("SAI_TEXTE");
			setType(20001);
			setLibelle("");
            setMenuContextuelSysteme();
			setNote("");
			setTaille(0);
			setNavigable(false);
			setEtatInitial(1);
			setPositionInitiale(2, 47);
			setTailleInitiale(316, 326);
			setValeurInitiale("");
			setPlan(0);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(10);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication("");
			setNumTab(-1);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(false);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(false);
			setPersistant(false);
			setClavierEnSaisie(false);
			setMasqueAffichage(new WDChaineU(""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215, creerPolice("Droid Sans", -9, 0), -2);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##?E5_3NP", new int[] {1, 4, 1, 4, 2, 4, 1, 4, 1},
				new int[] {6, 6, 8, 12}, 5, 5);
			setStyleSaisie(0, -1, creerPolice("Trebuchet MS", -11, 0));

			activerEcoute();

		}

		@Override
		public void activerEcoute() {
		}
	}

	/**
	 * Title label. Its design-time caption "Libellé" is replaced by declarerGlobale with the
	 * record's "titre". Its value is saved as the favourite's title.
	 */
	class GWDLIB_TITRE extends WDLibelle
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setQuid(3370618870132885280l);
			setChecksum("977708153");
			setNom("LIB_TITRE");
			setType(3);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setLibelle("Libellé");
			setNote("");
			setEtatInitial(0);
			setPositionInitiale(2, 2);
			setTailleInitiale(316, 43);
			setPlan(0);
			setCadrageHorizontal(0);
			setCadrageVertical(0);
			setAncrage(8);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setPresenceLibelle(true);
			setStyleLibelle(16777215, -1,
				creerPolice("Droid Sans", -9, 0), 3);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);

			activerEcoute();

		}

		@Override
		public void activerEcoute() {
		}
	}

	/**
	 * Back button. It only closes the window, with no save step; reading a story of categories 1
	 * to 4 is already saved as soon as it opens.
	 */
	class GWDBTN_BACK extends WDBouton
	{
		@Override
		public void initialiserSousObjets() {
			super.initialiserSousObjets();
		}

		@Override
		public void initialiserObjet() {
			super.initialiserObjet();
			setFenetre(GWDFFEN_ARTICLE.this.getWDFenetreThis());
			setQuid(3370618814298035028l);
			setChecksum("977433192");
			setNom("BTN_BACK");
			setType(4);
			setLibelle("Retour");
            setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			setPositionInitiale(2, 375);
			setTailleInitiale(116, 49);
			setPlan(0);
			setAncrage(5);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 500, 1000);
			setNumTab(1);
			setLettreAppel(65535);
			setTypeBouton(0);
			setTypeActionPredefinie(0);
			setBoutonOnOff(false);
			setPresenceLibelle(true);
			setImage("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\63-runner.png", 0,
				2);
			setLibelleVAlign(1);
			setLibelleHAlign(4);
			setStyleLibelleRepos(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleSurvol(16777215, creerPolice("18thCentury", -9, 1));
			setStyleLibelleEnfonce(16777215, creerPolice("18thCentury", -9, 1));
			setStyleCadreRepos(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreSurvol(6, 13553358, 1644825, 0, 4, 4);
			setStyleCadreEnfonce(5, 13553358, 1644825, 0, 4, 4);
			setImageFond9Images(new int[] {1, 4, 1, 2, 2, 2, 1, 4, 1}, 10, 10, 6,
				9);
			setImageFond(
				"C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP",
				4, 0, 2, 1);

			activerEcoute();

		}

		@Override
		public void clicSurBoutonGauche() {
			super.clicSurBoutonGauche();
			// Closes the current window; parameters and variables are not touched.
			WDAPIFenetre.ferme();
		}

		@Override
		public void activerEcoute() {
			activerEcouteurClic();
		}
	}
}
