/*
 * Asks the activity's window to save its values through sauverValeur; the window is looked up when
 * the runnable runs.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

/**
 * Arrêt de l'activité : la valeur des champs persistants de la fenêtre est mémorisée.
 */
class StopRunnable implements Runnable
{
	final ActionActivite activite;

	StopRunnable(ActionActivite activite)
	{
		this.activite = activite;
	}

	@Override
	public void run()
	{
		activite.getFenetre().sauverValeur();
	}
}
