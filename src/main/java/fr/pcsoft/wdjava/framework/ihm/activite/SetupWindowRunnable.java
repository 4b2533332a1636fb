/*
 * Links the window to its activity by passing the platform Activity to WDFenetre.setActivite.
 * WDActivite's release later compares that stored activity with itself.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Association de la fenêtre à son activité, une fois la fenêtre Android paramétrée.
 */
class SetupWindowRunnable implements Runnable
{
	final WDFenetre fenetre;
	final ActionActivite activite;

	SetupWindowRunnable(WDFenetre fenetre, ActionActivite activite)
	{
		this.fenetre = fenetre;
		this.activite = activite;
	}

	@Override
	public void run()
	{
		fenetre.setActivite(activite.getActivity());
	}
}
