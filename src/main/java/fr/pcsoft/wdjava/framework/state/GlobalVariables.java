/*
 * Declares storing a WDObjet under a global name and finding it by that name.
 */
package fr.pcsoft.wdjava.framework.state;

import fr.pcsoft.wdjava.framework.WDObjet;

public interface GlobalVariables {

	public void ajouterVariableGlobale(String pNomVariable,
			WDObjet pObjetVariable);

	public WDObjet chercherVariableGlobale(String pNomVariable);

}
