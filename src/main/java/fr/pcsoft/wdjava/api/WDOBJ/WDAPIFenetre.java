/*
 * Gives WL code window functions: opening a child window through WDAbstractFenetre, and closing
 * the window of the current call context.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDAbstractFenetre;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Fonctions WL de gestion des fenêtres.
 */
public class WDAPIFenetre
{
	/**
	 * OuvreFille : ouvre la fenêtre sans paramètre
	 */
	public static void ouvreFille(WDObjet fenetre)
	{
		// null means the window gets no parameters.
		ouvreFille(fenetre, null);
	}

	/**
	 * OuvreFille : ouvre la fenêtre en lui passant les paramètres précisés
	 */
	public static void ouvreFille(WDObjet fenetre, WDObjet[] parametres)
	{
		WDAbstractFenetre.ouvrirFenetre(fenetre, 2, parametres);
	}

	/**
	 * Ferme : ferme la fenêtre en cours
	 */
	public static void ferme()
	{
		WDAbstractFenetre fenetre = WDAppelContexte.getContexte().getFenetreEnCours();
		// With no current window in the call context, Ferme does nothing.
		if(fenetre != null)
		{
			fenetre.ferme(true, true, null);
		}
	}
}
