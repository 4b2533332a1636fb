/*
 * Static helpers for the string functions: a comparison reduced to its sign, right padding or
 * truncation to a fixed width, and three calls that hand straight on to Base64.
 */
package fr.pcsoft.wdjava.framework.util;

/**
 * Utilitaires des fonctions chaînes du WLangage (ChaîneCompare, ChaîneConstruit, Complète...).
 */
public class StringTools
{
	/**
	 * Compare deux chaînes ; l'option 4 ignore la casse, comme pour les recherches (ChaîneOccurrence).
	 * 
	 * @return -1, 0 ou 1
	 */
	public static int compare(String s1, String s2, int nOptions)
	{
		// Integer.signum maps any difference to -1, 0 or 1: compare("a", "B", 4) gives -1, while
		// with option 0 'a' (97) sorts after 'B' (66) and the result is 1.
		return Integer.signum((nOptions & 4) == 4 ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2));
	}

	public static String build(String sFormat, String[] tabParametres)
	{
		return Base64.format(sFormat, tabParametres);
	}

	/**
	 * Les options de mise en forme ne sont décrites nulle part dans le projet : la chaîne est rendue telle quelle,
	 * comme ChaîneFormate sans option.
	 */
	public static String format(String s, int nOptions)
	{
		return s;
	}

	/**
	 * Complète la chaîne à droite avec le motif jusqu'à la taille demandée, ou la tronque à cette taille.
	 * Un motif vide ne complète pas.
	 */
	public static String pad(String s, int nTaille, String sMotif)
	{
		if (s.length() >= nTaille)
		{
			// A negative size also lands here, and Math.max keeps substring's end at 0, so the
			// result is empty.
			return s.substring(0, Math.max(0, nTaille));
		}
		// Checked before the loop, because the loop would never end on an empty motif.
		if (sMotif.length() == 0)
		{
			return s;
		}
		final StringBuilder sb = new StringBuilder(s);
		while (sb.length() < nTaille)
		{
			sb.append(sMotif);
		}
		// The last copy of the motif may overshoot, so the builder is cut back: pad("ab", 5, "xy")
		// builds "abxyxy" and returns "abxyx".
		sb.setLength(nTaille);
		return sb.toString();
	}

	public static String removeAccents(String s)
	{
		return Base64.normalize(s);
	}

	/**
	 * Écrit la taille avec le format numérique donné (5182 par défaut, le format que le masque numérique passe aussi).
	 */
	public static String sizeToString(long nTaille, int nFormat)
	{
		return Base64.format(nTaille, nFormat);
	}
}
