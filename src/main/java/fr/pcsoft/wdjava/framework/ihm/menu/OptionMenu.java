/*
 * Pairs a menu option's identifier with its label; both are fixed at construction.
 */
package fr.pcsoft.wdjava.framework.ihm.menu;

/**
 * Option d'un menu (menu de la fenêtre ou menu contextuel).
 */
public class OptionMenu
{
	private final int id;
	private final String libelle;

	public OptionMenu(int id, String libelle)
	{
		this.id = id;
		this.libelle = libelle;
	}

	public int getId()
	{
		return id;
	}

	public String getLibelle()
	{
		return libelle;
	}
}
