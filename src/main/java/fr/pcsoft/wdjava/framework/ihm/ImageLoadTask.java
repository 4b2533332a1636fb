/*
 * Retryable action that loads a drawable by resource name into the view of a WDImage. If loading
 * returns null, nothing changes. On success the image's parameters and display mode are
 * recomputed.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.framework.ihm.image.ImageLoader;
import fr.pcsoft.wdjava.framework.util.RetryableAction;

class ImageLoadTask
extends RetryableAction
{
	final WDImage image ;
	final String nomRessource ;
	final boolean[] resultat ;

	ImageLoadTask(  WDImage image, String nomRessource, boolean[] resultat )
	{
		this.image = image ;
		this.nomRessource = nomRessource ;
		this.resultat = resultat ;
	}

	@Override protected void performAction()
	{
		Drawable d = ImageLoader.loadDrawable(nomRessource) ;
		if( d!=null )
		{
			WDImage.getImageView(image).setImageDrawable(d) ;
			image.initParam(false) ;
			image.appliquerModeAffichage() ;

			// Written only on success, so when nothing loads the caller's array keeps whatever
			// value it started with.
			resultat[0] = image.conteneurParent.estOuverteEtAffichee() ;
		}
	}
}
