/*
 * Orders objects by the tab number of ChampConteneur fields, with every other object placed after
 * all fields.
 */
package fr.pcsoft.wdjava.framework.ihm.tri;

import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;

import java.util.Comparator;

/**
 * Trie les objets d'un conteneur selon leur numéro d'ordre de navigation (les objets sans champ en dernier).
 */
public class OrdreNavigationComparator implements Comparator<Object>
{
	@Override
	public int compare(Object objet1, Object objet2)
	{
		// Integer.compare avoids the overflow a subtraction would hit against the
		// Integer.MAX_VALUE given to non-fields; two non-fields compare equal.
		return Integer.compare(getNumTab(objet1), getNumTab(objet2));
	}

	private static int getNumTab(Object objet)
	{
		return objet instanceof ChampConteneur ? ((ChampConteneur) objet).getNumTab() : Integer.MAX_VALUE;
	}
}
