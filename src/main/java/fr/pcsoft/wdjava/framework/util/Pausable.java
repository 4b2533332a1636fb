package fr.pcsoft.wdjava.framework.util;

public interface Pausable {

	/**
	 * Renvoie l'état occupé de l'objet.
	 * 
	 * @return true si l'objet est occupé.
	 */
	boolean isBusy();

	/**
	 * Annule le traitement en cours.
	 */
	void cancel();
}
