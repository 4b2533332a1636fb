/*
 * Two static calls that hand normalised names and formatted messages straight on to Base64.
 */
package fr.pcsoft.wdjava.framework.util;

/**
 * Utilitaires de chaînes des sources de données (noms normalisés, messages).
 */
public class StringUtil
{
	public static String normalize(String s)
	{
		return Base64.normalize(s);
	}

	public static String format(String sFormat, String[] tabParametres)
	{
		return Base64.format(sFormat, tabParametres);
	}
}
