/*
 * Ordered list of rows, each one an Object array, with a block-size hint set by the reader.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import java.util.ArrayList;

/**
 * Lignes de résultat lues par un accès base : les valeurs de chaque ligne sont rangées selon la position des
 * rubriques de la source de données.
 */
public class Criteria
{
	private final ArrayList<Object[]> rows = new ArrayList<Object[]>();
	/**
	 * Nombre de lignes à lire par bloc, estimé par l'accès base d'après la taille moyenne des lignes lues.
	 */
	private int bufferSize = 0;

	/**
	 * Range la ligne lue à l'indice indiqué.
	 */
	public void addRow(Object[] p_row, int p_index)
	{
		// ArrayList.add(index, row) inserts the row and shifts the later ones; an index outside
		// 0..size() throws IndexOutOfBoundsException.
		rows.add(p_index, p_row);
	}

	public void setBufferSize(int p_size)
	{
		this.bufferSize = p_size;
	}

	public int size()
	{
		return rows.size();
	}

	public Object[] getRow(int p_index)
	{
		return rows.get(p_index);
	}
}
