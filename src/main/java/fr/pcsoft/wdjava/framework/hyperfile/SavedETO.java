/*
 * Holds a saved file position: the record number, the browse item and the found and out-of-range
 * flags, all fixed by the constructor.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

/**
 * Position sauvegardée dans un fichier : l'enregistrement en cours, la rubrique de parcours et l'état du fichier.
 */
public class SavedETO
{
	final long recordNumber;
	final ColumnDescriptor item;
	final boolean found;
	final boolean outOfRange;

	SavedETO(long p_recordNumber, ColumnDescriptor p_item, boolean p_bFound, boolean p_bOutOfRange)
	{
		this.recordNumber = p_recordNumber;
		this.item = p_item;
		this.found = p_bFound;
		this.outOfRange = p_bOutOfRange;
	}
}
