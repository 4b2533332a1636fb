/*
 * Visitor that calls ecranVersFichier with the stored file name on each visited control, casting
 * it to ChampConteneur. The ChampListeHost callback is empty.
 */
package fr.pcsoft.wdjava.framework.ihm;

class ConteneurEcranFichierListener
implements VisiteurChamp
{
	final WDConteneurManager conteneur ;
	final String fichier ;

	ConteneurEcranFichierListener( WDConteneurManager conteneur, String fichier )
	{
		this.conteneur = conteneur ;
		this.fichier = fichier ;
	}

	@Override public void traiterChampListeHost(ChampListeHost champ) {}

	@Override public void traiterControle(UIComponent controle)
	{
		((ChampConteneur)controle).ecranVersFichier(fichier) ;
	}

}
