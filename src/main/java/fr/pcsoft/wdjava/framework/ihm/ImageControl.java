/*
 * Contract for image controls: getting the bitmap of a frame, saving to a stream, reporting
 * whether the control is clickable, and converting a position into image coordinates.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.dessin.image.BitmapSource;

import java.io.OutputStream;

public interface ImageControl
extends UIComponent
{
	public BitmapSource getImagePeintre(int frame) ;
	public boolean sauverImage(OutputStream os) ;
	public boolean isClicable() ;

	public void convertirPositionDansImage(int[] pos) ;
}
