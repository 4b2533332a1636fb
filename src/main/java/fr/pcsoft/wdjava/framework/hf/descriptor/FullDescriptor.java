/*
 * Extends a table descriptor with owner, column descriptor, columns, index, multiplier and
 * parent-stack strings. All of them start as the empty string, so none is null unless null is
 * passed in.
 */
package fr.pcsoft.wdjava.framework.hf.descriptor;

/**
 * Descripteur complet : colonnes, index, multipliant et pile des colonnes/index parents.
 */
public class FullDescriptor extends SimpleDescriptor
{
	protected String owner = "";
	protected String columnDescriptor = "";
	protected String columns = "";
	protected String index = "";
	protected String multiplier = "";
	protected String parentStack = "";

	public FullDescriptor(String p_bdd, String p_possesseur, String p_table)
	{
		super(p_bdd, p_table);
		this.owner = p_possesseur;
	}

	public FullDescriptor(String p_bdd, String p_possesseur, String p_table, String p_descripteurColonne, String p_colonnes,
			String p_index, String p_multipliant, String p_pileParentColonneParentIndex)
	{
		// Hands base, owner and table to the three-argument constructor before it stores the other
		// five strings.
		this(p_bdd, p_possesseur, p_table);
		this.columnDescriptor = p_descripteurColonne;
		this.columns = p_colonnes;
		this.index = p_index;
		this.multiplier = p_multipliant;
		this.parentStack = p_pileParentColonneParentIndex;
	}
}
