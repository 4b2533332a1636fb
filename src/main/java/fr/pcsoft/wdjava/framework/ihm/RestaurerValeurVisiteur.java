/*
 * Visitor that restores the saved value of each persistent object it reaches. It skips plain
 * controls and ignores objects that are not ChampConteneur.
 */
package fr.pcsoft.wdjava.framework.ihm;

class RestaurerValeurVisiteur implements VisiteurChamp
{
	final WDConteneurManager conteneur;

	RestaurerValeurVisiteur(WDConteneurManager conteneur)
	{
		this.conteneur = conteneur;
	}

	@Override public void traiterControle(UIComponent controle) {}

	@Override public void traiterChampListeHost(ChampListeHost champ)
	{
		if(champ instanceof ChampConteneur)
		{
			((ChampConteneur) champ).restaurerValeurPersistante();
		}
	}
}
