/*
 * Builds the home screen: a full-window background image, a status label that starts hidden, and
 * three buttons. Two buttons prepare an SQLite database file, open a connection to it, and switch
 * every data file to that connection before opening the menus window taken from the project
 * singleton. One button uses the app data directory and the other a storage-card path. The third
 * button ends the program. creerChamps creates the control objects, and initialiserObjet then
 * configures the window and each control, so creerChamps must have run first or initialiserObjet
 * would dereference null fields.
 */
package com.galtavo.histoiresincroyableslite.wdgen;

import fr.pcsoft.wdjava.api.WDHF.WDAPIHF;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIDialogue;
import fr.pcsoft.wdjava.api.WDOBJ.WDAPIFenetre;
import fr.pcsoft.wdjava.api.WDSTD.WDAPIFichier;
import fr.pcsoft.wdjava.api.WDSTD.WDAPISys;
import fr.pcsoft.wdjava.api.WDVM.WDAPIChaine;
import fr.pcsoft.wdjava.api.WDVM.WDAPIVM;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaineA;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.hyperfile.WDHF_Connexion;
import fr.pcsoft.wdjava.framework.ihm.WDBouton;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDImage;
import fr.pcsoft.wdjava.framework.ihm.WDLibelle;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

public class GWDFFEN_ACCUEIL extends WDFenetre
{

	/**
	 * The activity does not build its own window. It returns the FEN_ACCUEIL instance held by the
	 * project singleton ms_Project, so every activity instance shares that one window object.
	 */
	public static class WDActiviteFenetre extends WDActivite
	{

		@Override
		protected WDFenetre getFenetre()
		{
			return GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_ACCUEIL;
		}

	}


	// Collection des contrôles de la fenêtre
	public GWDBTN_Entrer1 mWD_BTN_Entrer1;
	public GWDBTN_Entrer_SD mWD_BTN_Entrer_SD;
	public GWDBTN_Fermer mWD_BTN_Fermer;
	public GWDIMG_SansNom1 mWD_IMG_SansNom1;
	/**
	 * Both entry buttons write to this label: they make it visible and then replace its text as
	 * each database step succeeds.
	 */
	public GWDLIB_INFOS mWD_LIB_INFOS;

	/**
	 * The entry button that places the database in the app data directory and then opens the
	 * menus.
	 */
	class GWDBTN_Entrer1 extends WDBouton 	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

		}
		@Override
		public void initialiserObjet()
		{
			 super.initialiserObjet();
			// Référence vers la fenêtre parent

			 setFenetre(GWDFFEN_ACCUEIL.this.getWDFenetreThis());
			 setQuid(3370933721183640264l);
			 setChecksum("860969028");
			 setNom("BTN_Entrer1");
			 setType(4);
			 setLibelle("Entrer");
			 setMenuContextuelSysteme();
			 setNote("");
			 setNavigable(true);
			 setEtatInitial(0);
			 // The button spans x 84 to 240 (84+156) inside the 320-wide window and y 375 to 423
			 // (375+48). It therefore ends above BTN_Fermer, which starts at y 444.
			 setPositionInitiale(84, 375);
			 setTailleInitiale(156, 48);
			 setPlan(0);
			 setAncrage(0);
			 setImageEtat(1);
			 setImageFondEtat(5);
			 setTailleMin(0, 0);
			 setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			 setVisibleInitial(true);
			 setAltitude(5);
			 setTauxAncrage(1000,1000,1000,1000);
			 // The tab order across the window is BTN_Entrer_SD 1, BTN_Fermer 2, BTN_Entrer1 3.
			 setNumTab(3);
			 setLettreAppel(65535);
			 setTypeBouton(0);
			 setTypeActionPredefinie(0);
			 setBoutonOnOff(false);
			 setPresenceLibelle(true);
			 setImage("", 0, 2);
			 setLibelleVAlign(1);
			 setLibelleHAlign(1);
			 setStyleLibelleRepos(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleLibelleSurvol(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleLibelleEnfonce(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleCadreRepos(2,13553358,1644825,0,4,4);
			 setStyleCadreSurvol(2,13553358,1644825,0,4,4);
			 setStyleCadreEnfonce(2,13553358,1644825,0,4,4);
			 setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
			 setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Std.png?E5_3NP", 1, 0, 1, 1);
			 
			 // Called last so that listening starts only after every property is set. The override
			 // below enables click listening, which is what lets clicSurBoutonGauche run.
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
			// The base click handling runs before the database steps.
			super.clicSurBoutonGauche();

			
			// Each click builds a new connection object named "New_connection". Nothing from an
			// earlier click is reused.
			WDObjet wdvTempTestConnexion = 
				new WDHF_Connexion("New_connection");
				
				
				// The label is shown before the file and connection work, so the user first sees
				// its initial text "Veuillez patienter".
				GWDFFEN_ACCUEIL.this.mWD_LIB_INFOS.setVisible(true);
				
				
				// Copie la base depuis les ressources si elle n'existe pas encore
				if(WDAPIFichier.fFichierExiste(WDAPIChaine.completeRep(WDAPIFichier.fRepDonnees().getString()).opPlus("HISTOIRESANDROID2.SQLITE").getString()).getBoolean() == false)
				{
					// The bundled resource is copied only when the file is absent, so a copy that
					// already exists is kept on later clicks or launches.
					WDAPIFichier.fExtraitRessource(
						new WDChaineA("HISTOIRESANDROID2.SQLITE").getString(),
						WDAPIChaine.completeRep(WDAPIFichier.fRepDonnees().getString()).opPlus("HISTOIRESANDROID2.SQLITE").getString());
				}
				
				// completeRep makes sure the directory ends with a separator before the file name
				// is appended. For example, "/data/files" becomes
				// "/data/files/HISTOIRESANDROID2.SQLITE". The same expression is rebuilt for the
				// source and the server.
				wdvTempTestConnexion.setSource(WDAPIChaine.completeRep(WDAPIFichier.fRepDonnees().getString()).opPlus("HISTOIRESANDROID2.SQLITE").getString());
				wdvTempTestConnexion.setProvider(new WDChaineA("WinDevSQLite").getString());
				wdvTempTestConnexion.setUtilisateur(new WDChaineA("").getString());
				wdvTempTestConnexion.setMotDePasse(new WDChaineA(""));
				// The server is set to the same file path as the source.
				wdvTempTestConnexion.setServeur(WDAPIChaine.completeRep(WDAPIFichier.fRepDonnees().getString()).opPlus("HISTOIRESANDROID2.SQLITE").getString());
				wdvTempTestConnexion.setBaseDeDonnees(new WDChaineA("").getString());
				wdvTempTestConnexion.setAcces(3);
				
				// A failed open shows an error and calls finProgramme. A successful open moves the
				// label on to the next step's text.
				if(WDAPIHF.hOuvreConnexion(wdvTempTestConnexion).opEgal(false))
				{
					WDAPIDialogue.erreur(new WDChaineA("Impossible d'ouvrir la connexion").getString());
					WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(true)});
				}
				else 	{
					GWDFFEN_ACCUEIL.this.mWD_LIB_INFOS.setValeur("Initialisation de données");
				}
				
				// "*" redirects every data file description to this connection. It must come after
				// hOuvreConnexion, because it relies on the connection already being open.
				if(WDAPIHF.hChangeConnexion(new WDChaineA("*"),wdvTempTestConnexion).opEgal(false))
				{
					WDAPIDialogue.erreur(new WDChaineA("Incapable de changer la connexion").getString());
					WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(true)});
				}
				else 	{
					GWDFFEN_ACCUEIL.this.mWD_LIB_INFOS.setValeur("Chargement des listes");
				}
				
			// Reached from both outcomes above. It opens the menus window held by the project
			// singleton as a child window.
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_MENUS);
				

		}
	}
	/**
	 * Follows the same flow as BTN_Entrer1, but the database lives under the storage-card
	 * directory plus "sdcard/d3mediasDB/", and all of the setup runs only in Android mode.
	 */
	class GWDBTN_Entrer_SD extends WDBouton 	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

		}
		@Override
		public void initialiserObjet()
		{
			 super.initialiserObjet();
			// Référence vers la fenêtre parent

			 setFenetre(GWDFFEN_ACCUEIL.this.getWDFenetreThis());
			 setQuid(3370478132508280301l);
			 setChecksum("841426190");
			 setNom("BTN_Entrer_SD");
			 setType(4);
			 setLibelle("Entrer SD");
			 setMenuContextuelSysteme();
			 setNote("");
			 setNavigable(true);
			 setEtatInitial(0);
			 // With x -156 and width 156 the button ends at x 0, and with y -136 and height 48 it
			 // ends at y -88. It therefore sits wholly outside the 320x483 window area, even
			 // though it is visible and first in the tab order.
			 setPositionInitiale(-156, -136);
			 setTailleInitiale(156, 48);
			 setPlan(0);
			 setAncrage(0);
			 setImageEtat(1);
			 setImageFondEtat(5);
			 setTailleMin(0, 0);
			 setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			 setVisibleInitial(true);
			 setAltitude(2);
			 setTauxAncrage(1000,1000,1000,1000);
			 setNumTab(1);
			 setLettreAppel(65535);
			 setTypeBouton(0);
			 setTypeActionPredefinie(0);
			 setBoutonOnOff(false);
			 setPresenceLibelle(true);
			 setImage("", 0, 2);
			 setLibelleVAlign(1);
			 setLibelleHAlign(1);
			 setStyleLibelleRepos(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleLibelleSurvol(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleLibelleEnfonce(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleCadreRepos(2,13553358,1644825,0,4,4);
			 setStyleCadreSurvol(2,13553358,1644825,0,4,4);
			 setStyleCadreEnfonce(2,13553358,1644825,0,4,4);
			 setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
			 setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Std.png?E5_3NP", 1, 0, 1, 1);
			 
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
			super.clicSurBoutonGauche();

			
			WDObjet wdvTempTestConnexion = 
				new WDHF_Connexion("New_connection");
				
				
				GWDFFEN_ACCUEIL.this.mWD_LIB_INFOS.setVisible(true);
				
				
				// When enModeAndroid is not true, this whole block is skipped. No connection is
				// opened and the click goes straight to the menus window.
				if(WDAPIVM.enModeAndroid().opEgal(true))	{
					// Copie la base sur la carte de stockage si elle n'existe pas encore
					if(WDAPIFichier.fFichierExiste(WDAPIChaine.completeRep(WDAPISys.sysRepCarteStockage().getString()).opPlus("sdcard/d3mediasDB/").opPlus("HISTOIRESANDROID2.SQLITE").getString()).getBoolean() == false)
					{
						// For a storage root of "/mnt", the target is
						// "/mnt/sdcard/d3mediasDB/HISTOIRESANDROID2.SQLITE". Here a failed
						// extraction only shows erreurInfo(19)'s text and execution continues to
						// the connection setup.
						if(WDAPIFichier.fExtraitRessource(
							new WDChaineA("HISTOIRESANDROID2.SQLITE").getString(),
							WDAPIChaine.completeRep(WDAPISys.sysRepCarteStockage().getString()).opPlus("sdcard/d3mediasDB/").opPlus("HISTOIRESANDROID2.SQLITE").getString()).opEgal(false))
						{
								WDAPIDialogue.erreur(WDAPIVM.erreurInfo(19).getString());
					 	}
					}
					
					wdvTempTestConnexion.setSource(WDAPIChaine.completeRep(WDAPISys.sysRepCarteStockage().getString()).opPlus("sdcard/d3mediasDB/").opPlus("HISTOIRESANDROID2.SQLITE").getString());
					wdvTempTestConnexion.setProvider(new WDChaineA("WinDevSQLite").getString());
					wdvTempTestConnexion.setUtilisateur(new WDChaineA("").getString());
					wdvTempTestConnexion.setMotDePasse(new WDChaineA(""));
					wdvTempTestConnexion.setServeur(WDAPIChaine.completeRep(WDAPISys.sysRepCarteStockage().getString()).opPlus("sdcard/d3mediasDB/").opPlus("HISTOIRESANDROID2.SQLITE").getString());
					wdvTempTestConnexion.setBaseDeDonnees(new WDChaineA("").getString());
					wdvTempTestConnexion.setAcces(3);
					
					// This has the same open-then-change sequence as BTN_Entrer1, with the same
					// error handling and label messages.
					if(WDAPIHF.hOuvreConnexion(wdvTempTestConnexion).opEgal(false))
					{
						WDAPIDialogue.erreur(new WDChaineA("Impossible d'ouvrir la connexion").getString());
						WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(true)});
					}
					else 	{
						GWDFFEN_ACCUEIL.this.mWD_LIB_INFOS.setValeur("Initialisation de données");
					}
					
					if(WDAPIHF.hChangeConnexion(new WDChaineA("*"),wdvTempTestConnexion).opEgal(false))
					{
						WDAPIDialogue.erreur(new WDChaineA("Incapable de changer la connexion").getString());
						WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(true)});
					}
					else 	{
						GWDFFEN_ACCUEIL.this.mWD_LIB_INFOS.setValeur("Chargement des listes");
					}
					
					// Runs only in this branch, after the connection switch. It creates any data
					// file of the analysis that does not yet exist in the switched connection.
					WDAPIHF.hCreationSiInexistant(new WDChaineA("*"));
			 	}
				
			WDAPIFenetre.ouvreFille(GWDPHISTOIRES_ANDROID_LITE.ms_Project.mWD_FEN_MENUS);
				

		}
	}
	/**
	 * The button that ends the program when clicked.
	 */
	class GWDBTN_Fermer extends WDBouton 	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

		}
		@Override
		public void initialiserObjet()
		{
			 super.initialiserObjet();
			// Référence vers la fenêtre parent

			 setFenetre(GWDFFEN_ACCUEIL.this.getWDFenetreThis());
			 setQuid(3370576766502580314l);
			 setChecksum("911796528");
			 setNom("BTN_Fermer");
			 setType(4);
			 setLibelle("Fermer");
			 setMenuContextuelSysteme();
			 setNote("");
			 setNavigable(true);
			 setEtatInitial(0);
			 // Spans x 110 to 214 and y 444 to 481, just below BTN_Entrer1 and within the 483-high
			 // window.
			 setPositionInitiale(110, 444);
			 setTailleInitiale(104, 37);
			 setPlan(0);
			 setAncrage(0);
			 setImageEtat(1);
			 setImageFondEtat(5);
			 setTailleMin(0, 0);
			 setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			 setVisibleInitial(true);
			 setAltitude(4);
			 setTauxAncrage(1000,1000,1000,1000);
			 setNumTab(2);
			 setLettreAppel(65535);
			 setTypeBouton(0);
			 setTypeActionPredefinie(0);
			 setBoutonOnOff(false);
			 setPresenceLibelle(true);
			 setImage("", 0, 2);
			 setLibelleVAlign(1);
			 setLibelleHAlign(1);
			 setStyleLibelleRepos(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleLibelleSurvol(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleLibelleEnfonce(0,creerPolice("Droid Sans",-9.0,0));
			 setStyleCadreRepos(2,13553358,1644825,0,4,4);
			 setStyleCadreSurvol(2,13553358,1644825,0,4,4);
			 setStyleCadreEnfonce(2,13553358,1644825,0,4,4);
			 setImageFond9Images(new int[]{1,4,1,2,2,2,1,4,1},10,10,6,9);
			 setImageFond("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\ActivAndroid_Btn_Std.png?E5_3NP", 1, 0, 1, 1);
			 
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
			super.clicSurBoutonGauche();

			
			// Ends the program directly and passes true, the same call the entry buttons make when
			// a database step fails.
			WDAPIVM.finProgramme(new WDObjet[]{new WDBooleen(true)});
					

		}
	}
	/**
	 * The background picture control.
	 */
	class GWDIMG_SansNom1 extends WDImage 	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

		}
		@Override
		public void initialiserObjet()
		{
			 super.initialiserObjet();
			// Référence vers la fenêtre parent

			 setFenetre(GWDFFEN_ACCUEIL.this.getWDFenetreThis());
			 setQuid(3370478132508214765l);
			 setChecksum("841362478");
			 setNom("IMG_SansNom1");
			 setType(30001);
			 setLibelle("");
			 setMenuContextuelSysteme();
			 setNote("");
			 setEtatInitial(0);
			 setPositionInitiale(2, 2);
			 // It covers x 2 to 318 and y 2 to 481, nearly the whole 320x483 window. Its altitude
			 // is 1, the lowest among the controls (BTN_Entrer_SD 2, label 3, BTN_Fermer 4,
			 // BTN_Entrer1 5).
			 setTailleInitiale(316, 479);
			 setValeurInitiale("C:\\Mes Projets Mobile\\HISTOIRETEST - 17Lite\\backfond.png");
			 setPlan(0);
			 setAncrage(0);
			 setTailleMin(0, 0);
			 setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			 setVisibleInitial(true);
			 setAltitude(1);
			 setTauxAncrage(1000,1000,1000,1000);
			 setTransparence(1);
			 setParamImage(3, 0, true, 2500);
			 setZoneClicage(true);
			 setPCodeMultitouch(false);
			 setSymetrie(0);
			 setPresenceLibelle(false);
			 setStyleLibelle(16777215,creerPolice("Droid Sans",-9.0,0),0);
			 setCadreExterieur(1,-1,1644825,0,4,4);
			
			 activerEcoute();
		}
		/**
		 * Left empty, so the image registers no listeners even though clicking is enabled on it.
		 */
		@Override
		public void activerEcoute()
		{

		}

	}
	/**
	 * The status label, declared as not visible at start. Only the entry buttons' click handlers
	 * show it.
	 */
	class GWDLIB_INFOS extends WDLibelle 	{
		@Override
		public void initialiserSousObjets()
		{
			super.initialiserSousObjets();

		}
		@Override
		public void initialiserObjet()
		{
			 super.initialiserObjet();
			// Référence vers la fenêtre parent

			 setFenetre(GWDFFEN_ACCUEIL.this.getWDFenetreThis());
			 setQuid(3370549652332666294l);
			 setChecksum("870415387");
			 setNom("LIB_INFOS");
			 setType(3);
			 setTypeSaisie(0);
			 setMasqueSaisie(new WDChaineU("0"));
			 setLibelle("Veuillez patienter");
			 setNote("");
			 setEtatInitial(0);
			 // It spans x 34 to 290 (34+256) and is centered both horizontally and vertically
			 // through the cadrage settings.
			 setPositionInitiale(34, 174);
			 setTailleInitiale(256, 21);
			 setPlan(0);
			 setCadrageHorizontal(1);
			 setCadrageVertical(1);
			 setAncrage(0);
			 setTailleMin(0, 0);
			 setTailleMax(Integer.MAX_VALUE, Integer.MAX_VALUE);
			 setVisibleInitial(false);
			 setAltitude(3);
			 setTauxAncrage(1000,1000,1000,1000);
			 setEllipse(0);
			 setPresenceLibelle(true);
			 setStyleLibelle(16777215,-1,creerPolice("Droid Sans",-9.0,0),3);
			 setCadreExterieur(1,-1,1644825,0,4,4);
			
			 activerEcoute();
		}
		@Override
		public void activerEcoute()
		{

		}

	}


	/**
	 * These constants are the values returned by the is* overrides at the end of the class.
	 */
	private static final boolean AVEC_BARRE_SYSTEME  = true;
	private static final boolean ASCENSEUR_AUTO      = false;
	private static final boolean MAXIMISEE        = true;
	private static final boolean AVEC_ACTION_BAR      = false;
	private static final boolean AVEC_BARRE_DE_TITRE = true;

	/**
	 * The controls are inner classes, so each one is bound to this window instance. The creation
	 * order here matches the order in which initialiserObjet later initializes them.
	 */
	@Override
	protected void creerChamps()
	{
		mWD_IMG_SansNom1 = new GWDIMG_SansNom1();
		mWD_BTN_Entrer_SD = new GWDBTN_Entrer_SD();
		mWD_LIB_INFOS = new GWDLIB_INFOS();
		mWD_BTN_Fermer = new GWDBTN_Fermer();
		mWD_BTN_Entrer1 = new GWDBTN_Entrer1();
	}
	@Override
	public void activerEcoute()
	{

	}
	/**
	 * The window's own properties are set first. Then each control is initialized and registered
	 * with ajouter under the same name it gives itself through setNom.
	 */
	@Override
	public void initialiserObjet()
	{
		// Initialisation de la fenêtre
		setQuid(3370478132508149229l);
		setChecksum("846443303");
		setNom("FEN_ACCUEIL");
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
		setGFI( true );
		setImageFond("", 4, 0, 1);

		// Empty for the window itself. Listeners are enabled inside each control's
		// initialiserObjet.
		activerEcoute();
		// Initialisation des contrôles de la fenêtre
		mWD_IMG_SansNom1.initialiserObjet();
		ajouter("IMG_SansNom1", mWD_IMG_SansNom1);

		mWD_BTN_Entrer_SD.initialiserObjet();
		ajouter("BTN_Entrer_SD", mWD_BTN_Entrer_SD);

		mWD_LIB_INFOS.initialiserObjet();
		ajouter("LIB_INFOS", mWD_LIB_INFOS);

		mWD_BTN_Fermer.initialiserObjet();
		ajouter("BTN_Fermer", mWD_BTN_Fermer);

		mWD_BTN_Entrer1.initialiserObjet();
		ajouter("BTN_Entrer1", mWD_BTN_Entrer1);

	}


	@Override
	public boolean isMaximisee()
	{
		// The window opens maximized and shows a title bar and system bar. It has no automatic
		// scrollbars and no action bar.
		return MAXIMISEE;
	}

	@Override
	public boolean isAvecBarreDeTitre()
	{
		return AVEC_BARRE_DE_TITRE;
	}

	@Override
	public boolean isAvecBarreSysteme()
	{
		return AVEC_BARRE_SYSTEME;
	}

	@Override
	public boolean isAvecAscenseurAuto()
	{
		return ASCENSEUR_AUTO;
	}

	@Override
	protected boolean isAvecActionBar()
	{
		return AVEC_ACTION_BAR;
	}
}
