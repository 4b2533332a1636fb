/*
 * Declares the server-side remote contract to connect, disconnect, export and unexport, and to
 * obtain an HFSession, each able to raise HFException.
 */
package fr.pcsoft.wdjava.framework.rmi;

import fr.pcsoft.wdjava.api.WDHF.HFSession;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.exception.HFException;

/**
 * Interface des composants du côté serveur
 */
public interface IWDServeurRMI extends WDRemote {
	
	void connection() throws HFException;

	void deconnection() throws HFException;

	void export() throws HFException;

	HFSession getHF() throws HFException, WDException;

	void unexport() throws HFException;
}
