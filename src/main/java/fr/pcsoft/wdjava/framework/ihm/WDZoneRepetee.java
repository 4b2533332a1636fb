/*
 * Repeated zone shown as a list, switched to a grid when more than one column is set. A single
 * template row (vueModeleLigne, a WDLayout holding the zone's fields) serves every row. The
 * adapter's getView calls afficherLigne for the row, and the row view then draws dessinLigne,
 * which measures, lays out and draws the template at the column width and row height.
 * notifierTouchEvent records each touch so that clicLigne can find the field under the finger.
 * While a button's click handler runs, saisieEnCours marks the row, and terminer copies the field
 * values back into that row's stored values.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.image.ImageLoader;
import fr.pcsoft.wdjava.framework.ihm.style.fond.InfoStyleFond;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

/**
 * Zone répétée affichée par une liste (une colonne) ou une grille (plusieurs colonnes).
 * <br>Les champs de la zone sont placés dans une vue modèle : chaque ligne affichée donne ses attributs aux champs
 * puis dessine cette vue (cf ZoneRepeteeItemView). Un clic sur une ligne la rend ligne en cours et exécute le
 * traitement de clic du champ touché.
 */
public class WDZoneRepetee extends WDAbstractZoneRepetee
{
	private AbsListView vueListe = null;
	private WDLayout vueModeleLigne = null;
	private Drawable dessinLigne = null;

	private int nbColonne = 1;
	private int largeurColonne = 0;
	/**
	 * Row height in pixels, used until setParamAffichage changes it.
	 */
	private int hauteurLigne = 40;
	private InfoStyleFond styleLignePaire = null;
	private InfoStyleFond styleLigneImpaire = null;
	/**
	 * Null when the matching setStyleSeparateur method turned separators off or was never called.
	 */
	private Paint pinceauGrilleHorizontale = null;
	private Paint pinceauGrilleVerticale = null;

	/**
	 * Dernière position touchée dans la liste
	 */
	private float xTouche = 0;
	/**
	 * Set on every touch by notifierTouchEvent, in list coordinates; clicLigne converts them to
	 * coordinates within the row.
	 */
	private float yTouche = 0;

	/**
	 * Non-null only while a button's click handler started by clicLigne is running.
	 */
	private SaisieLigne saisieEnCours = null;

	/**
	 * Ligne dont un champ est en cours d'utilisation
	 */
	class SaisieLigne
	{
		/**
		 * Position in the list view; it is converted to a model index when the row is written
		 * back.
		 */
		private final int indiceVue;

		SaisieLigne(int indiceVue)
		{
			this.indiceVue = indiceVue;
		}

		int getIndiceVue()
		{
			return indiceVue;
		}

		/**
		 * Termine l'utilisation : la ligne reprend les valeurs des champs
		 */
		void terminer()
		{
			// Cleared before copying, so the in-progress state has ended even if a copy throws.
			saisieEnCours = null;
			WDItemZR ligne = (WDItemZR) modeleZR.getItem(convertirIndiceVueVersModele(indiceVue));
			for(int i = 0; i < attributs.size(); i++)
			{
				// Clones are stored so that later changes to the fields do not alter the saved
				// row; attribute i is stored in valeurs[i].
				ligne.valeurs[i] = attributs.get(i).getValeur().getClone();
			}
		}
	}

	public WDZoneRepetee()
	{
		super();
		vueModeleLigne = new WDLayout(ActivityRegistry.getActivity());
		dessinLigne = new Drawable() {
			@Override
			public void draw(Canvas canvas)
			{
				// The template is re-measured on every draw at exactly one column wide and one row
				// high, because the same view serves every row and its fields hold the row being
				// drawn.
				vueModeleLigne.measure(View.MeasureSpec.makeMeasureSpec(largeurColonne, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(hauteurLigne, View.MeasureSpec.EXACTLY));
				vueModeleLigne.layout(0, 0, largeurColonne, hauteurLigne);
				vueModeleLigne.draw(canvas);
			}

			@Override
			public void setAlpha(int alpha)
			{
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter)
			{
			}

			@Override
			public int getOpacity()
			{
				return PixelFormat.TRANSLUCENT;
			}
		};
		// The model must exist before setVueListe, which reads its internal adapter.
		modeleZR = new ZoneRepeteeModele(this);
		setVueListe(new ZoneRepeteeListView(this, ActivityRegistry.getActivity()));
	}

	private void setVueListe(AbsListView vue)
	{
		vueListe = vue;
		// A new list or grid gets the same adapter, so switching to a grid keeps the rows.
		vueListe.setAdapter(getAdaptateur());
		vueListe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View vueLigne, int position, long id)
			{
				clicLigne(position, vueLigne);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private ArrayAdapter<WDItemZR> getAdaptateur()
	{
		return (ArrayAdapter<WDItemZR>) modeleZR.getModeleInterne();
	}

	/**
	 * Crée le modèle Android des lignes : chaque ligne affichée exécute le traitement d'affichage de ligne
	 */
	ArrayAdapter<WDItemZR> creerModeleInterne()
	{
		return new ArrayAdapter<WDItemZR>(ActivityRegistry.getActivity(), 0) {
			@Override
			public View getView(int position, View vue, ViewGroup parent)
			{
				// Recycled row views are reused; any other view is replaced by a new
				// ZoneRepeteeItemView.
				ZoneRepeteeItemView vueLigne = vue instanceof ZoneRepeteeItemView ? (ZoneRepeteeItemView) vue : new ZoneRepeteeItemView(WDZoneRepetee.this, getContext());
				vueLigne.m_nIndiceItem = position;
				vueLigne.setHauteurItem(hauteurLigne);
				// afficherLigne takes a 1-based row number, hence position + 1; it fills the
				// template fields that the invalidated row then draws.
				afficherLigne(position + 1);
				vueLigne.invalidate();
				return vueLigne;
			}
		};
	}

	@Override
	public View getCompPrincipal()
	{
		return vueListe;
	}

	@Override
	protected void installerChampLigne(WDAbstractChamp champ)
	{
		vueModeleLigne.addView(champ.getCompConteneur());
	}

	/**
	 * Redessine les lignes affichées sans les réafficher : leur traitement d'affichage n'est pas exécuté à nouveau
	 */
	@Override
	protected void actualiserLignes()
	{
		// Only the rows currently on screen are children of the list.
		for(int i = 0; i < vueListe.getChildCount(); i++)
		{
			vueListe.getChildAt(i).invalidate();
		}
	}

	/**
	 * La liste occupe le champ à partir de la position donnée
	 */
	@Override
	public void setRectCompPrincipal(int x, int y, int largeur, int hauteur)
	{
		super.setRectCompPrincipal(x, y, largeur, hauteur);
		// The list fills the field from x,y with MATCH_PARENT rather than with the given width and
		// height.
		ViewUtils.setViewBounds(vueListe, x, y, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	static void notifierTouchEvent(WDZoneRepetee zr, MotionEvent event)
	{
		zr.xTouche = event.getX();
		zr.yTouche = event.getY();
	}

	/**
	 * Clic sur une ligne : elle devient la ligne en cours, puis le champ touché exécute son traitement de clic
	 */
	private void clicLigne(int position, View vueLigne)
	{
		// A blocked zone ignores the click entirely, without changing the current row.
		if(isBloqueTouchEvent())
		{
			return;
		}
		// ligneEnCours is 1-based, and the view position is first converted to a model index.
		ligneEnCours = convertirIndiceVueVersModele(position) + 1;
		float x = xTouche - vueLigne.getLeft();
		float y = yTouche - vueLigne.getTop();
		WDItemZR ligne = (WDItemZR) modeleZR.getItem(ligneEnCours - 1);
		// The row's values are loaded into the fields, so the hit test and the handler see this
		// row's state.
		affecterAttributVersPropChamp(ligne, null);
		// Fields are scanned from last to first, so the one added last, which is drawn on top,
		// wins where fields overlap.
		for(int i = champs.size() - 1; i >= 0; i--)
		{
			WDAbstractChamp champ = champs.get(i);
			// Example: a touch at list y 130 on a row whose top is 120 gives y 10, which hits a
			// field at y 5 with height 20.
			if(champ._isVisible() && x >= champ.x && x < champ.x + champ.largeur && y >= champ.y && y < champ.y + champ.hauteur)
			{
				// Only an unblocked button runs a handler; a hit on any other field still ends the
				// scan.
				if(champ instanceof WDBouton && !champ.isBloqueTouchEvent())
				{
					saisieEnCours = new SaisieLigne(position);
					try
					{
						champ.appelPCode(18);
					}
					finally
					{
						// The handler may have ended the row edit itself, leaving saisieEnCours
						// null, so terminer runs only if the edit is still set; the finally writes
						// the row back even when the handler throws.
						if(saisieEnCours != null)
						{
							saisieEnCours.terminer();
						}
					}
				}
				break;
			}
		}
	}

	static boolean isSaisieEnCours(WDZoneRepetee zr)
	{
		return zr.saisieEnCours != null;
	}

	static SaisieLigne getSaisieEnCours(WDZoneRepetee zr)
	{
		return zr.saisieEnCours;
	}

	static InfoStyleFond getStyleLignePaire(WDZoneRepetee zr)
	{
		return zr.styleLignePaire;
	}

	static InfoStyleFond getStyleLigneImpaire(WDZoneRepetee zr)
	{
		return zr.styleLigneImpaire;
	}

	static Drawable getDrawableItem(WDZoneRepetee zr)
	{
		return zr.dessinLigne;
	}

	static Paint getPinceauGrilleHorizontale(WDZoneRepetee zr)
	{
		return zr.pinceauGrilleHorizontale;
	}

	static Paint getPinceauGrilleVerticale(WDZoneRepetee zr)
	{
		return zr.pinceauGrilleVerticale;
	}

	int _getHauteurLigne()
	{
		return hauteurLigne;
	}

	int getLargeurColonneZR()
	{
		return largeurColonne;
	}

	int getNbColonneZR()
	{
		return nbColonne;
	}

	/**
	 * Paramètres d'affichage : nombre de colonnes, largeur d'une colonne et hauteur d'une ligne ; à plusieurs
	 * colonnes la zone est affichée par une grille
	 */
	public void setParamAffichage(int sens, int nbColonne, int largeurColonne, int hauteurLigne)
	{
		// Values below 1 become 1, so a zero or negative count gives a list.
		this.nbColonne = Math.max(1, nbColonne);
		this.largeurColonne = largeurColonne;
		this.hauteurLigne = hauteurLigne;
		// The switch to a grid happens once; setting one column again keeps the grid.
		if(this.nbColonne > 1 && !(vueListe instanceof ZoneRepeteeGridView))
		{
			// The list is swapped in place: its layout params and parent are read before removal
			// and reused for the grid.
			ViewGroup.LayoutParams lp = vueListe.getLayoutParams();
			ViewGroup parent = (ViewGroup) vueListe.getParent();
			if(parent != null)
			{
				parent.removeView(vueListe);
			}
			ZoneRepeteeGridView grille = new ZoneRepeteeGridView(this, ActivityRegistry.getActivity());
			grille.setNumColumns(this.nbColonne);
			grille.setColumnWidth(largeurColonne);
			setVueListe(grille);
			if(parent != null)
			{
				parent.addView(grille, lp);
			}
		}
	}

	/**
	 * Ascenseurs horizontal et vertical (0 : aucun)
	 */
	public void setModeAscenseur(int horizontal, int vertical)
	{
		vueListe.setHorizontalScrollBarEnabled(horizontal != 0);
		vueListe.setVerticalScrollBarEnabled(vertical != 0);
	}

	/**
	 * Mode de sélection, saisie en cascade et enregistrement en sortie de ligne : la zone du programme n'a pas de
	 * champ de saisie ni de liaison à un fichier, rien ne les utilise
	 */
	public void setModeSelection(int modeSelection)
	{
	}

	public void setSaisieEnCascade(boolean saisieEnCascade)
	{
	}

	public void setEnregistrementSortieLigne(boolean enregistrement)
	{
	}

	/**
	 * Image du cadre de la ligne sélectionnée (image 9-patch) quand elle est trouvée
	 */
	public void setCadreCelluleSelection9Images(String image, int[] modes, int[] marges, int largeurCoin, int hauteurCoin)
	{
		// If the image is not found, the current selector is kept.
		Drawable cadreSelection = ImageLoader.loadDrawable(image);
		if(cadreSelection != null)
		{
			vueListe.setSelector(cadreSelection);
		}
	}

	/**
	 * Séparateurs verticaux entre les colonnes
	 */
	public void setStyleSeparateurVerticaux(boolean avecSeparateur, int couleur)
	{
		// Vertical separators are always 1 pixel wide.
		pinceauGrilleVerticale = avecSeparateur ? creerPinceau(1, couleur) : null;
	}

	/**
	 * Séparateurs horizontaux entre les lignes : épaisseur et couleur
	 */
	public void setStyleSeparateurHorizontaux(int epaisseur, int couleur)
	{
		// A thickness of 0 or less removes the horizontal separators.
		pinceauGrilleHorizontale = epaisseur > 0 ? creerPinceau(epaisseur, couleur) : null;
	}

	private static Paint creerPinceau(int epaisseur, int couleur)
	{
		Paint pinceau = new Paint();
		pinceau.setColor(convertirCouleur(couleur));
		pinceau.setStrokeWidth(epaisseur);
		return pinceau;
	}

	/**
	 * Couleurs des lignes paires et impaires, et couleur de la ligne sélectionnée
	 */
	public void setCouleurCellule(int couleurLignePaire, int couleurLigneImpaire, int couleurTexteSelection, int couleurSelection)
	{
		styleLignePaire = new InfoStyleFond(convertirCouleur(couleurLignePaire));
		styleLigneImpaire = new InfoStyleFond(convertirCouleur(couleurLigneImpaire));
		// couleurTexteSelection is not used; this selector and the one from
		// setCadreCelluleSelection9Images replace each other, so whichever is called last wins.
		vueListe.setSelector(new ColorDrawable(convertirCouleur(couleurSelection)));
	}

	/**
	 * La liste ne dessine que les lignes de la zone, sans lignes vides, ce que demande la zone du programme
	 */
	public void setDessinerLigneVide(boolean dessiner)
	{
	}
}
