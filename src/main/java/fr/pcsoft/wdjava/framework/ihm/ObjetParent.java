package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface des objets qui contiennent des champs (fenêtres, conteneurs).
 */
public interface ObjetParent
{
	/**
	 * Retourne l'objet fils de nom précisé, ou null
	 */
	public ChampListeHost getFils(String nomFils);

	/**
	 * Indique si l'ouverture du conteneur est terminée (traitements d'init exécutés)
	 */
	public boolean getFinOuverture();

	/**
	 * Indique si le conteneur est ouvert et affiché
	 */
	public boolean estOuverteEtAffichee();
}
