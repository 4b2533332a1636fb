/*
 * Dialog string helpers: removes shortcut markers from button labels and delegates replacement,
 * padding and joining to shared helpers.
 */
package fr.pcsoft.wdjava.framework.util;

/**
 * Utilitaires de chaînes des boîtes de dialogue.
 */
public class StringHelper
{
	/**
	 * Ajoute un libellé de bouton sans ses marques de raccourci : un &amp; isolé est retiré, &amp;&amp; donne &amp;.
	 */
	public static void appendLabel(String sLibelle, StringBuffer sb)
	{
		final int nb = sLibelle.length();
		for (int i = 0; i < nb; i++)
		{
			final char c = sLibelle.charAt(i);
			if (c == '&')
			{
				// "&&" writes a single '&' and skips the second one, while a lone '&', even at the
				// end, is dropped. For example, "&Save && Exit" gives "Save & Exit".
				if (i + 1 < nb && sLibelle.charAt(i + 1) == '&')
				{
					sb.append('&');
					i++;
				}
			}
			else
			{
				sb.append(c);
			}
		}
	}

	public static String replace(String s, String sRecherche, String sRemplacement)
	{
		return Base64.replace(s, sRecherche, sRemplacement);
	}

	public static String pad(String s, int nTaille, String sMotif)
	{
		return StringTools.pad(s, nTaille, sMotif);
	}

	/**
	 * Assemble les chaînes avec le séparateur.
	 */
	public static String join(String[] tabChaines, String sSeparateur)
	{
		// String.join puts the separator only between elements; an empty array gives an empty
		// string.
		return String.join(sSeparateur, tabChaines);
	}
}
