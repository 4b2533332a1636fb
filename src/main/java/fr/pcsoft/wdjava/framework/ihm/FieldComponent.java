package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface de base des composants de saisie.
 */
public interface FieldComponent extends WDComponent
{
}
