/*
 * Lets runtime code ask any WL array for its shape and for the type of its elements, whether it is
 * a simple or an associative array.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Tableau WLangage (simple ou associatif).
 */
public interface IWDTableau
{
	/**
	 * Dimensions are numbered from 1 in getNbElement.
	 */
	int getNbDimension();

	/**
	 * @param nDimension numéro de la dimension, à partir de 1
	 */
	long getNbElement(int nDimension);

	int getTypeElement();

	boolean isTableauClasse();

	String getNomClasse();
}
