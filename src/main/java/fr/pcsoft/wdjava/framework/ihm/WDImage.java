/*
 * Shows an image, whose path is the field's value, in an ImageBitmapView placed through a matrix.
 * setValeur stores the path and marks it as waiting to load. The load runs at once if the field
 * already has a parent container; otherwise setPere runs it when the field is attached, so a path
 * set before attachment is not lost. chargerImage clears the view and the stored size, then hands
 * the path to ImageLoadTask. initParam and appliquerModeAffichage read the loaded drawable's size
 * and compute the display rectangle from the display mode and the field's largeur and hauteur.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.dessin.image.BitmapSource;
import fr.pcsoft.wdjava.framework.ihm.gesture.TouchMode;

/**
 * Champ image : sa valeur est le chemin de l'image affichée, chargée par ImageLoader.
 * <br>L'image est chargée une fois le champ placé dans son conteneur.
 */
public class WDImage extends WDChamp
{
	/**
	 * Created in the constructor and never replaced, so getCompPrincipal and getImageView always
	 * return the same view.
	 */
	private ImageBitmapView vueImage = null;

	/**
	 * Chemin de l'image et indicateur d'image à charger
	 */
	private String chemin = "";
	/**
	 * Set by setValeur and cleared by chargerImage; true means a path is waiting for a parent
	 * before it can be loaded.
	 */
	private boolean aCharger = false;

	/**
	 * Taille de l'image, et rectangle où elle est affichée dans le champ
	 */
	int largeurImage = 0;
	int hauteurImage = 0;
	int xAffichage = 0;
	int yAffichage = 0;
	int largeurAffichage = 0;
	int hauteurAffichage = 0;

	/**
	 * Surface de dessin du champ (fonctions de dessin)
	 */
	BitmapSource peintre = null;

	/**
	 * Stays 0 until setParamImage is called, so a new field shows its image at its natural size.
	 */
	private int modeAffichage = 0;

	public WDImage()
	{
		super();
		vueImage = new ImageBitmapView(this, ActivityRegistry.getActivity());
		// The MATRIX scale type lets the view place the image through its matrix instead of one of
		// the built-in fits.
		vueImage.setScaleType(ImageView.ScaleType.MATRIX);
		// Touch starts disabled; setPCodeMultitouch(true) is the only shown way to turn pinch
		// gestures on.
		vueImage.disableTouch();
	}

	@Override
	public View getCompPrincipal()
	{
		return vueImage;
	}

	static ImageView getImageView(WDImage image)
	{
		return image.vueImage;
	}

	@Override
	public boolean isChampImage()
	{
		return true;
	}

	@Override
	protected boolean isChampFocusable()
	{
		return false;
	}

	@Override
	public WDObjet getValeur()
	{
		return new WDChaine(chemin);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		chemin = valeur.getString();
		aCharger = true;
		// Without a parent the load is deferred: aCharger stays true and setPere performs the load
		// later.
		if(conteneurParent != null)
		{
			chargerImage();
		}
	}

	@Override
	public void setPere(ObjetParent pere)
	{
		super.setPere(pere);
		// Only a pending path triggers a load, so reattaching a field whose image is already
		// loaded does nothing.
		if(aCharger && pere != null)
		{
			chargerImage();
		}
	}

	private void chargerImage()
	{
		// Cleared first so a later setPere does not load the same path a second time.
		aCharger = false;
		// The old image and its size are dropped before loading, so a failed load leaves an empty
		// view with a 0x0 size.
		vueImage.setImageDrawable(null);
		largeurImage = 0;
		hauteurImage = 0;
		// The one-element array lets ImageLoadTask report success back to this method; it stays
		// false unless the task sets it.
		boolean[] resultat = new boolean[] {false};
		new ImageLoadTask(this, chemin, resultat).runWithRetry();
		// The view is redrawn only when the task reported success.
		if(resultat[0])
		{
			vueImage.invalidate();
		}
	}

	/**
	 * Reprend la taille de l'image chargée ; avec reinit, le rectangle d'affichage est aussi remis à zéro
	 */
	void initParam(boolean reinit)
	{
		Drawable image = vueImage.getDrawable();
		largeurImage = image != null ? image.getIntrinsicWidth() : 0;
		hauteurImage = image != null ? image.getIntrinsicHeight() : 0;
		if(reinit)
		{
			xAffichage = 0;
			yAffichage = 0;
			largeurAffichage = 0;
			hauteurAffichage = 0;
		}
	}

	/**
	 * Calcule le rectangle d'affichage de l'image selon le mode d'affichage (0 : 100%, 3 : homothétique centré,
	 * sinon étiré) et l'applique à la vue
	 */
	void appliquerModeAffichage()
	{
		// With no image or a zero-size drawable, the previous rectangle is kept and the view's
		// scale type is left unchanged.
		if(largeurImage <= 0 || hauteurImage <= 0)
		{
			return;
		}
		switch(modeAffichage)
		{
			case 0:
				xAffichage = 0;
				yAffichage = 0;
				largeurAffichage = largeurImage;
				hauteurAffichage = hauteurImage;
				break;
			case 3:
				// Example: a 200x100 image in a 100x100 field gives a scale of min(0.5, 1.0) =
				// 0.5, a 100x50 rectangle, and offsets x 0 and y 25.
				float echelle = Math.min((float) largeur / largeurImage, (float) hauteur / hauteurImage);
				largeurAffichage = Math.round(largeurImage * echelle);
				hauteurAffichage = Math.round(hauteurImage * echelle);
				xAffichage = (largeur - largeurAffichage) / 2;
				yAffichage = (hauteur - hauteurAffichage) / 2;
				break;
			default:
				xAffichage = 0;
				yAffichage = 0;
				largeurAffichage = largeur;
				hauteurAffichage = hauteur;
				break;
		}
		// The mode number itself is handed to the view, which places the image from it.
		vueImage.setScaleType(modeAffichage);
	}

	/**
	 * Paramètres d'affichage : mode d'affichage et zoom maximal (en %)
	 */
	public void setParamImage(int mode, int position, boolean actif, int zoomMax)
	{
		// position and actif are not used; only the mode and the zoom limit are kept.
		modeAffichage = mode;
		vueImage.setMaxZoom(zoomMax);
		appliquerModeAffichage();
	}

	/**
	 * Transparence et zone de clic de l'image : rien dans le programme ne les utilise
	 */
	public void setTransparence(int transparence)
	{
	}

	public void setZoneClicage(boolean zoneClicage)
	{
	}

	/**
	 * Gestes multi-points (zoom par pincement) sur l'image
	 */
	public void setPCodeMultitouch(boolean multitouch)
	{
		if(multitouch)
		{
			vueImage.setTouchMode(TouchMode.MULTITOUCH);
		}
		else
		{
			vueImage.disableTouch();
		}
	}

	/**
	 * Symétrie de l'image : les images du programme n'en ont pas (0)
	 */
	public void setSymetrie(int symetrie)
	{
	}

	@Override
	public void release()
	{
		super.release();
		// Resets the view and drops the drawing surface; the view field itself is kept.
		vueImage.reset();
		peintre = null;
	}
}
