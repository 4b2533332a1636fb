/*
 * Turns the WL repeated-zone functions into calls on the zone object passed in, converting the
 * results to WL values.
 */
package fr.pcsoft.wdjava.api.WDOBJ;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDAbstractZoneRepetee;

/**
 * Fonctions WL de gestion des zones répétées.
 */
public class WDAPIZoneRepetee
{
	/**
	 * ZoneRépétéeAjouteLigne : ajoute une ligne dont les valeurs renseignent les attributs dans leur ordre
	 * @return l'indice de la ligne ajoutée
	 */
	public static WDObjet zoneRepeteeAjouteLigne(WDObjet zoneRepetee, WDObjet[] valeurs)
	{
		// The argument must be a WDAbstractZoneRepetee; any other object makes the cast throw
		// ClassCastException.
		return new WDEntier(((WDAbstractZoneRepetee) zoneRepetee).ajouterLigne(valeurs));
	}

	/**
	 * ZoneRépétéeSupprimeTout : supprime toutes les lignes
	 */
	public static void zoneRepeteeSupprimeTout(WDObjet zoneRepetee)
	{
		((WDAbstractZoneRepetee) zoneRepetee).supprimerTout();
	}
}
