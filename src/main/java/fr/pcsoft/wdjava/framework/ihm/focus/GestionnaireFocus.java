/*
 * Holds, in a lazily created synchronized single instance, the field that last reported taking
 * focus; InputManager reads it to move focus onward.
 */
package fr.pcsoft.wdjava.framework.ihm.focus;

import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;

/**
 * Suivi du champ qui a le focus.
 */
public class GestionnaireFocus
{
	private static GestionnaireFocus instance = null;

	/**
	 * Dernier champ ayant pris le focus
	 */
	private ChampConteneur champFocus = null;

	public static synchronized GestionnaireFocus getInstance()
	{
		if(instance == null)
		{
			instance = new GestionnaireFocus();
		}
		return instance;
	}

	/**
	 * Notifie la prise de focus par un champ
	 */
	public void notifierPriseFocus(ChampConteneur champ)
	{
		// Each call overwrites the previous field; passing null clears it.
		champFocus = champ;
	}

	/**
	 * Retourne le dernier champ ayant pris le focus
	 */
	public ChampConteneur getChampFocus()
	{
		return champFocus;
	}
}
