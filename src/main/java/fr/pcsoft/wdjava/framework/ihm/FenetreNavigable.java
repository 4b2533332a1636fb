package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.menu.OptionMenu;

/**
 * Interface des fenêtres dans lesquelles on peut naviguer.
 */
public interface FenetreNavigable
{
	/**
	 * Retourne le composant Android qui affiche la fenêtre (son activité)
	 */
	public Object getUIComp();

	/**
	 * Retourne le nom de la fenêtre
	 */
	public String getNomFenetre();

	/**
	 * Indique si la fenêtre est créée (affichée dans une activité)
	 */
	public boolean isFenetreCree();

	/**
	 * Retourne le titre de la fenêtre
	 */
	public String getTitreFenetre();

	/**
	 * Recherche une option de menu de la fenêtre par son identifiant
	 */
	public OptionMenu chercherOptionMenu(int id);

	/**
	 * Recherche une option de menu de la fenêtre par son nom
	 */
	public OptionMenu chercherOptionMenu(String nom);
}
