/*
 * Declares registering and removing a ThreadContext, and stopping a thread.
 */
package fr.pcsoft.wdjava.framework.thread;

public interface ThreadManager {
	void enregistrerThread(ThreadContext pThreadAEnregistrer);
	void stopperThread();
	void supprimerThread(ThreadContext pThreadASupprimer);
}
