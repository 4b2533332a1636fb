/*
 * Container manager tied to one window, which it returns as its ChampConteneur.
 */
package fr.pcsoft.wdjava.framework.ihm;

class FenetreConteneurManager
extends WDConteneurManager
{
	final WDAbstractFenetre fenetre ;

	FenetreConteneurManager( WDAbstractFenetre fenetre)
	{
		this.fenetre = fenetre ;
	}

	@Override public ChampConteneur getChampConteneur()
	{
		return fenetre ;
	}
}
