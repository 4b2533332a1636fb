/*
 * Wraps one IconButton view and stores the button's caption, icon, image position flags, pressed
 * frame and caption colours. The view and click listener read these back through the package-level
 * static accessors. Setters update the stored state, then either set text or colours on the view
 * directly or invalidate it so it redraws from that state. The pressed state lives here rather
 * than in the view, and setEnfonce refreshes the drawable state so state-based colours and
 * drawables follow it.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.decoration.Decoration;
import fr.pcsoft.wdjava.framework.ihm.decoration.DecorationFactory;
import fr.pcsoft.wdjava.framework.ihm.image.ImageLoader;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

/**
 * Bouton : libellé, image (icône), image de fond et cadres des états repos et enfoncé.
 * <br>Le clic exécute le traitement de clic du bouton (cf BoutonClickListener).
 */
public class WDBouton extends WDChamp
{
	private IconButton vueBouton = null;

	/**
	 * Le bouton garde le focus après un clic (sinon le focus revient au champ précédent)
	 */
	boolean garderFocus = false;

	/**
	 * Toggle mode, set by setBoutonOnOff and read through isBascule.
	 */
	private boolean bascule = false;
	/**
	 * Pressed state, also reported as the selected state by isSelected.
	 */
	private boolean enfonce = false;
	private Drawable icone = null;
	/**
	 * Only the position argument of setImage is kept here.
	 */
	private int imageFlags = 0;
	private Decoration cadreEnfonce = null;
	/**
	 * Caption colours after convertirCouleur; each stays 0 until its style setter runs, and the
	 * colour list below then uses 0 for that state.
	 */
	private int couleurRepos = 0;
	private int couleurEnfonce = 0;

	public WDBouton()
	{
		super();
		// The activity the registry reports at construction becomes the view's context, so the
		// button must be built while that activity is current.
		vueBouton = new IconButton(this, ActivityRegistry.getActivity());
		// sans image de fond, le bouton dessine son cadre (cf IconButton.onDraw)
		vueBouton.setBackgroundDrawable(null);
	}

	@Override
	public View getCompPrincipal()
	{
		return vueBouton;
	}

	static boolean isBascule(WDBouton bouton)
	{
		return bouton.bascule;
	}

	static boolean isEnfonce(WDBouton bouton)
	{
		return bouton.enfonce;
	}

	static void setEnfonce(WDBouton bouton, boolean enfonce)
	{
		bouton.enfonce = enfonce;
		// Both calls are needed: the first re-evaluates state-dependent resources, the second
		// makes the view draw again with the new pressed flag.
		bouton.vueBouton.refreshDrawableState();
		bouton.vueBouton.invalidate();
	}

	static IconButton getVueBouton(WDBouton bouton)
	{
		return bouton.vueBouton;
	}

	static String getCaption(WDBouton bouton)
	{
		return bouton.libelle;
	}

	static Drawable getIconDrawable(WDBouton bouton)
	{
		return bouton.icone;
	}

	static int getImageFlags(WDBouton bouton)
	{
		return bouton.imageFlags;
	}

	static Decoration getCadreEnfonce(WDBouton bouton)
	{
		return bouton.cadreEnfonce;
	}

	/**
	 * Vue du libellé : le bouton lui-même
	 */
	static TextView getTextView(WDBouton bouton)
	{
		return bouton.vueBouton;
	}

	static boolean isSelected(WDBouton bouton)
	{
		return bouton.enfonce;
	}

	public void activerEcouteurClic()
	{
		vueBouton.setOnClickListener(new BoutonClickListener(this));
	}

	@Override
	public void setLibelle(String libelle)
	{
		this.libelle = libelle;
		// When the caption is hidden the text is emptied but the caption is still stored, so
		// showing it again restores it; the two setters can be called in either order.
		vueBouton.setText(presenceLibelle ? libelle : "");
	}

	@Override
	public void setPresenceLibelle(boolean presenceLibelle)
	{
		this.presenceLibelle = presenceLibelle;
		vueBouton.setText(presenceLibelle ? libelle : "");
	}

	/**
	 * La valeur d'un bouton est son libellé
	 */
	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(libelle);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// Setting the value replaces the caption, under the same hidden-caption rule.
		setLibelle(valeur.getString());
	}

	/**
	 * Type du bouton : aucun comportement du programme n'en dépend
	 */
	public void setTypeBouton(int typeBouton)
	{
	}

	/**
	 * Action prédéfinie déclarée pour le bouton : son traitement de clic l'exécute lui-même
	 */
	public void setTypeActionPredefinie(int typeAction)
	{
	}

	/**
	 * Bouton interrupteur : chaque clic l'enfonce ou le relâche
	 */
	public void setBoutonOnOff(boolean onOff)
	{
		bascule = onOff;
	}

	/**
	 * Image du bouton et sa position par rapport au libellé (cf ImageFlags.buildImageFlags)
	 */
	public void setImage(String image, int position, int mode)
	{
		icone = ImageLoader.loadDrawable(image);
		if(icone != null)
		{
			// A Drawable draws nothing until it has bounds, so the icon gets its natural size; a
			// missing image leaves the icon null.
			icone.setBounds(0, 0, icone.getIntrinsicWidth(), icone.getIntrinsicHeight());
		}
		// The mode argument is not kept.
		imageFlags = position;
		vueBouton.invalidate();
	}

	/**
	 * Nombre d'états de l'image : sous Android une image à états est une ressource à états, qui les porte
	 */
	public void setImageEtat(int nbEtats)
	{
	}

	public void setImageFondEtat(int nbEtats)
	{
	}

	/**
	 * Image de fond : elle remplace le cadre quand elle est trouvée
	 */
	public void setImageFond(String image, int mode, int x, int y, int transparence)
	{
		Drawable fond = ImageLoader.loadDrawable(image);
		if(fond != null)
		{
			// If the image is not found the current background stays, null by default, and the
			// view keeps drawing its frame.
			vueBouton.setBackgroundDrawable(fond);
		}
	}

	/**
	 * Découpage de l'image de fond en 9 : sous Android il est porté par la ressource (image 9-patch)
	 */
	public void setImageFond9Images(int[] modes, int gauche, int haut, int droite, int bas)
	{
	}

	public void setLibelleVAlign(int cadrage)
	{
		ViewUtils.setVerticalGravity(vueBouton, cadrage);
	}

	public void setLibelleHAlign(int cadrage)
	{
		ViewUtils.setHorizontalGravity(vueBouton, cadrage);
	}

	public void setStyleLibelleRepos(int couleur, Paint police)
	{
		couleurRepos = convertirCouleur(couleur);
		appliquerPolice(vueBouton, police);
		appliquerCouleursLibelle();
	}

	/**
	 * Pas de survol sur un écran tactile
	 */
	public void setStyleLibelleSurvol(int couleur, Paint police)
	{
	}

	public void setStyleLibelleEnfonce(int couleur, Paint police)
	{
		couleurEnfonce = convertirCouleur(couleur);
		appliquerCouleursLibelle();
	}

	private void appliquerCouleursLibelle()
	{
		// bouton grisé (état 4) : couleur de repos à demi transparente
		vueBouton.setTextColor(new ColorStateList(new int[][] {new int[] {-android.R.attr.state_enabled}, new int[] {android.R.attr.state_pressed}, new int[0]}, new int[] {(couleurRepos & 0x00FFFFFF) | 0x80000000, couleurEnfonce, couleurRepos}));
	}

	public void setStyleCadreRepos(int type, int couleurTrait, int couleurFond, int couleurOmbre, int rayonX, int rayonY)
	{
		setCadreExterieur(type, couleurTrait, couleurFond, couleurOmbre, rayonX, rayonY);
	}

	/**
	 * Pas de survol sur un écran tactile
	 */
	public void setStyleCadreSurvol(int type, int couleurTrait, int couleurFond, int couleurOmbre, int rayonX, int rayonY)
	{
	}

	public void setStyleCadreEnfonce(int type, int couleurTrait, int couleurFond, int couleurOmbre, int rayonX, int rayonY)
	{
		// The view is invalidated so the new pressed frame is used at the next draw.
		cadreEnfonce = DecorationFactory.createDecorationWithParams(type, convertirCouleur(couleurTrait), convertirCouleur(couleurFond), rayonX, rayonY);
		vueBouton.invalidate();
	}

	@Override
	public void release()
	{
		// Inherited resources go first, then the pressed frame is released and cleared so a second
		// call does nothing more with it.
		super.release();
		if(cadreEnfonce != null)
		{
			cadreEnfonce.release();
			cadreEnfonce = null;
		}
		icone = null;
	}
}
