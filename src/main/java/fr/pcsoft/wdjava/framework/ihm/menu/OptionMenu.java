package fr.pcsoft.wdjava.framework.ihm.menu;

/**
 * Option d'un menu (menu de la fenêtre ou menu contextuel).
 */
public class OptionMenu
{
	private final int id;
	private final String nom;
	private final String libelle;

	public OptionMenu(int id, String nom, String libelle)
	{
		this.id = id;
		this.nom = nom;
		this.libelle = libelle;
	}

	public int getId()
	{
		return id;
	}

	public String getNom()
	{
		return nom;
	}

	public String getLibelle()
	{
		return libelle;
	}
}
