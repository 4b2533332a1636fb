/*
 * Relays the project-closing callback, which FileHandles registers when its class loads, so that
 * every open file handle is closed and removed.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.projet.WDAbstractProjet.IEcouteurFermetureProjet;

final class ProjectCloseListener implements IEcouteurFermetureProjet {
	ProjectCloseListener() {
	}

	@Override
	public void onFermetureProjet() {
		FileHandles.onProjectClosed();
	}
}
