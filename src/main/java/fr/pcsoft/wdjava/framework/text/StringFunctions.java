/*
 * Implements the WLangage string functions on WDObjet values: charset conversions between Unicode,
 * ANSI alphabets and UTF-8, character codes, extraction, search, replacement and comparison. Every
 * search goes through chercher and trouveEn, which apply the case-insensitive and whole-word
 * option bits. Counting, occurrence lookup and replacement call chercher in a loop and resume
 * after each whole match, so matches never overlap. String results are wrapped by chaineDuType in
 * the same Unicode or non-Unicode type as the argument's value. Negative sizes and positions below
 * 1 raise StringFunctionException.
 */
package fr.pcsoft.wdjava.framework.text;

import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDChaineU;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.util.CharsetLocale;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Traitements des fonctions WLangage de manipulation de chaînes.
 * <br>Les positions rendues aux fonctions WLangage commencent à 1.
 */
public class StringFunctions
{
	// Options des recherches (position, occurrences, remplacement, taille commune), celles de chaineOccurrence
	private static final int MOT_COMPLET = 2;
	/**
	 * These are tested as bit masks, so an options value may combine both; any other bits are
	 * ignored here.
	 */
	private static final int SANS_CASSE = 4;

	/**
	 * Décode un buffer UTF-8 vers une chaîne de l'alphabet donné.
	 */
	public static WDChaine fromUtf8(WDObjet objet, int alphabet)
	{
		// The bytes are decoded as UTF-8, then round-tripped through the alphabet's charset, so
		// the result keeps only what that charset can encode.
		return new WDChaine(versAlphabet(new String(objet.getDonneeBinaire(), StandardCharsets.UTF_8), alphabet));
	}

	/**
	 * Convertit une chaîne Unicode en chaîne ANSI de l'alphabet donné (les caractères absents de l'alphabet sont perdus).
	 */
	public static WDChaine unicodeToAnsi(WDObjet objet, int alphabet)
	{
		return new WDChaine(versAlphabet(objet.getString(), alphabet));
	}

	/**
	 * Convertit une chaîne ANSI, lue dans l'alphabet donné, en chaîne Unicode.
	 */
	public static WDChaine ansiToUnicode(WDObjet objet, int alphabet)
	{
		// The binary content is decoded with the charset mapped from the alphabet id, and the
		// result is always a WDChaineU.
		return new WDChaineU(Converter.decodeBytesWithCharset(objet.getDonneeBinaire(), CharsetLocale.getCharsetNameById(alphabet)));
	}

	/**
	 * Encode une chaîne en UTF-8 : le résultat est le buffer des octets UTF-8.
	 */
	public static WDChaine toUtf8(WDObjet objet, int alphabet)
	{
		// The returned WDChaine holds the raw UTF-8 bytes of the text, not decoded characters.
		return new WDChaine(objet.getString().getBytes(StandardCharsets.UTF_8));
	}

	// Ne garde de la chaîne que ce que l'alphabet peut représenter
	private static String versAlphabet(String s, int alphabet)
	{
		final String charset = CharsetLocale.getCharsetNameById(alphabet);
		// Encoding and then decoding with the same charset keeps each character the charset can
		// represent.
		return Converter.decodeBytesWithCharset(Converter.stringToBytes(s, charset), charset);
	}

	/**
	 * @return le code ANSI du premier caractère (0 pour une chaîne vide)
	 */
	public static int asc(WDObjet objet)
	{
		final String s = objet.getString();
		if (s.length() == 0)
		{
			return 0;
		}
		final char c = s.charAt(0);
		// ASCII characters are returned as they are. Others are encoded with the project charset
		// and the first byte is read unsigned, so a byte 0xE9 gives 233 rather than -23.
		return c < 128 ? c : Converter.stringToDefaultBytes(String.valueOf(c))[0] & 0xFF;
	}

	/**
	 * @return le caractère ANSI de code donné (0 à 255)
	 */
	public static WDChaine charFromCode(int code) throws StringFunctionException
	{
		// The range is one unsigned byte; for example, 256 and -1 are rejected.
		if (code < 0 || code > 255)
		{
			throw new StringFunctionException(String.valueOf(code), "");
		}
		// The byte is decoded with the project charset, so codes 128 to 255 depend on that
		// charset.
		return new WDChaine(Converter.decodeBytes(new byte[] { (byte) code }));
	}

	public static String unicodeChar(int code)
	{
		// Character.toChars gives a surrogate pair for code points above 0xFFFF and throws
		// IllegalArgumentException for invalid code points.
		return new String(Character.toChars(code));
	}

	/**
	 * @return le nombre d'occurrences (sans chevauchement) de la recherche dans la chaîne
	 */
	public static int countOccurrences(WDObjet objet, WDObjet recherche, boolean sansCasse, boolean motComplet)
	{
		final String s = objet.getString();
		final String r = recherche.getString();
		// Converts the two booleans into the bit format that chercher reads.
		final int options = (sansCasse ? SANS_CASSE : 0) | (motComplet ? MOT_COMPLET : 0);
		int nb = 0;
		// Each search restarts after the whole match, so "aaaa" searched for "aa" counts 2. An
		// empty search string counts 0, because chercher returns -1.
		for (int i = chercher(s, r, 0, options); i >= 0; i = chercher(s, r, i + r.length(), options))
		{
			nb++;
		}
		return nb;
	}

	/**
	 * Complète (ou tronque) un buffer à la taille donnée en répétant les octets de remplissage (des zéros sans remplissage).
	 */
	public static byte[] padBinary(byte[] donnees, int taille, byte[] remplissage)
	{
		// A negative size gives an empty buffer instead of failing on the array allocation.
		final byte[] resultat = new byte[Math.max(taille, 0)];
		final int nb = Math.min(donnees.length, resultat.length);
		System.arraycopy(donnees, 0, resultat, 0, nb);
		// Without a fill pattern, the remaining bytes stay at the zeros of the new array. For
		// example, {1,2} padded to 5 with {9,8} gives {1,2,9,8,9}.
		for (int i = nb; i < resultat.length && remplissage.length > 0; i++)
		{
			resultat[i] = remplissage[(i - nb) % remplissage.length];
		}
		return resultat;
	}

	/**
	 * @return le dernier caractère de la chaîne
	 */
	public static String right(String s)
	{
		return s.length() == 0 ? s : s.substring(s.length() - 1);
	}

	/**
	 * @return le premier caractère de la chaîne
	 */
	public static String left(String s)
	{
		return s.length() == 0 ? s : s.substring(0, 1);
	}

	/**
	 * @return les <code>nb</code> derniers caractères
	 */
	public static WDChaine rightPart(WDObjet objet, int nb) throws StringFunctionException
	{
		verifierTaille(nb);
		final String s = objet.getString();
		// The start is clamped to 0, so "abc" with nb 5 returns "abc".
		return chaineDuType(objet, s.substring(Math.max(0, s.length() - nb)));
	}

	/**
	 * @return les <code>nb</code> premiers caractères
	 */
	public static WDChaine leftPart(WDObjet objet, int nb) throws StringFunctionException
	{
		verifierTaille(nb);
		final String s = objet.getString();
		// The end is clamped to the length, so asking for more characters than exist returns the
		// whole string.
		return chaineDuType(objet, s.substring(0, Math.min(nb, s.length())));
	}

	/**
	 * @return le <code>index</code>-ième élément (à partir de 1) de la chaîne découpée par le séparateur, compté
	 *         depuis la fin si <code>sens</code> n'est pas nul ; EOT s'il n'y a pas autant d'éléments
	 */
	public static String extract(WDObjet objet, int index, WDObjet separateur, int sens) throws StringFunctionException
	{
		final String s = objet.getString();
		final String sep = separateur.getString();
		// An index below 1 or an empty separator is rejected before any scan, since an empty
		// separator would match everywhere.
		if (index < 1 || sep.length() == 0)
		{
			throw new StringFunctionException(String.valueOf(index), sep);
		}
		int debut;
		int fin;
		// Forward direction: skips index-1 separators from the start. For example, "a;b;c" with
		// index 2 moves debut to 2 and ends at the next ';' at 3, giving "b".
		if (sens == 0)
		{
			debut = 0;
			for (int n = 1; n < index; n++)
			{
				final int pos = s.indexOf(sep, debut);
				if (pos < 0)
				{
					// Fewer elements than the index returns the EOT constant, not an exception.
					return IWDConstante.STRING_EOT;
				}
				debut = pos + sep.length();
			}
			fin = s.indexOf(sep, debut);
			if (fin < 0)
			{
				// The last element runs to the end of the string.
				fin = s.length();
			}
		}
		else
		{
			fin = s.length();
			for (int n = 1; n < index; n++)
			{
				// Searching from fin - sep.length() finds only a separator that ends at or before
				// fin. For "a;b;c" with index 2, fin goes from 5 to 3, then the previous ';' at 1
				// gives "b".
				final int pos = s.lastIndexOf(sep, fin - sep.length());
				if (pos < 0)
				{
					return IWDConstante.STRING_EOT;
				}
				fin = pos;
			}
			final int pos = s.lastIndexOf(sep, fin - sep.length());
			// With no earlier separator, the element starts at the beginning of the string.
			debut = pos < 0 ? 0 : pos + sep.length();
		}
		return s.substring(debut, fin);
	}

	public static WDChaine reverse(WDObjet objet)
	{
		// StringBuilder.reverse keeps surrogate pairs in order; the result keeps the argument's
		// string type.
		return chaineDuType(objet, new StringBuilder(objet.getString()).reverse().toString());
	}

	public static String toUpper(String s)
	{
		// toUpperCase uses the default locale's rules.
		return s.toUpperCase();
	}

	public static String toLower(String s)
	{
		return s.toLowerCase();
	}

	/**
	 * @return les <code>nb</code> caractères à partir de la position <code>debut</code> (à partir de 1)
	 */
	public static WDChaine middle(WDObjet objet, int debut, int nb) throws StringFunctionException
	{
		if (debut < 1)
		{
			throw new StringFunctionException(String.valueOf(debut), "");
		}
		verifierTaille(nb);
		final String s = objet.getString();
		// The start is clamped to the length, so a start past the end gives an empty string. For
		// example, "abcdef" with debut 2 and nb 3 gives "bcd".
		final int i = Math.min(debut - 1, s.length());
		return chaineDuType(objet, s.substring(i, i + Math.min(nb, s.length() - i)));
	}

	/**
	 * @return la position (à partir de 1) de la recherche à partir de <code>debut</code>, 0 si elle est absente
	 */
	public static int position(WDObjet objet, WDObjet recherche, int debut, int options)
	{
		// Converts between the 1-based API and 0-based indexes; a miss at -1 becomes 0. chercher
		// clamps a debut below 1 to the first character.
		return chercher(objet.getString(), recherche.getString(), debut - 1, options) + 1;
	}

	/**
	 * @return l'indice (à partir de 0) de la <code>occurrence</code>-ième occurrence, -1 si elle est absente
	 */
	public static int positionOccurrence(WDObjet objet, WDObjet recherche, int occurrence, int options) throws StringFunctionException
	{
		if (occurrence < 1)
		{
			throw new StringFunctionException(String.valueOf(occurrence), "");
		}
		final String s = objet.getString();
		final String r = recherche.getString();
		int pos = chercher(s, r, 0, options);
		// The loop stops as soon as an occurrence is missing, keeping -1. For example, "abab"
		// searched for "ab" gives 0, then 2 for occurrence 2.
		for (int n = 1; n < occurrence && pos >= 0; n++)
		{
			pos = chercher(s, r, pos + r.length(), options);
		}
		return pos;
	}

	/**
	 * Remplace toutes les occurrences de la recherche.
	 */
	public static WDChaine replace(WDObjet objet, WDObjet recherche, WDObjet remplacement, int options)
	{
		final String s = objet.getString();
		final String r = recherche.getString();
		final StringBuilder resultat = new StringBuilder();
		int debut = 0;
		// Resuming at debut, after the previous match, means the inserted replacement text is
		// never searched again. An empty search matches nothing, so the text comes back unchanged.
		for (int i = chercher(s, r, 0, options); i >= 0; i = chercher(s, r, debut, options))
		{
			resultat.append(s, debut, i).append(remplacement.getString());
			debut = i + r.length();
		}
		// The text after the last match is appended here; with no match, this is the whole string.
		return chaineDuType(objet, resultat.append(s.substring(debut)).toString());
	}

	public static String repeat(String s, int nb)
	{
		final StringBuilder resultat = new StringBuilder();
		// A zero or negative count gives an empty string.
		for (int i = 0; i < nb; i++)
		{
			resultat.append(s);
		}
		return resultat.toString();
	}

	/**
	 * Supprime de la chaîne tous les caractères donnés.
	 */
	public static String removeChars(String s, String caracteres)
	{
		final StringBuilder resultat = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			// A character is kept only if it is absent from the list; an empty list keeps
			// everything.
			if (caracteres.indexOf(s.charAt(i)) < 0)
			{
				resultat.append(s.charAt(i));
			}
		}
		return resultat.toString();
	}

	/**
	 * Supprime les espaces (et les caractères de contrôle) au début et à la fin de la chaîne.
	 */
	public static String trim(String s)
	{
		// String.trim removes every character at or below U+0020 at both ends.
		return s.trim();
	}

	/**
	 * @return la taille en caractères d'une chaîne, en octets d'un buffer
	 */
	public static int size(WDObjet objet)
	{
		// getValeur resolves the underlying value first, so the binary-or-string check applies to
		// that value.
		final WDObjet valeur = objet.getValeur();
		return valeur.isMemoBinaire() ? valeur.getDonneeBinaire().length : valeur.getString().length();
	}

	/**
	 * @return le nombre de caractères communs au début des deux chaînes
	 */
	public static int commonLength(WDObjet premiere, WDObjet seconde, int options)
	{
		final String s1 = premiere.getString();
		final String s2 = seconde.getString();
		final int max = Math.min(s1.length(), s2.length());
		int nb = 0;
		// Compares one character at a time up to the shorter length. With SANS_CASSE, "Abc" and
		// "abd" share 2 characters.
		while (nb < max && s1.regionMatches((options & SANS_CASSE) == SANS_CASSE, nb, s2, nb, 1))
		{
			nb++;
		}
		return nb;
	}

	/**
	 * @return <code>true</code> si toute la chaîne vérifie l'expression régulière
	 */
	public static boolean matchesRegex(String s, String expression) throws StringFunctionException
	{
		try
		{
			// Pattern.matches requires the whole string to match and compiles the expression on
			// every call.
			return Pattern.matches(expression, s);
		}
		catch (PatternSyntaxException e)
		{
			// The syntax error's description becomes the message and the expression the detail.
			throw new StringFunctionException(e.getDescription(), expression);
		}
	}

	// Une taille négative est une erreur
	private static void verifierTaille(int nb) throws StringFunctionException
	{
		if (nb < 0)
		{
			throw new StringFunctionException(String.valueOf(nb), "");
		}
	}

	// Chaîne du même type (Unicode ou non) que l'objet d'origine
	private static WDChaine chaineDuType(WDObjet objet, String s)
	{
		// Tests the resolved value, not the wrapper passed in, to choose WDChaineU or WDChaine.
		return objet.getValeur() instanceof WDChaineU ? new WDChaineU(s) : new WDChaine(s);
	}

	// Indice (à partir de 0) de la recherche à partir de l'indice debut ; -1 si elle est absente ou vide
	private static int chercher(String s, String r, int debut, int options)
	{
		// An empty search never matches. This stops the callers' loops, which advance by
		// r.length(), from repeating on the same index.
		if (r.length() == 0)
		{
			return -1;
		}
		final boolean sansCasse = (options & SANS_CASSE) == SANS_CASSE;
		final boolean motComplet = (options & MOT_COMPLET) == MOT_COMPLET;
		// A negative start is treated as 0. The bound stops where r no longer fits, and a start
		// past that point returns -1 at once.
		for (int i = Math.max(debut, 0); i <= s.length() - r.length(); i++)
		{
			if (trouveEn(s, r, i, sansCasse, motComplet))
			{
				return i;
			}
		}
		return -1;
	}

	private static boolean trouveEn(String s, String r, int i, boolean sansCasse, boolean motComplet)
	{
		if (!s.regionMatches(sansCasse, i, r, 0, r.length()))
		{
			return false;
		}
		final int fin = i + r.length();
		// For a whole word, the characters just before and after must not be letters or digits.
		// For example, "car" is found in "a car." but not in "cart".
		return !motComplet || ((i == 0 || !Character.isLetterOrDigit(s.charAt(i - 1)))
				&& (fin == s.length() || !Character.isLetterOrDigit(s.charAt(fin))));
	}
}
