package fr.pcsoft.wdjava.framework.ihm.image;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageCache {
	private static HashMap entries;

	/**
	 * Returns the cached object for the image name and the two parameters,
	 * or null when none is cached.
	 */
	public static Object get(String imageName, int rotation, int mirroring) {
		Object obj = null;
		imageName = imageName.toLowerCase();
		if (entries == null) {
			entries = new HashMap();
		} else {
			String key = ImageCache.key(imageName, rotation, mirroring);
			if (entries.containsKey(key)) {
				SoftReference softRef = (SoftReference) entries.get(key);
				obj = softRef.get();
			}
		}
		return obj;
	}

	/**
	 * Puts an object into the cache unless a live entry already exists for
	 * the image name and the two parameters.
	 */
	public static void put(String imageName, Object bitmap, int rotation, int mirroring) {
		if (bitmap != null) {
			imageName = ImageCache.key(imageName, rotation, mirroring);
			if (entries == null) {
				entries = new HashMap();
			} else if (entries.containsKey(imageName) && ((SoftReference) entries.get(imageName)).get() != null) {
				return;
			}
			entries.put(imageName, new SoftReference(bitmap));
		}
	}

	private static final String key(String imageName, int rotation, int mirroring) {
		return new StringBuilder(imageName.length() + 4).append(imageName.toLowerCase())
				.append('|')
				.append(rotation)
				.append('|')
				.append(mirroring).toString();
	}

	public static void remove(String imageName, int rotation, int mirroring) {
		if (entries != null) {
			entries.remove(ImageCache.key(imageName, rotation, mirroring));
		}
	}

}
