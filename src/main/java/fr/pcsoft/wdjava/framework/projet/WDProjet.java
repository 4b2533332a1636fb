/*
 * Base of the generated project class, which registers its windows, WDR queries, associated files,
 * global variables and settings, then runs. The constructor stores each new instance as the single
 * one that getInstance returns. Names used as keys are lowercased on every put and get, so lookups
 * ignore case. terminerApplication tells the close listeners first, then finishes every registered
 * window's activity and the current one.
 */
package fr.pcsoft.wdjava.framework.projet;

import android.app.Activity;
import android.os.Build;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.WDAbstractFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ressource.ResourceLocator;
import fr.pcsoft.wdjava.framework.state.GlobalVariables;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Projet : fenêtres, ressources, requêtes, paramètres et variables globales de l'application.
 * <br>La classe générée du projet en dérive ; son unique instance est retournée par getInstance().
 */
public abstract class WDProjet extends WDAbstractProjet implements GlobalVariables
{
	/**
	 * Instance du projet en cours
	 */
	private static WDProjet instance = null;

	/**
	 * Nom et description du projet, paramètres de la ligne de commande
	 */
	private String nom = null;
	/**
	 * Empty until initialiserProjet runs, so getParametreLigneCommande returns "" for any rank
	 * before then.
	 */
	private String[] parametresLigneCommande = new String[0];

	/**
	 * Fenêtres du projet par nom (en minuscules)
	 */
	private LinkedHashMap<String, WDFenetre> fenetres = new LinkedHashMap<String, WDFenetre>();

	/**
	 * Requêtes WDR par nom (en minuscules) : {nom, texte SQL}
	 */
	private HashMap<String, String[]> requetesWDR = new HashMap<String, String[]>();

	/**
	 * Variables globales du projet (noms en minuscules)
	 */
	private HashMap<String, WDObjet> variablesGlobales = new HashMap<String, WDObjet>();

	/**
	 * Paramètres du projet
	 */
	private int langueCourante = 0;
	/**
	 * Analysis name that ouvrirFluxAnalyseProjet uses as a raw resource name.
	 */
	private String nomAnalyse = "";
	private boolean modeGestionFichierMultiUtilisateur = false;
	private boolean creationAutoFichierDonnees = false;
	private String[] nomCollectionProcedure = new String[0];

	public WDProjet()
	{
		// The last project constructed replaces any earlier one; before any construction
		// getInstance returns null.
		instance = this;
	}

	/**
	 * Retourne l'instance du projet en cours
	 */
	public static WDProjet getInstance()
	{
		return instance;
	}

	/**
	 * Initialisation du projet (code généré)
	 */
	public abstract void initProjet();

	public abstract String getVersionApplication();

	public abstract String getNomApplication();

	public abstract boolean isModeAnsi();

	public abstract String getPackageRacine();

	public abstract int getIdIconeApplication();

	public abstract String getIdentifiantAdMob();

	/**
	 * Initialise le projet : mémorise son nom et ses paramètres puis exécute son code d'initialisation
	 */
	public void initialiserProjet(String nom, String description, String[] parametres)
	{
		this.nom = nom;
		// The array is kept as given; a null array makes getParametreLigneCommande throw
		// NullPointerException on its length.
		parametresLigneCommande = parametres;
		try
		{
			// Any Throwable from the generated initialization, errors included, goes to
			// WDErreurManager instead of reaching the caller, so initialiserProjet returns
			// normally.
			initProjet();
		}
		catch(Throwable t)
		{
			WDErreurManager.handleThrowable(t);
		}
	}

	/**
	 * Lance le projet en ouvrant sa première fenêtre
	 */
	public void lancerProjet(String nomPremiereFenetre)
	{
		// The window is looked up among all project windows, open or not; an unknown name passes
		// null to ouvrirFenetre.
		WDAbstractFenetre.ouvrirFenetre(getFenetre(nomPremiereFenetre, true), 2, null);
	}

	/**
	 * Termine l'application : toutes les fenêtres ouvertes sont fermées (le processus n'est pas tué)
	 */
	public void terminerApplication()
	{
		// Listeners run before any activity is finished, while the windows are still reachable.
		notifierFermeture();
		// LinkedHashMap keeps insertion order, so activities are finished in the order their
		// windows were added; windows with no activity are skipped.
		for (WDFenetre fenetre : fenetres.values())
		{
			Activity activite = fenetre.getActivite();
			if(activite != null)
			{
				activite.finish();
			}
		}
		// The current activity is finished too, even when it belongs to no registered window.
		Activity activite = ActivityRegistry.getActivity();
		if(activite != null)
		{
			activite.finish();
		}
	}

	public String getNom()
	{
		return nom;
	}

	/**
	 * Retourne le paramètre de la ligne de commande de rang précisé (à partir de 1), chaîne vide s'il n'existe pas
	 */
	public String getParametreLigneCommande(int rang)
	{
		// Ranks start at 1: with parameters {"a", "b"}, rank 2 gives "b", while ranks 0 and 3 give
		// "".
		return rang >= 1 && rang <= parametresLigneCommande.length ? parametresLigneCommande[rang - 1] : "";
	}

	public void ajouterFenetre(String nomFenetre, WDFenetre fenetre)
	{
		// A second window with the same name, in any case, replaces the first.
		fenetres.put(nomFenetre.toLowerCase(), fenetre);
	}

	/**
	 * Retourne la fenêtre de nom précisé
	 * 
	 * @param nomFenetre nom de la fenêtre
	 * @param bProjet vrai pour chercher parmi toutes les fenêtres du projet, faux pour les seules fenêtres ouvertes
	 * @return la fenêtre, null si elle n'existe pas (ou n'est pas ouverte)
	 */
	public WDAbstractFenetre getFenetre(String nomFenetre, boolean bProjet)
	{
		WDFenetre fenetre = fenetres.get(nomFenetre.toLowerCase());
		// With bProjet false, a window that is registered but not yet created counts as absent.
		if(fenetre != null && !bProjet && !fenetre.isFenetreCree())
		{
			fenetre = null;
		}
		return fenetre;
	}

	/**
	 * Associe un fichier du projet (image, base de données...) à sa ressource Android
	 */
	public void ajouterFichierAssocie(String nomFichier, int idRessource)
	{
		ResourceLocator.registerResourceId(nomFichier, idRessource);
	}

	public void ajouterRequeteWDR(String nomRequete, String texteRequete)
	{
		// The original spelling of the name is kept beside the SQL, so callers get it back despite
		// the lowercased key.
		requetesWDR.put(nomRequete.toLowerCase(), new String[] { nomRequete, texteRequete });
	}

	/**
	 * Retourne la requête WDR de nom précisé : {nom, texte SQL}, null si elle n'existe pas
	 */
	public String[] getRequeteWDR(String nomRequete)
	{
		return requetesWDR.get(nomRequete.toLowerCase());
	}

	@Override
	public void ajouterVariableGlobale(String nomVariable, WDObjet variable)
	{
		// The same lowercasing in chercherVariableGlobale makes "MaVar" and "mavar" one variable;
		// a repeated name replaces the earlier value.
		variablesGlobales.put(nomVariable.toLowerCase(), variable);
	}

	@Override
	public WDObjet chercherVariableGlobale(String nomVariable)
	{
		return variablesGlobales.get(nomVariable.toLowerCase());
	}

	/**
	 * Langues du projet
	 * 
	 * @param langues langues du projet
	 * @param alphabets alphabet de chaque langue
	 * @param langueDefaut langue par défaut, langue courante au lancement
	 */
	public void setLangueProjet(int[] langues, int[] alphabets, int langueDefaut)
	{
		// Only the default language is kept, and it becomes the current language.
		langueCourante = langueDefaut;
	}

	public int getLangueCourante()
	{
		return langueCourante;
	}

	public void setNomAnalyseProjet(String nomAnalyse)
	{
		this.nomAnalyse = nomAnalyse;
	}

	public String getNomAnalyseProjet()
	{
		return nomAnalyse;
	}

	/**
	 * Ouvre le flux de l'analyse du projet (ressource raw du nom de l'analyse), null si elle est absente
	 */
	public InputStream ouvrirFluxAnalyseProjet()
	{
		Activity activite = ActivityRegistry.getActivity();
		// getIdentifier returns 0 when no raw resource has that name, which this method turns into
		// null; a current activity is needed to reach the resources.
		int id = activite.getResources().getIdentifier(nomAnalyse, "raw", activite.getPackageName());
		return id != 0 ? activite.getResources().openRawResource(id) : null;
	}

	public void setModeGestionFichier(boolean multiUtilisateur)
	{
		modeGestionFichierMultiUtilisateur = multiUtilisateur;
	}

	public boolean isModeGestionFichierMultiUtilisateur()
	{
		return modeGestionFichierMultiUtilisateur;
	}

	public void setCreationAutomatiqueFichierDonnees(boolean creationAuto)
	{
		creationAutoFichierDonnees = creationAuto;
	}

	public boolean isCreationAutoFichierDonnees()
	{
		return creationAutoFichierDonnees;
	}

	public void setNomCollectionProcedure(String[] noms)
	{
		nomCollectionProcedure = noms;
	}

	public String[] getNomCollectionProcedure()
	{
		return nomCollectionProcedure;
	}

	/**
	 * Vrai si le système a au moins la version (niveau d'API) demandée
	 */
	public boolean isVersionCompatible(int version)
	{
		// Compares API levels: requesting 21 on a level-23 device gives true.
		return Build.VERSION.SDK_INT >= version;
	}

	/**
	 * Titre de la prochaine boîte de dialogue : aucun n'est demandé dans ce projet
	 */
	public String getTitreSuivant()
	{
		return null;
	}

	/**
	 * Fichier de sortie des erreurs WL : aucun n'est défini pour le projet
	 */
	public File getFichierErrWL()
	{
		return null;
	}

	/**
	 * Formats et noms de la langue courante définis par le projet : le projet n'en définit aucun
	 * (masques vides ; null pour les noms, qui prennent alors leur valeur par défaut)
	 */
	public String getFormatMasqueDate()
	{
		return "";
	}

	public String getFormatMasqueHeure()
	{
		return "";
	}

	public String getMoisAnnee()
	{
		return null;
	}

	public String getJourSemaine()
	{
		return null;
	}
}
