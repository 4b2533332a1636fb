/*
 * Inserts a separator string into a text at a given index.
 */
package fr.pcsoft.wdjava.framework.util;

/**
 * Utilitaires de texte des conversions.
 */
public class TextUtil
{
	/**
	 * Insère le séparateur à la position donnée.
	 */
	public static String insertSeparator(String s, int nPosition, String sSeparateur)
	{
		// nPosition must lie from 0 to the length: insertSeparator("12345", 2, ".") gives
		// "12.345".
		return s.substring(0, nPosition) + sSeparateur + s.substring(nPosition);
	}
}
