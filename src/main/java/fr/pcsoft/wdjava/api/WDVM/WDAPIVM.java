/*
 * Gives WL code functions about the runtime itself: ending the program, reading the last error and
 * telling which platform it runs on.
 */
package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.AbortError;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * Fonctions WL de la machine virtuelle (programme, erreurs, mode d'exécution).
 */
public class WDAPIVM
{
	/**
	 * FinProgramme : termine l'application ; le code en cours n'est pas poursuivi
	 */
	public static void finProgramme(WDObjet[] parametres)
	{
		WDProjet.getInstance().terminerApplication();
		// AbortError unwinds the WL code still on the stack, so the caller never goes on after
		// FinProgramme.
		throw new AbortError();
	}

	/**
	 * ErreurInfo : information sur la dernière erreur
	 */
	public static WDObjet erreurInfo(int information)
	{
		// The message is built from the current call context, so it describes the error recorded
		// there.
		return new WDChaine(WDErreurManager.formatError(WDAppelContexte.getContexte(), information));
	}

	/**
	 * EnModeAndroid : vrai, l'application s'exécute sous Android
	 */
	public static WDObjet enModeAndroid()
	{
		// This runtime only runs on Android, so the answer is always true.
		return new WDBooleen(true);
	}
}
