/*
 * Declares what a repeated-zone row model must provide: access by index, adding, inserting,
 * replacing, removing, sorting and refreshing rows, plus the Android adapter behind them. Only
 * vider has a body, and it is empty, so clearing does nothing unless a subclass overrides it.
 */
package fr.pcsoft.wdjava.framework.ihm.zr;

import java.util.Comparator;

/**
 * Modèle des lignes d'une zone répétée : les lignes (buffers) dans l'ordre de la zone, indices à partir de 0.
 */
public abstract class AbstractModeleZR
{
	public abstract Object getItem(int indice);

	/**
	 * Supprime toutes les lignes
	 */
	public void vider()
	{
	}

	public abstract void ajouter(Object buffer);

	public abstract void inserer(Object buffer, int position);

	public abstract void insererEnRemplacement(Object buffer, int position, boolean remplacerBuffer);

	public abstract void trier(Comparator comparateur);

	/**
	 * Met à jour l'affichage des lignes
	 */
	public abstract void actualiser();

	public abstract int getNbElements();

	/**
	 * Modèle Android des lignes (adaptateur de la liste)
	 */
	public abstract Object getModeleInterne();

	public abstract void supprimer(int indice);
}
