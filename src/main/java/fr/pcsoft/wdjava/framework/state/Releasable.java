package fr.pcsoft.wdjava.framework.state;

/**
 * Permet de libérer des ressources d'un objet. Une ressource est définie comme
 * un objet géré par le registre d'objets (cf
 * {@link fr.pcsoft.wdjava.framework.state.ComponentRegistry})
 * 
 */
public interface Releasable {

	/**
	 * Libère les ressources d'un objet
	 */
	public void release();

}
