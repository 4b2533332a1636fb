package fr.pcsoft.wdjava.framework.ihm;

/**
 * Champ simple : une seule vue, placée directement dans son conteneur, qui dessine elle-même le cadre du champ.
 */
public abstract class WDChamp extends WDAbstractChamp
{
}
