package fr.pcsoft.wdjava.framework.poo;

/**
 * Classe de base des classes WLangage générées pour le projet
 * <br>Les méthodes de classe sont recherchées dans les classes qui en dérivent (cf WDCallback).
 */
public abstract class ClasseWL extends InstanceClasse
{
}
