/*
 * Records the activity as the current one in ActivityRegistry, then runs the window's CREATE step.
 * The order matters because field constructors such as WDImage's take their context from
 * ActivityRegistry.getActivity().
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

import fr.pcsoft.wdjava.framework.ihm.WDFenetre;

/**
 * Création des champs de la fenêtre, une fois son activité créée.
 */
class CreateRunnable implements Runnable
{
	final WDFenetre fenetre;
	final ActionActivite activite;

	CreateRunnable(WDFenetre fenetre, ActionActivite activite)
	{
		this.fenetre = fenetre;
		this.activite = activite;
	}

	@Override
	public void run()
	{
		ActivityRegistry.setActivity(activite.getActivity());
		fenetre.traiterActionActivite(ActiviteAction.CREATE);
	}
}
