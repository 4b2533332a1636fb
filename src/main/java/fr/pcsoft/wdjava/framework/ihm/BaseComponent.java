package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface de base des composants graphiques.
 */
public interface BaseComponent extends WDComponent
{
}
