/*
 * Shows a link received as the window's single parameter in two places: as text in an entry field
 * at the top and as the content of an HTML field below it. A full-width button at the bottom
 * closes the window. declarerGlobale stores the parameter in the window variable gLienSource and
 * copies it into both fields, so creerChamps must already have built them. initialiserObjet then
 * configures the window and adds the three fields. Only the button has a click handler.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVarNonAllouee;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDChampHTML;
import fr.pcsoft.wdjava.framework.ihm.WDChampSaisieSimple;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * Fenêtre : FEN_SOURCE
 */
public class GWDFFEN_SOURCE extends WDFenetre
{
	/**
	 * Constructeur par défaut.
	 */
	public GWDFFEN_SOURCE()
	{
		super();
	}

	@Override
	public void declarerGlobale(WDObjet[] param)
	{
		super.declarerGlobale(param);
		// Null and empty parameter arrays both give n = 0 and take the error branch.
		int n = param != null ? param.length : 0;
		if(n>0)
		vWD_gLienSource = param[0];
		else {
			// Without a parameter the link is null and the missing parameter is reported; that
			// null is still registered and copied into both fields below.
			vWD_gLienSource = null;
			erreurPassageParametreFenetre(n, 0);
		}ajouterVariableGlobale("gLienSource",vWD_gLienSource);
		// initialiser les champs
		mWD_SAI_SansNom1.setValeur(vWD_gLienSource);
		// The same value feeds the HTML field, and no other code shown here changes either field
		// afterwards.
		mWD_HTM_SansNom1.setValeur(vWD_gLienSource);
	}

	/**
	 * Initialisation de la fenêtre.
	 */
	@Override
	public void initialiserObjet()
	{
		// Same window size, 320 by 483, and same background value as the image window; the
		// activerEcoute call below reaches the empty override.
		setQuid(3370638437835885312L);
		setChecksum("814860806");
		setNom("FEN_SOURCE");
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
		ajouter("HTM_SansNom1", mWD_HTM_SansNom1);
		mWD_BTN_BACK.initialiserObjet();
		ajouter("BTN_BACK", mWD_BTN_BACK);
		mWD_SAI_SansNom1.initialiserObjet();
		ajouter("SAI_SansNom1", mWD_SAI_SansNom1);
	}

	/**
	 * Style overrides: maximised, with a title bar, a system bar and an automatic scrollbar, and
	 * no action bar.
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
	 * No window-level listeners; the back button alone listens for clicks.
	 */
	@Override
	public void activerEcoute()
	{
	}

	@Override
	protected void creerChamps()
	{
		// Fields are created only here, and both declarerGlobale and initialiserObjet dereference
		// them.
		mWD_HTM_SansNom1 = new GWDHTM_SansNom1();
		mWD_BTN_BACK = new GWDBTN_BACK();
		mWD_SAI_SansNom1 = new GWDSAI_SansNom1();
	}

	/**
	 * Activity whose window is the FEN_SOURCE instance held by the project object.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{
		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_SOURCE;
		}
	}

	/**
	 * Holds the link once declarerGlobale has run and stays the unallocated placeholder until
	 * then.
	 */
	public WDObjet vWD_gLienSource = WDVarNonAllouee.ref;

	/**
	 * Déclaration du champ : HTM_SansNom1
	 */
	public GWDHTM_SansNom1 mWD_HTM_SansNom1;

	/**
	 * Déclaration du champ : BTN_BACK
	 */
	public GWDBTN_BACK mWD_BTN_BACK;

	/**
	 * Déclaration du champ : SAI_SansNom1
	 */
	public GWDSAI_SansNom1 mWD_SAI_SansNom1;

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
			setFenetre(GWDFFEN_SOURCE.this.getWDFenetreThis());
			setQuid(3370638463605826119L);
			setChecksum("809858322");
			setNom("HTM_SansNom1");
			setType(23);
			setLibelle("HTML");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			// Starts at y 28 with height 402, so it ends at y 430, just above the button row at
			// 432.
			setPositionInitiale(2, 28);
			setTailleInitiale(316, 402);
			setValeurInitiale("");
			setPlan(0);
			setAncrage(0);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(1);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setSecuriteHTML(true);
			// Zoom is off here, unlike the HTML field in the image window.
			setParamZoom(false);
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
			setFenetre(GWDFFEN_SOURCE.this.getWDFenetreThis());
			setQuid(3370638558095260011L);
			setChecksum("810003060");
			setNom("BTN_BACK");
			setType(4);
			setLibelle("Retour");
			setMenuContextuelSysteme();
			setNote("");
			setNavigable(true);
			setEtatInitial(0);
			// Full-width button spanning x 2 to 318 on the bottom row.
			setPositionInitiale(2, 432);
			setTailleInitiale(316, 49);
			setPlan(0);
			setAncrage(1);
			setImageEtat(1);
			setImageFondEtat(5);
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(2);
			setTauxAncrage(0, 1000, 1000, 1000);
			setNumTab(1);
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
			setImageFond9Images(new int[] { 1,4,1,2,2,2,1,4,1 }, 10, 10, 6, 9);
			setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Media_OK.png?E5_3NP", 4, 0, 2, 1);
			// Ajout écouteur
			activerEcoute();
		}

		@Override
		public void activerEcoute()
		{
			// Turns on click listening so that taps reach clicSurBoutonGauche.
			activerEcouteurClic();
		}

		@Override
		public void clicSurBoutonGauche()
		{
			// Closes the window; nothing is read back from the entry field first.
			super.clicSurBoutonGauche();
			// Retour à la page précédente
			WDAPIFenetre.ferme();
		}
	}

	/**
	 * Déclaration du champ : SAI_SansNom1
	 */
	class GWDSAI_SansNom1 extends WDChampSaisieSimple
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
			setFenetre(GWDFFEN_SOURCE.this.getWDFenetreThis());
			// The main input component is 316 by 25, inside a field that is 316 by 29 overall.
			setRectCompPrincipal(0, 2, 316, 25);
			setQuid(3370638768551130785L);
			setChecksum("812475467");
			setNom("SAI_SansNom1");
			setType(20001);
			setLibelle("");
			setMenuContextuelSysteme();
			setNote("");
			setTaille(0);
			setNavigable(true);
			setEtatInitial(1);
			setPositionInitiale(2, 2);
			setTailleInitiale(316, 29);
			setValeurInitiale("");
			setPlan(0);
			setCadrageHorizontal(0);
			setMotDePasse(false);
			setAncrage(0);
			setTypeSaisie(0);
			setMasqueSaisie(new WDChaineU("0"));
			setTailleMin(0, 0);
			setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			setVisibleInitial(true);
			setAltitude(3);
			setTauxAncrage(1000, 1000, 1000, 1000);
			setEllipse(0);
			setIndication("");
			setNumTab(2);
			setModeAscenseur(2, 2);
			setEffacementAutomatique(true);
			setFinSaisieAutomatique(false);
			setLettreAppel(65535);
			setSelectionEnAffichage(true);
			setPersistant(false);
			setClavierEnSaisie(true);
			setMasqueAffichage(new WDChaineU(""));
			setPresenceLibelle(true);
			setStyleLibelle(16777215, creerPolice("18thCentury", -5.0, 0), -2);
			setCadreExterieur(1, -1, 1644825, 0, 4, 4);
			setCadreInterne9Images("##SYSTEM##?E5_3NP", new int[] { 1,4,1,4,2,4,1,4,1 }, new int[] { 6,6,8,12 }, 5, 5);
			setStyleSaisie(0, -1, creerPolice("Trebuchet MS", -5.0, 0));
			// Ajout écouteur
			activerEcoute();
		}

		/**
		 * Registers no listeners, so nothing in this window reacts to edits made in this field.
		 */
		@Override
		public void activerEcoute()
		{
		}
	}
}
