package fr.pcsoft.wdjava.framework.state;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.ElapsedTimer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Regroupe l'ensemble des Timer associé à un contexte.
 *
 */
public class TimerSet implements Releasable {
	private static String sMSG_42 = decrypt(prepareKey(""));

	private ArrayList timers = null;

	/**
	 * Return index of timer in timer list
	 *
	 * @param pIdTimer
	 * @return int index of timer
	 */
	private int indexOfTimer(int pIdTimer) {
		int lIndex = 0;
		if (timers == null) {
			return -1;
		}
		Iterator lIt = timers.iterator();
		ElapsedTimer lTimer;
		while (lIt.hasNext()) {
			lTimer = (ElapsedTimer) lIt.next();
			if (lTimer.getId() == pIdTimer) {
				return lIndex;
			}
			lIndex++;
		}
		return -1;
	}

	/**
	 * Déchiffre une chaîne obfusquée.
	 */
	private final static String decrypt(final char[] param) {
		for (int i = 0, c = param.length; c > i; i++) {
			char     a = param[i];
			switch (i % 5) {
			case 0:
				a ^= 97;
				break;
			case 1:
				a ^= 121;
				break;
			case 2:
				a ^= 74;
				break;
			case 3:
				a ^= 77;
				break;
			default:
				a ^= 37;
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
			lArray[0] ^= 37;
		}
		return lArray;
	}

	/**
	 * Démarre le timer dont l'identifiant est passé en paramètre.
	 * Si ce timer n'existe pas encore, il sera créé.
	 * Si le timer est déjà démarré, il est redémarré.
	 *
	 * @param pIdTimer
	 */
	public void startTimer(int pIdTimer) {
		// Recherche du timer
		int lIndexTimer = indexOfTimer(pIdTimer);
		ElapsedTimer lTimer;
		if (lIndexTimer >= 0) {
			lTimer = (ElapsedTimer) timers.get(lIndexTimer);
		} else {
			lTimer = new ElapsedTimer(pIdTimer);
			if (timers == null) {
				timers = new ArrayList();
			}
			timers.add(lTimer);
		}
		if (lTimer != null) {
			lTimer.start();
		}
	}

	public long stopTimer(int pIdTimer) {
		int lIndexTimer = indexOfTimer(pIdTimer);
		if (lIndexTimer < 0) {
			WDErreurManager.throwErrorWithDetailCode(WDMSG.getMessageWithArg(sMSG_42, String.valueOf(pIdTimer)), "", 1125);
		}

		ElapsedTimer lTimer = (ElapsedTimer) timers
			.get(lIndexTimer);
		lTimer.stop();
		return lTimer.getElapsed();
	}

	public long getElapsed(int pIdTimer) {
		int lIndexTimer = indexOfTimer(pIdTimer);
		if (lIndexTimer < 0) {
			WDErreurManager.throwErrorWithDetailCode(WDMSG.getMessageWithArg(sMSG_42, String.valueOf(pIdTimer)), "", 1125);
		}
		return ((ElapsedTimer) timers
			.get(lIndexTimer)).getElapsed();
	}

	@Override
	public void release() {
		if (timers != null) {
			timers.clear();
			timers = null;
		}
	}
}
