/*
 * Base for PCode objects shown by an Android view. It links the object's recorded state to its
 * views: the window, enablement, visibility, position, size, keyboard navigation and persistence.
 * Subclasses supply getCompPrincipal. The setters store a value, and the state, visibility,
 * position and size setters apply it to the main or container view at once, so the view must exist
 * before they are called. Persistent values are saved and restored as strings in the activity's
 * private SharedPreferences, keyed by the object's full dotted name. Most traversal, file and
 * editing hooks do nothing here and are overridden by windows and containers.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

/**
 * Objet à PCode affiché par une vue Android : base commune des fenêtres et des champs.
 */
public abstract class ChampConteneur extends ChampListeHost implements UIComponent
{
	/**
	 * Fenêtre à laquelle appartient l'objet
	 */
	protected FenetreNavigable fenetreParente = null;

	/**
	 * Etat du focus : les traitements de prise de focus ne sont exécutés que si il vaut 0
	 */
	protected int etatFocus = 0;

	/**
	 * Menu contextuel de l'objet
	 */
	protected Object menuContextuel = null;
	/**
	 * Cleared together with menuContextuel by setMenuContextuelSysteme.
	 */
	protected boolean menuContextuelActif = false;

	/**
	 * Etat (0 actif, 1 inactif, 4 grisé)
	 */
	protected int etat = 0;
	protected boolean visible = true;
	/**
	 * When false, sauverValeurPersistante and restaurerValeurPersistante do nothing.
	 */
	protected boolean persistant = false;

	/**
	 * Position et taille (en pixels de la description de la fenêtre)
	 */
	protected int x = 0;
	protected int y = 0;
	protected int largeur = 0;
	protected int hauteur = 0;
	protected int largeurMin = 0;
	protected int hauteurMin = 0;
	/**
	 * Maximum bounds default to Integer.MAX_VALUE, so there is no upper limit until setTailleMax
	 * is called; this class only stores the min and max sizes.
	 */
	protected int largeurMax = Integer.MAX_VALUE;
	protected int hauteurMax = Integer.MAX_VALUE;

	/**
	 * Lettre d'appel (65535 : aucune)
	 */
	protected int lettreAppel = 65535;

	/**
	 * Navigation au clavier : numéro d'ordre (-1 : hors navigation) et ordre calculé dans la fenêtre
	 */
	protected boolean navigable = false;
	protected int numTab = -1;
	protected int ordreNavigation = -1;

	/**
	 * Retourne la vue principale de l'objet
	 */
	public abstract View getCompPrincipal();

	/**
	 * Retourne la vue qui contient l'objet (placée dans la vue de son conteneur)
	 */
	public View getCompConteneur()
	{
		// By default the object has no wrapper, so the container view is the main view. A subclass
		// that wraps its main view overrides this so that position, size and visibility apply to
		// the wrapper.
		return getCompPrincipal();
	}

	@Override
	public Object getUIComp()
	{
		// Exposes the container view, not the main view, as the UI component.
		return getCompConteneur();
	}

	@Override
	public boolean isChamp()
	{
		return true;
	}

	/**
	 * Associe l'objet à sa fenêtre
	 */
	public void setFenetre(FenetreNavigable fenetre)
	{
		fenetreParente = fenetre;
	}

	@Override
	public FenetreNavigable getFenetreMere()
	{
		return fenetreParente;
	}

	/**
	 * Indique si la fenêtre de l'objet est créée
	 */
	public boolean isFenetreCree()
	{
		// False while no window is attached, so an object not yet placed in a window never counts
		// as created.
		return fenetreParente != null && fenetreParente.isFenetreCree();
	}

	/**
	 * Retourne l'écouteur à notifier de la perte du focus : la fenêtre de l'objet
	 */
	public EcouteurFinFocus getEcouteurFinFocus()
	{
		// Null when the window does not implement EcouteurFinFocus, so callers must check the
		// result before notifying.
		return fenetreParente instanceof EcouteurFinFocus ? (EcouteurFinFocus) fenetreParente : null;
	}

	/**
	 * Active l'écoute de la prise et de la perte du focus
	 */
	public void activerEcouteurFocus()
	{
		// Installs a new listener on each call, replacing any focus listener already set on the
		// main view.
		getCompPrincipal().setOnFocusChangeListener(new ChampFocusListener(this));
	}

	@Override
	public void prendreFocus()
	{
		getCompPrincipal().requestFocus();
	}

	/**
	 * Donne le focus à l'objet suivant dans l'ordre de navigation
	 */
	public void transfererFocus()
	{
		// focusSearch returns null when no view follows in forward order; focus then stays where
		// it is.
		View suivant = getCompPrincipal().focusSearch(View.FOCUS_FORWARD);
		if(suivant != null)
		{
			suivant.requestFocus();
		}
	}

	public int _getEtat()
	{
		return etat;
	}

	@Override
	public void setEtat(int etat)
	{
		this.etat = etat;
		// Only state 4 (greyed) disables the view. State 1 (inactive) leaves it enabled, while
		// WDAbstractChamp.isBloqueTouchEvent reports both 1 and 4.
		getCompPrincipal().setEnabled(etat != 4);
	}

	public boolean _isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		// Every visibility change goes through appliquerVisibilite, which a subclass can override
		// to hide extra views too.
		appliquerVisibilite(visible);
	}

	public void setVisibleInitial(boolean visible)
	{
		setVisible(visible);
	}

	/**
	 * Affiche ou masque la vue de l'objet
	 */
	protected void appliquerVisibilite(boolean visible)
	{
		this.visible = visible;
		// INVISIBLE keeps the view's space in the layout, unlike GONE.
		getCompConteneur().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPositionInitiale(int x, int y)
	{
		this.x = x;
		this.y = y;
		// Moves the container view, so a wrapper moves together with the field.
		ViewUtils.setViewPosition(getCompConteneur(), x, y);
	}

	public void setTailleInitiale(int largeur, int hauteur)
	{
		this.largeur = largeur;
		this.hauteur = hauteur;
		ViewUtils.setViewSize(getCompConteneur(), largeur, hauteur);
	}

	public void setTailleMin(int largeurMin, int hauteurMin)
	{
		// These limits are only recorded; nothing in this class applies them to the view.
		this.largeurMin = largeurMin;
		this.hauteurMin = hauteurMin;
	}

	public void setTailleMax(int largeurMax, int hauteurMax)
	{
		this.largeurMax = largeurMax;
		this.hauteurMax = hauteurMax;
	}

	public void setPersistant(boolean persistant)
	{
		this.persistant = persistant;
	}

	public void setLettreAppel(int lettreAppel)
	{
		this.lettreAppel = lettreAppel;
	}

	/**
	 * Utilise le menu contextuel du système : pas de menu propre à l'objet
	 */
	public void setMenuContextuelSysteme()
	{
		menuContextuel = null;
		menuContextuelActif = false;
	}

	/**
	 * Parcourt les champs contenus (aucun par défaut)
	 */
	public void parcourirChamp(VisiteurChamp visiteur, boolean bRecursif)
	{
	}

	@Override
	public void fichierVersEcran(String fichier)
	{
	}

	@Override
	public void ecranVersFichier(String fichier)
	{
	}

	/**
	 * Remet l'objet à sa valeur initiale (rien par défaut)
	 */
	public void raz(boolean bProvoqueChangement)
	{
	}

	/**
	 * Met à jour l'objet pour le plan affiché (rien par défaut)
	 */
	public void majPlan(int plan)
	{
	}

	/**
	 * Applique l'ancrage après un changement de taille ou de position du conteneur (rien par défaut)
	 */
	public void ancrer(int largeur, int hauteur, int left, int top, boolean bModifParFenetre)
	{
	}

	public boolean isSplitter()
	{
		return false;
	}

	public void setNavigable(boolean navigable)
	{
		this.navigable = navigable;
	}

	public void setNumTab(int numTab)
	{
		this.numTab = numTab;
	}

	public int getNumTab()
	{
		return numTab;
	}

	/**
	 * Indique si l'objet fait partie de la navigation au clavier
	 */
	public boolean estNavigable(boolean bRecursif)
	{
		// Both are required: an object flagged navigable but with numTab -1 stays out of keyboard
		// navigation.
		return navigable && numTab != -1;
	}

	public void setOrdreNavigation(int ordre)
	{
		ordreNavigation = ordre;
	}

	/**
	 * Met à jour l'ordre de navigation des objets contenus (aucun par défaut)
	 */
	public void majOrdreNavigation(FenetreNavigable fenetre)
	{
	}

	/**
	 * Copier, couper, coller (sans effet pour un objet non éditable)
	 */
	public void copier()
	{
	}

	public void couper()
	{
	}

	public void coller()
	{
	}

	/**
	 * Mémorise la valeur de l'objet persistant
	 */
	void sauverValeurPersistante()
	{
		if(persistant)
		{
			// The key is the full dotted name, for example FEN.SAI, so objects with the same name
			// under different parents do not collide. apply() writes asynchronously.
			getPreferences().edit().putString(getNomComplet().getString(), getValeur().getString()).apply();
		}
	}

	/**
	 * Restaure la valeur mémorisée de l'objet persistant
	 */
	void restaurerValeurPersistante()
	{
		if(persistant)
		{
			// The null default separates a value never saved from a saved empty string; only a
			// saved value is written back through setValeur.
			String valeur = getPreferences().getString(getNomComplet().getString(), null);
			if(valeur != null)
			{
				setValeur(valeur);
			}
		}
	}

	private static SharedPreferences getPreferences()
	{
		// Needs a current activity from ActivityRegistry. The preferences file is named after the
		// package, so every persistent object of the application shares it.
		Activity activite = ActivityRegistry.getActivity();
		return activite.getSharedPreferences(activite.getPackageName(), Context.MODE_PRIVATE);
	}

	@Override
	public void release()
	{
		// After the base release, the references to the window and the context menu are dropped so
		// the object no longer points to them.
		super.release();
		fenetreParente = null;
		menuContextuel = null;
	}
}
