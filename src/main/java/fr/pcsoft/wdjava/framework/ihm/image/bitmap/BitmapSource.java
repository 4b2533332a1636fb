package fr.pcsoft.wdjava.framework.ihm.image.bitmap;

/**
 * Source d'une image bitmap.
 */
public interface BitmapSource
{
	/**
	 * Retourne l'image (android.graphics.Bitmap)
	 */
	public Object getImage();
}
