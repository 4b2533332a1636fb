/*
 * Holds a background colour that is fixed at construction, with no setter to change it.
 */
package fr.pcsoft.wdjava.framework.ihm.style.fond;

/**
 * Style du fond d'un élément (ligne de zone répétée...) : sa couleur (0 : pas de fond).
 */
public class InfoStyleFond
{
	private final int couleurFond;

	public InfoStyleFond(int couleurFond)
	{
		this.couleurFond = couleurFond;
	}

	public int getCouleurFond()
	{
		return couleurFond;
	}
}
