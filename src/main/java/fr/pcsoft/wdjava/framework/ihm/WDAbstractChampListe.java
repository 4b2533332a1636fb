/*
 * Declares what a list field must report: the selected element, the element count, and the
 * displayed and visible line counts. ignoreSelection lets subclasses recognise selections made by
 * code so that selection handlers do not run for them.
 */
package fr.pcsoft.wdjava.framework.ihm;

/**
 * Base des champs liste : éléments, lignes affichées et élément sélectionné.
 */
public abstract class WDAbstractChampListe extends ChampAvecConteneur
{
	/**
	 * Les sélections faites par programmation n'exécutent pas les traitements de sélection
	 */
	protected boolean ignoreSelection = false;

	/**
	 * Indice (à partir de 1) de l'élément sélectionné, -1 si aucun
	 */
	public abstract int getElementSelectionne();

	/**
	 * Nombre de lignes affichées (au plus le nombre d'éléments)
	 */
	public abstract int getNbLigneAffichee();

	public abstract int getNbElement();

	/**
	 * Nombre de lignes visibles dans le champ (entièrement visibles seulement si bEntieres)
	 */
	public abstract int getNbLigneVisible(boolean bEntieres);
}
