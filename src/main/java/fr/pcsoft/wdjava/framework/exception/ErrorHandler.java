/*
 * Maps getMode and handleError onto GestionErreurNonFatale through default methods, so an
 * implementer writes only these two methods.
 */
package fr.pcsoft.wdjava.framework.exception;

/**
 * Gestion automatique des erreurs non fatales, sous les noms de ses implémentations.
 */
public interface ErrorHandler extends GestionErreurNonFatale
{
	int getMode();

	void handleError(WDErreurNonFatale erreur);

	@Override
	default int getTypeGestion()
	{
		return getMode();
	}

	@Override
	default void traiterErreur(WDErreurNonFatale erreur)
	{
		handleError(erreur);
	}
}
