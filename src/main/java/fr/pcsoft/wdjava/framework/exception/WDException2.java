package fr.pcsoft.wdjava.framework.exception;

/**
 * Erreur vérifiée du framework (sauvegarde d'image...).
 */
public class WDException2 extends Exception
{
}
