/*
 * Lets a splitter be asked to recompute its position through one call.
 */
package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface des séparateurs : ils recalculent leur position une fois les champs de leur conteneur ancrés.
 */
public interface ChampSplitter
{
	public void recalculer();
}
