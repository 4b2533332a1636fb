package fr.pcsoft.wdjava.framework.pourtout;

/**
 * Parcours d'une instruction POUR TOUT : chaque appel de testParcours passe à l'élément suivant.
 */
public interface IWDParcours
{
	/**
	 * Passe à l'élément suivant du parcours.
	 * 
	 * @return true si un élément est disponible, false quand le parcours est terminé.
	 */
	boolean testParcours();

	/**
	 * Termine le parcours.
	 */
	void finParcours();

	/**
	 * Libère les ressources du parcours.
	 */
	void release();
}
