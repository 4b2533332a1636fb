/*
 * Provides one shared instance of a WDObjet subclass, reachable through ref; the private
 * constructor prevents any other instance from being created.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Variable déclarée mais pas encore allouée : la référence partagée {@link #ref} tient sa place jusqu'à
 * l'initialisation de la fenêtre ou du projet. Toute lecture, affectation ou opération sur elle déclenche une erreur.
 */
public final class WDVarNonAllouee extends WDObjet
{
	public static final WDVarNonAllouee ref = new WDVarNonAllouee();

	private WDVarNonAllouee()
	{
	}
}
