package fr.pcsoft.wdjava.framework.projet;

/**
 * Classe de base des collections de procédures générées pour le projet
 * <br>Les procédures globales sont recherchées dans les classes qui en dérivent (cf WDCallback).
 */
public abstract class WDCollProc
{
}
