/*
 * Splits text into lines and reduces line endings to \n.
 */
package fr.pcsoft.wdjava.framework.util;

/**
 * Utilitaires de découpage de texte en lignes.
 */
public class StringUtils
{
	/**
	 * Découpe le texte aux sauts de ligne (\n).
	 */
	public static String[] splitLines(String s)
	{
		// The limit -1 keeps trailing empty strings, so "a\nb\n" gives three lines, the last one
		// empty.
		return s.split("\n", -1);
	}

	/**
	 * Ramène les fins de ligne \r\n et \r à \n.
	 */
	public static String normalizeNewlines(String s)
	{
		// \r\n is replaced first, or each one would become two line breaks.
		return s.replace("\r\n", "\n").replace('\r', '\n');
	}
}
