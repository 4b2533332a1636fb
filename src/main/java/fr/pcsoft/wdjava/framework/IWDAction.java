/*
 * A single callback run when a process finishes.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Action à exécuter à la fin d'un processus.
 */
public interface IWDAction
{
	/**
	 * Takes no argument and returns nothing, so any data the action needs must be held by its
	 * implementation.
	 */
	void execute();
}
