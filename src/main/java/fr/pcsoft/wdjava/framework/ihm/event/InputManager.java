/*
 * Turns the end of input in a field into a focus move: the field last recorded by
 * GestionnaireFocus is asked to hand focus on.
 */
package fr.pcsoft.wdjava.framework.ihm.event;

import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.focus.GestionnaireFocus;

/**
 * Gestion des événements de saisie.
 */
public class InputManager
{
	private static InputManager instance = null;

	public static synchronized InputManager getInstance()
	{
		if(instance == null)
		{
			instance = new InputManager();
		}
		return instance;
	}

	/**
	 * Fin de saisie dans le champ en cours : le focus passe au champ suivant
	 */
	public void notifyEndOfInput()
	{
		ChampConteneur champ = GestionnaireFocus.getInstance().getChampFocus();
		// Nothing happens when no field has taken focus yet.
		if(champ != null)
		{
			champ.transfererFocus();
		}
	}
}
