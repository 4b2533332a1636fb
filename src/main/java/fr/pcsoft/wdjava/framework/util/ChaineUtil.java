/*
 * Provides replacement that can ignore case, delegating the case-sensitive and empty-search cases
 * to Base64.replace, and splits tab-separated lists.
 */
package fr.pcsoft.wdjava.framework.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utilitaires de chaînes des dates et des chemins.
 */
public class ChaineUtil
{
	/**
	 * Remplace toutes les occurrences d'une chaîne. Une chaîne recherchée vide laisse la chaîne inchangée.
	 * 
	 * @param bSensibleCasse faux pour ignorer la casse dans la recherche
	 */
	public static String replaceAll(String s, String sRecherche, String sRemplacement, boolean bSensibleCasse)
	{
		if (bSensibleCasse || sRecherche.length() == 0)
		{
			return Base64.replace(s, sRecherche, sRemplacement);
		}
		// LITERAL keeps the search text from being read as a regex. quoteReplacement keeps '$' and
		// '\' in the replacement literal. UNICODE_CASE extends case folding beyond ASCII.
		return Pattern.compile(sRecherche, Pattern.LITERAL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(s)
				.replaceAll(Matcher.quoteReplacement(sRemplacement));
	}

	/**
	 * Découpe une liste d'éléments séparés par des tabulations (séparateur par défaut des listes WLangage).
	 */
	public static String[] split(String s)
	{
		// The -1 limit keeps trailing empty elements, so "a\t\t" gives three elements and an empty
		// string gives one empty element.
		return s.split("\t", -1);
	}
}
