/*
 * Forwards the START step to the window, which is looked up from the activity when the runnable
 * runs, not when it is built.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

/**
 * Démarrage (ou retour au premier plan) de l'activité : la fenêtre reprend le focus.
 */
class StartRunnable implements Runnable
{
	final ActionActivite activite;

	StartRunnable(ActionActivite activite)
	{
		this.activite = activite;
	}

	@Override
	public void run()
	{
		activite.getFenetre().traiterActionActivite(ActiviteAction.START);
	}
}
