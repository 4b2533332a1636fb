/*
 * Base for windows; a window is its own FenetreNavigable, parent container and focus listener. Its
 * fields live in conteneurManager, which receives the traversal, file transfer, reset, plan and
 * save calls. Globals are kept in a map with lowercase keys, so lookups ignore case. ouvrirFenetre
 * resolves the window through WindowLookup and calls ouvrir, after which subclasses create the
 * fields. release clears the fields, globals, navigation list and opening state so the same object
 * can be opened again.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Bitmap;
import android.view.View;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.menu.OptionMenu;
import fr.pcsoft.wdjava.framework.ihm.support.WindowLookup;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.state.GlobalVariables;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fenêtre : conteneur des champs, de ses variables globales et des paramètres reçus à l'ouverture.
 */
public abstract class WDAbstractFenetre extends ChampConteneur implements FenetreNavigable, ObjetParent, ChampContainer, GlobalVariables, EcouteurFinFocus
{
	/**
	 * Objets à PCode de la fenêtre (recréés à chaque ouverture)
	 */
	protected FenetreConteneurManager conteneurManager = null;

	/**
	 * Variables globales de la fenêtre
	 */
	protected HashMap<String, WDObjet> variablesGlobales = new HashMap<String, WDObjet>();

	/**
	 * Paramètres passés à l'ouverture
	 */
	protected WDObjet[] parametres = null;

	/**
	 * Vrai une fois les traitements d'initialisation de l'ouverture exécutés
	 */
	protected boolean finOuverture = false;

	/**
	 * Vrai si les traitements de prise et perte de focus de la fenêtre sont écoutés
	 */
	protected boolean ecouteurFocusActif = false;

	protected String titre = "";
	protected int couleur = 0;
	protected int couleurFond = -1;
	protected boolean gfi = false;
	protected String imageFond = "";
	protected WDObjet valeurRenvoyee = null;

	/**
	 * Nom du dernier champ ayant perdu le focus
	 */
	protected String champPrecedent = null;

	/**
	 * Champs navigables au clavier dans l'ordre de navigation
	 */
	protected ArrayList<ChampConteneur> champsNavigables = new ArrayList<ChampConteneur>();

	/**
	 * Ouvre la fenêtre désignée (objet fenêtre ou nom) avec les paramètres précisés
	 * 
	 * @param fenetre la fenêtre ou son nom
	 * @param mode mode d'ouverture
	 * @param parametres paramètres passés à la fenêtre (déclaration de ses globales), null si aucun
	 */
	public static void ouvrirFenetre(WDObjet fenetre, int mode, WDObjet[] parametres)
	{
		((WDAbstractFenetre) WindowLookup.getFenetre(fenetre, true, false)).ouvrir(parametres);
	}

	/**
	 * Affiche la fenêtre : les champs sont créés par l'affichage
	 */
	protected abstract void ouvrir(WDObjet[] parametres);

	/**
	 * Crée les objets des champs de la fenêtre (code généré)
	 */
	protected abstract void creerChamps();

	/**
	 * Déclaration des globales de la fenêtre, à partir des paramètres reçus
	 * <br>Les champs qui déclarent des globales le font ici.
	 */
	public void declarerGlobale(WDObjet[] parametres)
	{
		// Visits every field recursively with a GlobalDeclarer bound to this window.
		parcourirChamp(new GlobalDeclarer(this), true);
	}

	/**
	 * Ajoute un objet à la fenêtre
	 */
	public void ajouter(String nom, ChampListeHost objet)
	{
		// conteneurManager must be non-null here, which is not the case after release.
		conteneurManager.ajouterObjetAPCode(nom, objet);
	}

	@Override
	public void ajouterVariableGlobale(String nom, WDObjet variable)
	{
		// The key is lowercased: adding "Total" and then searching for "TOTAL" finds the same
		// variable. Adding the same name twice replaces the earlier variable.
		variablesGlobales.put(nom.toLowerCase(), variable);
	}

	@Override
	public WDObjet chercherVariableGlobale(String nom)
	{
		// Null when no global with that name exists.
		return variablesGlobales.get(nom.toLowerCase());
	}

	/**
	 * Signale qu'un paramètre attendu par la fenêtre n'a pas été passé (erreur non fatale)
	 * 
	 * @param nbRecus nombre de paramètres reçus
	 * @param indice indice du paramètre manquant
	 */
	public void erreurPassageParametreFenetre(int nbRecus, int indice)
	{
		// The reported text is the window name followed by the received count and the missing
		// index, for example FEN(1, 2).
		WDErreurManager.notifierErreurNonFatale(WDAppelContexte.getContexte(), nom + "(" + nbRecus + ", " + indice + ")");
	}

	/**
	 * Début et fin d'exécution d'une procédure locale de la fenêtre
	 */
	public void initExecProcLocale(String nomProcedure)
	{
		// Must be paired with finExecProcLocale, which closes the same context entry through
		// finPCode.
		WDAppelContexte.getContexte().initPCodeExecProcLocale(nomProcedure, this);
	}

	public void finExecProcLocale()
	{
		WDAppelContexte.getContexte().finPCode();
	}

	public WDAbstractFenetre getWDFenetreThis()
	{
		return this;
	}

	/**
	 * Vérifie que la fenêtre est ouverte avant d'accéder à ses champs
	 */
	public void verifierOuverte()
	{
		if(!isFenetreCree())
		{
			// Reports an error carrying the window name when the window is not created.
			WDErreurManager.throwError(nom);
		}
	}

	@Override
	public void setLibelle(String libelle)
	{
		// A window's caption is its title.
		setTitre(libelle);
	}

	public void setTitre(String titre)
	{
		this.titre = titre;
	}

	@Override
	public String getTitreFenetre()
	{
		return titre;
	}

	@Override
	public String getNomFenetre()
	{
		return nom;
	}

	public void setCouleur(int couleur)
	{
		this.couleur = couleur;
	}

	public void setCouleurFond(int couleurFond)
	{
		this.couleurFond = couleurFond;
	}

	public void setGFI(boolean gfi)
	{
		this.gfi = gfi;
	}

	public void setImageFond(String image, int mode, int x, int y)
	{
		imageFond = image;
	}

	@Override
	public void setPositionInitiale(int x, int y)
	{
		// Only records the values; unlike the field version, no view is moved.
		this.x = x;
		this.y = y;
	}

	@Override
	public void setTailleInitiale(int largeur, int hauteur)
	{
		// Only records the values; unlike the field version, no view is resized.
		this.largeur = largeur;
		this.hauteur = hauteur;
	}

	@Override
	public void activerEcouteurFocus()
	{
		// Only records that focus handlers are wanted; unlike the field version, no listener is
		// installed on the view.
		ecouteurFocusActif = true;
	}

	@Override
	public boolean isFenetre()
	{
		return true;
	}

	@Override
	public boolean isChamp()
	{
		return false;
	}

	@Override
	public ChampListeHost getFils(String nomFils)
	{
		// Checks for null, unlike the delegations below, so it returns null once the window has
		// been released.
		return conteneurManager != null ? conteneurManager.getObjAPCodeByName(nomFils, true) : null;
	}

	@Override
	public void parcourirObjetAPCode(VisiteurChamp visiteur, boolean bRecursif)
	{
		// This method and the delegations that follow have no null check, so they need
		// conteneurManager to be set.
		conteneurManager.parcourirObjetAPCode(visiteur, bRecursif);
	}

	@Override
	public void parcourirChamp(VisiteurChamp visiteur, boolean bRecursif)
	{
		conteneurManager.parcourirChamp(visiteur, bRecursif);
	}

	@Override
	public void fichierVersEcran(String fichier)
	{
		conteneurManager.fichierVersEcran(fichier);
	}

	@Override
	public void ecranVersFichier(String fichier)
	{
		conteneurManager.ecranVersFichier(fichier);
	}

	@Override
	public void raz(boolean bProvoqueChangement)
	{
		conteneurManager.raz(bProvoqueChangement);
	}

	@Override
	public void majPlan(int plan)
	{
		conteneurManager.majPlan(plan);
	}

	/**
	 * Mémorise la valeur des champs persistants
	 */
	public void sauverValeur()
	{
		if(conteneurManager != null)
		{
			conteneurManager.sauverValeur();
		}
	}

	@Override
	public boolean getFinOuverture()
	{
		return finOuverture;
	}

	@Override
	public boolean estOuverteEtAffichee()
	{
		// True only when the initialisation code has finished and the window is created.
		return finOuverture && isFenetreCree();
	}

	@Override
	public void notifFinFocus(ChampConteneur champ)
	{
		// Keeps only the name, so the window does not hold on to the field object.
		champPrecedent = champ._getNom();
	}

	/**
	 * Retourne le nom du dernier champ ayant perdu le focus
	 */
	public String getChampPrecedent()
	{
		return champPrecedent;
	}

	public void ajouterChampNavigable(ChampConteneur champ)
	{
		// Insertion order is the navigation order, so fields must be added already sorted;
		// duplicates are kept.
		champsNavigables.add(champ);
	}

	public int getNbChampNavigable()
	{
		return champsNavigables.size();
	}

	/**
	 * Donne le focus au premier champ de la navigation
	 */
	public void focusInitial()
	{
		if(!champsNavigables.isEmpty())
		{
			// Does nothing when no field is navigable.
			champsNavigables.get(0).prendreFocus();
		}
	}

	/**
	 * Valeur renvoyée par la fenêtre à sa fermeture
	 */
	public void setValeurRenvoyee(WDObjet valeur)
	{
		valeurRenvoyee = valeur;
	}

	/**
	 * Ferme la fenêtre
	 */
	public abstract void ferme(boolean bFermetureDemandee, boolean bExecuterFermeture, WDObjet valeurRenvoyee);

	/**
	 * Capture de l'écran de la fenêtre
	 */
	public Bitmap captureEcran()
	{
		View vue = getCompPrincipal();
		// Bitmap.createBitmap rejects a zero width or height, so a view that has not been laid out
		// yet gives a 1x1 image.
		Bitmap image = Bitmap.createBitmap(Math.max(1, vue.getWidth()), Math.max(1, vue.getHeight()), Bitmap.Config.ARGB_8888);
		// Draws the view into a canvas backed by the bitmap.
		vue.draw(new android.graphics.Canvas(image));
		return image;
	}

	public abstract boolean isMaximisee();

	public abstract void maximise();

	public abstract void iconise();

	public abstract void restaure();

	/**
	 * Fichier et rubrique parcourus par la fenêtre (aucun : la fenêtre n'est liée à aucun fichier)
	 */
	public WDObjet getFichierParcouru()
	{
		return null;
	}

	public WDObjet getRubriqueParcourue()
	{
		return null;
	}

	/**
	 * Options de menu : les fenêtres de ce projet n'ont pas de menu
	 */
	@Override
	public OptionMenu chercherOptionMenu(int id)
	{
		return null;
	}

	@Override
	public OptionMenu chercherOptionMenu(String nomOption)
	{
		return null;
	}

	/**
	 * Libère les champs et les globales de la fenêtre : elle peut être rouverte ensuite
	 */
	@Override
	public void release()
	{
		// Releases the manager first, then resets every per-opening value. Setting finOuverture to
		// false makes estOuverteEtAffichee false until the next opening.
		if(conteneurManager != null)
		{
			conteneurManager.release();
			conteneurManager = null;
		}
		variablesGlobales.clear();
		champsNavigables.clear();
		parametres = null;
		finOuverture = false;
		champPrecedent = null;
		valeurRenvoyee = null;
	}
}
