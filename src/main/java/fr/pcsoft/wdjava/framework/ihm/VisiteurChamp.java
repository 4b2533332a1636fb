package fr.pcsoft.wdjava.framework.ihm;

/**
 * Visiteur des objets d'un conteneur.
 */
public interface VisiteurChamp
{
	/**
	 * Traite un champ du conteneur
	 */
	public void traiterControle(UIComponent controle);

	/**
	 * Traite un objet à PCode du conteneur
	 */
	public void traiterChampListeHost(ChampListeHost champ);
}
