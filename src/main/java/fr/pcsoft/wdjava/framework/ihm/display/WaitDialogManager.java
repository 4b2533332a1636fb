/*
 * Keeps at most one indeterminate progress dialog on screen through a lazily created single
 * instance. show closes any previous dialog before opening a new one on the current activity. It
 * also remembers that activity, so onActivityStop closes the dialog only when its own activity
 * stops.
 */
package fr.pcsoft.wdjava.framework.ihm.display;

import android.app.Activity;
import android.app.ProgressDialog;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

/**
 * Fenêtre d'attente affichée pendant un traitement bloquant (cf BlockingTask).
 */
public class WaitDialogManager
{
	private static WaitDialogManager instance = null;

	private ProgressDialog dialog = null;
	private Activity activite = null;

	public static WaitDialogManager getInstance()
	{
		if (instance == null)
		{
			instance = new WaitDialogManager();
		}
		return instance;
	}

	/**
	 * Affiche la fenêtre d'attente sur l'activité courante
	 */
	public void show(String message, boolean annulable)
	{
		// Closing first keeps a single dialog; without it the older one would stay on screen with
		// no reference left to dismiss it.
		hide();
		activite = ActivityRegistry.getActivity();
		dialog = new ProgressDialog(activite);
		dialog.setIndeterminate(true);
		dialog.setCancelable(annulable);
		dialog.setMessage(message);
		dialog.show();
	}

	/**
	 * Ferme la fenêtre d'attente
	 */
	public void hide()
	{
		if (dialog != null)
		{
			dialog.dismiss();
			dialog = null;
			activite = null;
		}
	}

	/**
	 * Ferme la fenêtre d'attente de l'activité qui s'arrête
	 */
	public static void onActivityStop(Activity activite)
	{
		// A stop of any other activity leaves the dialog open.
		if (instance != null && instance.activite == activite)
		{
			instance.hide();
		}
	}
}
