package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface des objets dont la vue accueille celles des champs qui leur sont ajoutés.
 */
public interface ChampContainer
{
	/**
	 * Installe la vue du champ dans celle du conteneur
	 */
	public void installerChamp(UIComponent champ);
}
