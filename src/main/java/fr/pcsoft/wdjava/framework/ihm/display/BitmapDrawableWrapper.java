/*
 * Wraps a framework bitmap in a BitmapDrawable built with the current activity's resources, so the
 * drawable is scaled for that screen's density.
 */
package fr.pcsoft.wdjava.framework.ihm.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

/**
 * Drawable d'un bitmap chargé par le framework (images des champs), aux dimensions de l'écran courant.
 */
public class BitmapDrawableWrapper extends BitmapDrawable
{
	public BitmapDrawableWrapper(Bitmap bitmap)
	{
		super(ActivityRegistry.getActivity().getResources(), bitmap);
	}
}
