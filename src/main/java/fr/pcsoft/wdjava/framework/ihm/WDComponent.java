package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface de base de tous les composants manipulables par le WL.
 */
public interface WDComponent
{
}
