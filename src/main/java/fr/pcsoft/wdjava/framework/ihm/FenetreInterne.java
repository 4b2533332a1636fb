package fr.pcsoft.wdjava.framework.ihm;

/**
 * Fenêtre affichée à l'intérieur d'un champ d'une autre fenêtre.
 */
public abstract class FenetreInterne extends WDAbstractFenetre
{
}
