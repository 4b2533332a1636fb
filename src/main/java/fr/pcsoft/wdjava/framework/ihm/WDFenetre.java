/*
 * Links a project window object to the Android activity that shows it. ouvrir releases any
 * previous activity, keeps the parameters and starts the window's activity class. That activity
 * then calls setActivite to install the shared layout and reports its lifecycle through
 * traiterActionActivite, whose create step builds the fields and runs the initialisation sequence.
 * All fields sit in one absolute layout that outlives an activity and is moved into the next one,
 * until release clears the activity, layout and started flag.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ScrollView;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ihm.activite.ActiviteAction;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;
import fr.pcsoft.wdjava.framework.ihm.image.ImageLoader;
import fr.pcsoft.wdjava.framework.ihm.menu.MenuContextuel;
import fr.pcsoft.wdjava.framework.ihm.menu.OptionMenu;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;

import java.util.Iterator;

/**
 * Fenêtre affichée dans une activité Android (cf WDActivite).
 * <br>La fenêtre est un objet unique du projet ; ses champs sont créés à chaque ouverture, dans l'activité qui l'affiche.
 */
public abstract class WDFenetre extends WDAbstractFenetre
{
	/**
	 * Activité qui affiche la fenêtre
	 */
	private Activity activite = null;

	/**
	 * Vue des champs de la fenêtre (disposition absolue)
	 */
	private WDLayout layout = null;

	/**
	 * Vrai si l'activité a déjà été démarrée : une activité recréée n'a pas à recréer les champs
	 */
	private boolean alreadyStarted = false;

	public abstract boolean isAvecBarreDeTitre();

	public abstract boolean isAvecBarreSysteme();

	public abstract boolean isAvecAscenseurAuto();

	protected abstract boolean isAvecActionBar();

	/**
	 * Accès public aux options d'affichage (pour le paramétrage de la fenêtre Android)
	 */
	public boolean isAvecBarreSystemeExt()
	{
		return isAvecBarreSysteme();
	}

	public boolean isAvecActionBarExt()
	{
		return isAvecActionBar();
	}

	/**
	 * Ouvre la fenêtre dans une nouvelle activité
	 * <br>Une fenêtre encore associée à une activité (ouverte, ou fermée mais pas encore détruite) est d'abord fermée
	 * et libérée : ses champs sont recréés.
	 */
	@Override
	protected void ouvrir(WDObjet[] parametres)
	{
		// An attached activity, even one already finishing, counts as open: it is finished if
		// needed and the window is reported closed before everything is released.
		if(activite != null)
		{
			if(!activite.isFinishing())
			{
				activite.finish();
			}
			WDIndirection.notifFermetureFenetre(this);
		}
		// release clears the layout and activity, so the new activity builds fresh fields; the
		// parameters are stored after it for the global declaration in creerFenetre.
		release();
		this.parametres = parametres;
		// The new activity is started from whichever activity the registry reports as current.
		Activity appelant = ActivityRegistry.getActivity();
		appelant.startActivity(new Intent(appelant, getClasseActivite()));
	}

	/**
	 * Retourne la classe de l'activité de la fenêtre (déclarée dans la classe de la fenêtre)
	 */
	private Class<?> getClasseActivite()
	{
		// The first nested class extending WDActivite is used; a window class without one runs in
		// a plain WDActivite.
		for (Class<?> classe : getClass().getDeclaredClasses())
		{
			if(WDActivite.class.isAssignableFrom(classe))
			{
				return classe;
			}
		}
		return WDActivite.class;
	}

	/**
	 * Associe la fenêtre à l'activité qui l'affiche et y installe sa vue
	 */
	public void setActivite(Activity activite)
	{
		this.activite = activite;
		// The layout is created once and kept, so a recreated activity gets the same field views.
		if(layout == null)
		{
			layout = new WDLayout(activite);
		}
		View contenu = layout;
		ViewParent parent = layout.getParent();
		// A view can have only one parent, so the layout is taken out of the previous activity's
		// hierarchy before being added again.
		if(parent instanceof ViewGroup)
		{
			((ViewGroup) parent).removeView(layout);
		}
		if(isAvecAscenseurAuto())
		{
			ScrollView scroll = new ScrollView(activite);
			scroll.setFillViewport(true);
			// The window width and the screen width are passed to size the scrolled content.
			ViewUtils.setScrollContent(scroll, layout, largeur, activite.getResources().getDisplayMetrics().widthPixels);
			contenu = scroll;
		}
		// La vue racine donne le focus au premier champ de la navigation
		FenetreScrollView racine = new FenetreScrollView(this, activite);
		racine.setFillViewport(true);
		racine.addView(contenu);
		activite.setContentView(racine);
	}

	/**
	 * Traite une action du cycle de vie de l'activité de la fenêtre
	 */
	public void traiterActionActivite(ActiviteAction action)
	{
		// The ordinal goes through a mapping table, so the case values are the table's entries,
		// not the enum ordinals.
		switch(ActiviteActionMap.activiteActionOrdinals[action.ordinal()])
		{
			case 1: // PAUSE : perte de focus de la fenêtre
				// Focus handlers run only when the focus listener is active and the opening has
				// finished, so a pause during creation runs none of them.
				if(ecouteurFocusActif && finOuverture)
				{
					appelPCode(12);
					appelPCode(16);
				}
				break;
			case 3: // START : prise de focus de la fenêtre
				if(ecouteurFocusActif && finOuverture)
				{
					appelPCode(11);
					appelPCode(15);
				}
				break;
			case 5: // CREATE : création des champs et initialisation
				creerFenetre();
				break;
			default:
				break;
		}
	}

	/**
	 * Ouverture de la fenêtre dans son activité : création des champs, déclaration des globales puis initialisation
	 */
	private void creerFenetre()
	{
		// Order matters: fields exist before initialiserObjet, stored values are restored next,
		// and only then does the global declaration run.
		conteneurManager = new FenetreConteneurManager(this);
		creerChamps();
		initialiserObjet();
		conteneurManager.restaurerValeur();

		WDContexte contexte = WDAppelContexte.getContexte();
		// The global declaration runs in its own PCode context; any error goes to the error
		// manager and the context is always closed, so initialisation continues.
		contexte.initPCode(1116, this);
		try
		{
			declarerGlobale(parametres);
		}
		catch(Throwable t)
		{
			WDErreurManager.handleThrowable(t);
		}
		finally
		{
			contexte.finPCode();
		}

		// Navigation order is set once all fields exist; field init code, window code 14,
		// post-init and end-of-init code then run in that order.
		conteneurManager.majOrdreNavigation(this);
		conteneurManager.execPCodeInit();
		appelPCode(14);
		conteneurManager.execPCodePostInit();
		conteneurManager.execPCodeFinInit();
		// Set last, so focus events arriving during initialisation are ignored.
		finOuverture = true;
	}

	@Override
	public View getCompPrincipal()
	{
		return layout;
	}

	@Override
	public Object getUIComp()
	{
		return activite;
	}

	public Activity getActivite()
	{
		return activite;
	}

	@Override
	public boolean isFenetreCree()
	{
		return activite != null;
	}

	public boolean isAlreadyStarted()
	{
		return alreadyStarted;
	}

	public void setAlreadyStarted(boolean alreadyStarted)
	{
		this.alreadyStarted = alreadyStarted;
	}

	@Override
	public void installerChamp(UIComponent champ)
	{
		// Every child here must be a ChampConteneur; its container view is detached from any
		// previous parent and added to the layout, which setActivite must already have created.
		View vue = ((ChampConteneur) champ).getCompConteneur();
		ViewParent parent = vue.getParent();
		if(parent instanceof ViewGroup)
		{
			((ViewGroup) parent).removeView(vue);
		}
		layout.addView(vue);
	}

	@Override
	public void setTitre(String titre)
	{
		super.setTitre(titre);
		if(activite != null)
		{
			activite.setTitle(titre);
		}
	}

	@Override
	public void setCouleurFond(int couleurFond)
	{
		super.setCouleurFond(couleurFond);
		// Uses the layout, so it is valid only once setActivite has run.
		layout.setBackgroundColor(WDAbstractChamp.convertirCouleur(couleurFond));
	}

	@Override
	public void setImageFond(String image, int mode, int x, int y)
	{
		super.setImageFond(image, mode, x, y);
		// An empty name or a missing image keeps the current background.
		if(!image.equals(""))
		{
			Drawable fond = ImageLoader.loadDrawable(image);
			if(fond != null)
			{
				layout.setBackgroundDrawable(fond);
			}
		}
	}

	@Override
	public void ferme(boolean bFermetureDemandee, boolean bExecuterFermeture, WDObjet valeurRenvoyee)
	{
		// A null return value keeps the one already set; closing only finishes the attached
		// activity, if any.
		if(valeurRenvoyee != null)
		{
			setValeurRenvoyee(valeurRenvoyee);
		}
		if(activite != null)
		{
			activite.finish();
		}
	}

	@Override
	public void maximise()
	{
		// Needs an attached activity.
		activite.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void restaure()
	{
		// Sets the window back to the stored width and height.
		activite.getWindow().setLayout(largeur, hauteur);
	}

	@Override
	public void iconise()
	{
		// Sends the whole task to the background, not just this activity.
		activite.moveTaskToBack(true);
	}

	/**
	 * Activité : changement de configuration (orientation...), la disposition est recalculée
	 */
	public void activity_OnConfigurationChanged()
	{
		if(layout != null)
		{
			layout.requestLayout();
		}
	}

	public void activity_onPause(Activity activite)
	{
		traiterActionActivite(ActiviteAction.PAUSE);
	}

	/**
	 * Menu d'options de l'activité : les fenêtres de ce projet n'ont pas de menu, rien à ajouter ni à traiter
	 */
	public void activity_onPrepareOptionsMenu(Activity activite, Menu menu)
	{
	}

	public void activity_onOptionsItemSelected(Activity activite, MenuItem option)
	{
	}

	/**
	 * Remplit le menu contextuel Android avec les options du menu contextuel précisé
	 */
	public void creerMenu(ContextMenu menu, MenuContextuel menuContextuel)
	{
		if(menuContextuel != null)
		{
			for (OptionMenu option : menuContextuel.getOptions())
			{
				menu.add(Menu.NONE, option.getId(), Menu.NONE, option.getLibelle());
			}
		}
	}

	/**
	 * Lettre d'appel : le champ qui a la lettre de la touche reçoit le focus et son traitement de clic est exécuté
	 * 
	 * @return vrai si un champ a traité la touche
	 */
	public boolean traiterLettreAppel(KeyEvent evenement)
	{
		// Keys are compared in upper case, so 'a' and 'A' match the same field; getUnicodeChar
		// gives 0 for keys without a character, and these are ignored.
		int lettre = Character.toUpperCase(evenement.getUnicodeChar());
		if(lettre != 0 && conteneurManager != null)
		{
			Iterator it = conteneurManager.getIterateurObjet();
			while(it.hasNext())
			{
				Object objet = it.next();
				if(objet instanceof ChampConteneur)
				{
					ChampConteneur champ = (ChampConteneur) objet;
					// The first field in iterator order that matches, is visible and is enabled
					// (state 0) wins, and the key is then consumed.
					if(champ.lettreAppel == lettre && champ._isVisible() && champ._getEtat() == 0)
					{
						champ.prendreFocus();
						champ.appelPCode(18);
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Bouton d'abandon de la fenêtre (touche retour) : aucun, la touche retour ferme la fenêtre
	 */
	public ChampConteneur getBoutonAbandon()
	{
		return null;
	}

	/**
	 * Libère les champs de la fenêtre et la détache de son activité
	 */
	@Override
	public void release()
	{
		// Clearing the started flag means the next activity is seen as not yet started.
		super.release();
		layout = null;
		activite = null;
		alreadyStarted = false;
	}
}
