/*
 * Contract a process uses to report its error-handling type and to handle one non-fatal error.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Gestion automatique des erreurs non fatales d'un processus.
 */
public interface GestionErreurNonFatale
{
	int getTypeGestion();

	void traiterErreur(WDErreurNonFatale erreur);
}
