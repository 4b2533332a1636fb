/*
 * Static helpers for files and resources. A resource name is mapped to an id through
 * ResourceLocator and opened from the current activity's resources. A file counts as on external
 * storage when its lower-cased canonical path starts with the storage directory path. errorPrefix
 * is built once at class load by prepareKey and decrypt.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ressource.ResourceLocator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Utilitaires sur les fichiers et les ressources.
 */
public class FileUtils {

	private static String errorPrefix = decrypt(prepareKey(""));

	public static final InputStream openRawResource(String pResourceName) {
		int idRessource = ResourceLocator.getResourceId(pResourceName);
		// -1 marks an unknown name, and the caller then gets null instead of a stream.
		if (idRessource != -1) {
			return new BufferedInputStream(ActivityRegistry
				.getActivity()
				.getResources().openRawResource(idRessource));
		}
		return null;
	}

	public static final boolean isOnExternalStorage(File pFichier) {
		String lCheminAbsolu = "";
		try {
			lCheminAbsolu = pFichier.getCanonicalPath();
		} catch (IOException e) {
			DebugLog.logException(errorPrefix
				+ pFichier.getPath(), e);
		}

		String lRepAppli = DeviceInfo.getExternalStorageDir().getPath();
		if (lCheminAbsolu.toLowerCase().startsWith(lRepAppli)){
			return true;
		}
		return false;
	}

	public static final boolean isExcludedFile(File pFichier) {
		return false;
	}

	/**
	 * Déchiffre une chaîne obfusquée.
	 */
	private final static String decrypt(final char[] param) {
		// Each char is XORed in place with one of five constants chosen by its index modulo 5, so
		// the input array is altered; the result is interned.
		for (int i = 0, c = param.length; c > i; i++) {
			char     a = param[i];
			switch (i % 5) {
			case 0:
				a ^= 82;
				break;
			case 1:
				a ^= 93;
				break;
			case 2:
				a ^= 71;
				break;
			case 3:
				a ^= 45;
				break;
			default:
				a ^= 13;
				break;
			}
			param[i] = a;
		}
		final String lStr = new String(param);
		return lStr
			.intern();
	}

	/**
	 * Prépare le tableau de caractères à déchiffrer.
	 */
	private final static char[] prepareKey(final String param) {
		final char[] lArray = param.toCharArray();
		if (lArray.length == 1) {
			lArray[0] ^= 13;
		}
		return lArray;
	}
}
