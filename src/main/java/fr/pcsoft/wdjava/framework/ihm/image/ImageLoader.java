/*
 * Loads images by name, first as an app resource whose id comes from ResourceLocator and then,
 * failing that, by decoding the name as a file path. loadScaledDrawable checks ImageCache first,
 * keyed by name, rotation and mirroring. On a miss it loads the image through
 * loadDrawableFromResourceOrFile, rotates and then flips it through ScreenUtils, and caches only
 * wrapped bitmaps. An empty name or any exception during loading gives null.
 */
package fr.pcsoft.wdjava.framework.ihm.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.display.BitmapDrawableWrapper;
import fr.pcsoft.wdjava.framework.ihm.display.ScreenUtils;
import fr.pcsoft.wdjava.framework.ressource.ResourceLocator;

public class ImageLoader implements IWDConstante {
	public static final Drawable loadDrawable(String imageName) {
		// Rotation 1 and mirroring 0 are the values loadScaledDrawable treats as untransformed, so
		// this returns the plain image through the cache.
		return ImageLoader.loadScaledDrawable(imageName, 1, 0, false);
	}

	public static Drawable loadScaledDrawable(String imageName, int rotation, int mirroring, boolean asBitmap) {
		BitmapDrawableWrapper drawableWrapper = null;
		Bitmap bitmap = (Bitmap) ImageCache.get(imageName, rotation, mirroring);
		if (bitmap != null) {
			drawableWrapper = new BitmapDrawableWrapper(bitmap);
		} else {
			Drawable drawable = ImageLoader.loadDrawableFromResourceOrFile(imageName, asBitmap);
			// The transform runs only on a BitmapDrawable with a non-null bitmap, and only when
			// rotation differs from 1 or mirroring from 0; rotation is applied before the flip.
			if (drawable instanceof BitmapDrawable && (rotation != 1 || mirroring != 0) && (bitmap = ((BitmapDrawable) drawable).getBitmap()) != null) {
				Bitmap dest = ScreenUtils.applyFlip(ScreenUtils.applyTransform(bitmap, rotation), mirroring);
				drawable = new BitmapDrawableWrapper(dest);
			}
			// Only wrapper drawables are cached, so a drawable that getDrawable returns for a
			// resource is loaded again on every call.
			if (drawable != null && drawable instanceof BitmapDrawableWrapper) {
				ImageCache.put(imageName, ((BitmapDrawableWrapper) drawable).getBitmap(), rotation, mirroring);
			}
			return drawable;
		}
		return drawableWrapper;
	}

	public static final Drawable loadDrawableFromResourceOrFile(String imageName, boolean asBitmap) {
		Drawable drawableWrapper = null;
		if (!imageName.equals("")) {
			try {
				int id = ResourceLocator.getResourceId(imageName);
				if (id > 0) {
					// Names containing '?' (char 63), and calls without asBitmap, get the
					// resource's own drawable; otherwise the resource is decoded and wrapped so
					// loadScaledDrawable can cache it.
					if (!asBitmap || imageName.indexOf(63) >= 0) {
						drawableWrapper = ActivityRegistry.getActivity().getResources().getDrawable(id);
					} else {
						Bitmap bitmap = BitmapFactory.decodeResource(ActivityRegistry.getActivity().getResources(), id);
						drawableWrapper = bitmap != null ? new BitmapDrawableWrapper(bitmap) : null;
					}
				}
				// A resource id of 0 or less, or a failed resource decode, falls back to reading
				// the name as a file path.
				if (drawableWrapper == null) {
					Bitmap bitmap = BitmapFactory.decodeFile(imageName);
					if (bitmap != null) {
						drawableWrapper = new BitmapDrawableWrapper(bitmap);
					}
				}
			}
			catch (Exception e) {
				// an image that cannot be loaded yields null
				drawableWrapper = null;
			}
		}
		return drawableWrapper;
	}

	/**
	 * Uses the same lookup order as above but always decodes to a Bitmap, with no cache and no
	 * transform.
	 */
	public static Bitmap loadBitmap(String imageName) {
		Bitmap bitmap = null;
		if (!imageName.equals("")) {
			try {
				int id = ResourceLocator.getResourceId(imageName);
				if (id > 0) {
					bitmap = BitmapFactory.decodeResource(ActivityRegistry.getActivity().getResources(), id);
				}
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeFile(imageName);
				}
			}
			catch (Exception e) {
				// an image that cannot be loaded yields null
				bitmap = null;
			}
		}
		return bitmap;
	}

}
