package fr.pcsoft.wdjava.framework.thread;

import fr.pcsoft.wdjava.framework.hyperfile.DataSource;
import fr.pcsoft.wdjava.framework.state.ComponentRegistry;

public interface ThreadContext {

	/**
	 * Permet de récupérer le contexte applicatif lié au thread
	 * 
	 * @return ComponentRegistry objet contexte associé au thread
	 */
	ComponentRegistry getComponentRegistry();

	/**
	 * Positionne le DataSource lié au thread
	 * 
	 * @param pDataSource
	 *            source de donnée associé
	 */
	void setService(DataSource pDataSource);

	boolean hasContextFlag(int pMask);

	<T extends DataSource> T getService();

	/**
	 * Renvoi le contexte parent (le cas échéant)
	 */
	ThreadContext getParentContext();

}
