package fr.pcsoft.wdjava.framework.ihm.liste.style;

/**
 * Style de la sélection d'un élément (ligne d'une liste, texte sélectionné).
 */
public class SelectionStyle
{
}
