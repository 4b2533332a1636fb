/*
 * Visitor that calls raz with the stored flag on each visited control, casting it to
 * ChampConteneur. The ChampListeHost callback is empty.
 */
package fr.pcsoft.wdjava.framework.ihm;

class ConteneurRazListener
implements VisiteurChamp
{
	final WDConteneurManager conteneur ;
	final boolean raz ;

	ConteneurRazListener( WDConteneurManager conteneur, boolean raz )
	{
		this.conteneur = conteneur ;
		this.raz = raz ;
	}

	@Override public void traiterChampListeHost(ChampListeHost champ) {}

	@Override public void traiterControle(UIComponent controle)
	{
		((ChampConteneur)controle).raz(raz) ;
	}

}
