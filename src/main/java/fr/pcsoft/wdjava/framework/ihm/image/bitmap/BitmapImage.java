/*
 * Wraps an Android Bitmap and writes it to a file, turning a bad format name or a file error into
 * a WDException2 whose cause is the original exception.
 */
package fr.pcsoft.wdjava.framework.ihm.image.bitmap;

import android.graphics.Bitmap;

import fr.pcsoft.wdjava.framework.exception.WDException2;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Image bitmap manipulée par le framework (recadrage, rotation, sauvegarde).
 */
public class BitmapImage implements BitmapSource
{
	private final Bitmap bitmap;

	public BitmapImage(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	@Override
	public Object getImage()
	{
		return bitmap;
	}

	/**
	 * Enregistre l'image dans le fichier au format demandé (nom d'un Bitmap.CompressFormat)
	 * @param qualite Qualité de compression (0 à 100)
	 */
	public void save(String chemin, int qualite, int options, String format) throws WDException2
	{
		try
		{
			// The name is matched case-insensitively against the enum constants, so "png" gives
			// PNG; an unknown name throws IllegalArgumentException, caught below, while a null
			// name throws NullPointerException, which is not caught.
			Bitmap.CompressFormat compression = Bitmap.CompressFormat.valueOf(format.toUpperCase(Locale.ROOT));
			OutputStream os = new FileOutputStream(chemin);
			try
			{
				bitmap.compress(compression, qualite, os);
			}
			finally
			{
				os.close();
			}
		}
		catch (IllegalArgumentException | IOException e)
		{
			WDException2 erreur = new WDException2();
			erreur.initCause(e);
			throw erreur;
		}
	}
}
