/*
 * Stores a base name and a table name, plus an optional raw descriptor text that starts empty; the
 * one-argument constructor uses an empty table name.
 */
package fr.pcsoft.wdjava.framework.hf.descriptor;

/**
 * Descripteur d'une table d'une base de données.
 */
public class SimpleDescriptor implements Descriptor
{
	protected String base;
	protected String table;
	private String rawDescriptor = "";

	public SimpleDescriptor(String p_bdd)
	{
		this(p_bdd, "");
	}

	public SimpleDescriptor(String p_bdd, String p_table)
	{
		this.base = p_bdd;
		this.table = p_table;
	}

	/**
	 * Mémorise le texte d'origine du descripteur.
	 */
	public void setRawDescriptor(String p_descripteur)
	{
		this.rawDescriptor = p_descripteur;
	}
}
