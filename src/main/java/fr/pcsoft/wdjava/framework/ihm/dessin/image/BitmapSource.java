/*
 * Gives drawing functions access to the BitmapImage of a control that they paint on.
 */
package fr.pcsoft.wdjava.framework.ihm.dessin.image;

import fr.pcsoft.wdjava.framework.ihm.image.bitmap.BitmapImage;

/**
 * Surface de dessin d'un champ : l'image sur laquelle peignent les fonctions de dessin.
 */
public interface BitmapSource
{
	public BitmapImage getImage();
}
