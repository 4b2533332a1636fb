package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public abstract class RetryableAction {

	private static String[] messageKeys = {
		decrypt(prepareKey("")),
		decrypt(prepareKey("")),
	};

	/**
	 * Déchiffre une chaîne obfusquée.
	 */
	private final static String decrypt(final char[] param) {
		for (int i = 0, c = param.length; c > i; i++) {
			char     a = param[i];
			switch (i % 5) {
			case 0:
				a ^= 65;
				break;
			case 1:
				a ^= 51;
				break;
			case 2:
				a ^= 27;
				break;
			case 3:
				a ^= 75;
				break;
			default:
				a ^= 118;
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
			lArray[0] ^= 118;
		}
		return lArray;
	}

	protected abstract void performAction();

	/**
	 * Exécute l'action ; en cas de manque de mémoire, libère la mémoire
	 * et retente une seule fois.
	 */
	public final void runWithRetry() {
		try {
			performAction();
		} catch (OutOfMemoryError e) {
			DebugLog.debug(messageKeys[1]);
			System.gc();
			// Nouvelle tentative ; en cas d'échec l'erreur est levée
			try {
				performAction();
			} catch (OutOfMemoryError notUsed) {
				WDErreurManager.throwError(WDMSG.formatMessage(messageKeys[0]));
			}
		}
	}

}
