/*
 * Adds owner, column and index strings to a table descriptor; the two-argument constructor leaves
 * all three as empty strings.
 */
package fr.pcsoft.wdjava.framework.hf.descriptor;

/**
 * Descripteur d'une colonne (et de son index) d'une table.
 */
public class PairDescriptor extends SimpleDescriptor
{
	protected String owner = "";
	protected String column = "";
	protected String index = "";

	public PairDescriptor(String p_bdd, String p_table)
	{
		super(p_bdd, p_table);
	}

	public PairDescriptor(String p_bdd, String p_possesseur, String p_table, String p_colonne, String p_index)
	{
		super(p_bdd, p_table);
		this.owner = p_possesseur;
		this.column = p_colonne;
		this.index = p_index;
	}
}
