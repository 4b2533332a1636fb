/*
 * Serializable carrier of one HF operation result: the row's values plus three flags, all false
 * until they are set. The values array is stored as given.
 */
package fr.pcsoft.wdjava.framework.hf.rmi;

import java.io.Serializable;

/**
 * Résultat d'une opération HF transmis à l'appelant : les valeurs de l'enregistrement lu et l'état du fichier
 * (opération réussie, enregistrement trouvé, hors fichier).
 */
public class ResultRows implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setValues is called; getValues then returns the same array reference.
	 */
	private Object[] values;
	private boolean success;
	private boolean found;
	private boolean outOfRange;

	public Object[] getValues()
	{
		return values;
	}

	public void setValues(Object[] p_values)
	{
		this.values = p_values;
	}

	public void setSuccess(boolean p_bSuccess)
	{
		this.success = p_bSuccess;
	}

	public void setFound(boolean p_bFound)
	{
		this.found = p_bFound;
	}

	public void setOutOfRange(boolean p_bOutOfRange)
	{
		this.outOfRange = p_bOutOfRange;
	}
}
