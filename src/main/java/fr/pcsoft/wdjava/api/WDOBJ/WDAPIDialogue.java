/*
 * Gives WL code its message boxes, all shown through the DialogManager singleton; the only
 * difference is the dialog type and the extra arguments each one passes.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import android.app.Activity;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.dialog.DialogManager;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

/**
 * Fonctions WL de dialogue avec l'utilisateur.
 */
public class WDAPIDialogue
{
	/**
	 * Erreur : affiche un message d'erreur
	 */
	public static void erreur(String message)
	{
		// No extra lines are passed (null), and the last argument is 0 as in the other calls here.
		DialogManager.getInstance().showByType(DialogManager.DIALOG_ERREUR, message, null, 0);
	}

	/**
	 * Info : affiche un message d'information
	 */
	public static void info(String message)
	{
		DialogManager.getInstance().showByType(DialogManager.DIALOG_INFO, message, null, 0);
	}

	/**
	 * Info : affiche un message d'information suivi des lignes précisées
	 */
	public static void info(String message, String[] lignes)
	{
		DialogManager.getInstance().showByType(DialogManager.DIALOG_INFO, message, lignes, 0);
	}

	/**
	 * Saisie : demande une valeur ; la variable reçoit la saisie si l'utilisateur valide (OK)
	 */
	public static void saisie(String message, WDObjet variable)
	{
		Activity activite = ActivityRegistry.getActivity();
		// The button labels come from the Android system strings, so they follow the device
		// language; the activity from ActivityRegistry must already be set.
		String[] libelles = new String[] { activite.getString(android.R.string.ok), activite.getString(android.R.string.cancel) };
		// The value array matches the labels in order: 1 goes with OK and 0 with Cancel.
		DialogManager.getInstance().showButtonsWithInput(message, variable, libelles, new int[] { 1, 0 }, 0, 1, 1, null);
	}
}
