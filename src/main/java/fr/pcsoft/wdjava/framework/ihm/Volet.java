package fr.pcsoft.wdjava.framework.ihm;

/**
 * Volet d'un champ à volets.
 */
public interface Volet
{
}
