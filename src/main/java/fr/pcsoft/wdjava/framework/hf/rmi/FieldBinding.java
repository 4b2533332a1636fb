/*
 * Serializable binding of a record field that caches the engine's identifier for the field, with
 * -1 meaning not yet known. resolveRubriqueId asks the engine only while the cache holds -1, and
 * refreshRubriqueId always asks again, passing the engine context, the file and the field name.
 */
package fr.pcsoft.wdjava.framework.hf.rmi;

import fr.pcsoft.wdjava.api.WDHF.WDHF;

import java.io.Serializable;

/**
 * Liaison d'une rubrique d'un enregistrement (indice dans les valeurs, type) à son identifiant dans le moteur HF.
 */
public class FieldBinding implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected int index;
	protected int type;
	protected String name;
	private long rubriqueId = -1L;

	public int getIndex()
	{
		return index;
	}

	public int getType()
	{
		return type;
	}

	/**
	 * @return l'identifiant de la rubrique dans le moteur (-1 s'il n'est pas connu)
	 */
	public long getRubriqueId()
	{
		return rubriqueId;
	}

	/**
	 * Renvoie l'identifiant de la rubrique dans le fichier indiqué, en le demandant au moteur s'il n'est pas connu.
	 */
	public long resolveRubriqueId(WDHF p_wdhf, long p_file)
	{
		// If the engine itself answers -1, the cache stays unknown and the next call asks again.
		if (rubriqueId == -1L)
		{
			refreshRubriqueId(p_wdhf, p_file);
		}
		return rubriqueId;
	}

	/**
	 * Redemande au moteur l'identifiant de la rubrique dans le fichier indiqué.
	 */
	public void refreshRubriqueId(WDHF p_wdhf, long p_file)
	{
		rubriqueId = p_wdhf.jniGetIdRubriqueHF(p_wdhf.getContext(), p_file, name);
	}
}
