/*
 * Converts bytes to and from Base64 text through Base64Encoder and Base64Decoder, turning their
 * IOException into IllegalArgumentException. It also holds shared string helpers:
 * wildcard-to-regex conversion, MessageFormat formatting, replacement, padding, check digits and
 * accent removal. Conversions between characters and bytes use Converter and the project charset.
 * All methods are static and keep no state.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.Normalizer;

/**
 * Codage base 64 et utilitaires sur les chaînes (remplacements, formatage, normalisation...).
 * <br>Les autres utilitaires de chaînes (StringHelper, StringTools, StringUtil, ChaineUtil) renvoient ici
 * pour les traitements qu'ils partagent.
 */
public class Base64
{
	/**
	 * Code des octets en base 64.
	 */
	public static String encode(byte[] data)
	{
		try
		{
			// The encoder's bytes are read as US-ASCII, one character per byte.
			return new String(Base64Encoder.encode(data), StandardCharsets.US_ASCII);
		}
		catch (IOException e)
		{
			// The checked IOException is rethrown unchecked with its cause attached.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * Code en base 64 les octets de la chaîne (jeu de caractères du projet).
	 */
	public static String encode(String s)
	{
		// The text is converted to bytes with the project charset, so the same text can encode
		// differently under another charset.
		return encode(Converter.stringToDefaultBytes(s));
	}

	/**
	 * Décode une chaîne en base 64.
	 */
	public static byte[] decode(String s)
	{
		try
		{
			return Base64Decoder.decode(s.getBytes(StandardCharsets.US_ASCII));
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * Convertit un octet en caractère selon le jeu de caractères du projet.
	 */
	public static char decodeByte(int b)
	{
		// The cast keeps only the low 8 bits, so 0x1E9 is read as 0xE9.
		return Converter.decodeBytes(new byte[] {(byte) b}).charAt(0);
	}

	/**
	 * Transforme un nom générique (* : suite quelconque de caractères, ? : un caractère) en expression régulière.
	 * 
	 * @param bComplet vrai pour que l'expression porte sur toute la chaîne
	 */
	public static String toRegex(String sGenerique, boolean bComplet)
	{
		final StringBuilder sb = new StringBuilder(bComplet ? "^" : "");
		final int nb = sGenerique.length();
		for (int i = 0; i < nb; i++)
		{
			final char c = sGenerique.charAt(i);
			if (c == '*')
			{
				sb.append(".*");
			}
			else if (c == '?')
			{
				sb.append('.');
			}
			else
			{
				// Every other character is quoted, so regex metacharacters such as '.' or '('
				// match literally. For example, "a*.txt" keeps its dot literal.
				sb.append(java.util.regex.Pattern.quote(String.valueOf(c)));
			}
		}
		// With bComplet, the ^ and $ anchors make the pattern cover the whole name rather than a
		// part of it.
		return bComplet ? sb.append('$').toString() : sb.toString();
	}

	/**
	 * Construit une chaîne : {0}, {1}... sont remplacés par les paramètres, comme dans les messages de WDMSG.
	 */
	public static String format(String sFormat, String[] tabParametres)
	{
		// Single quotes are doubled because MessageFormat treats a quote as the start of literal
		// text; otherwise "l'{0}" would print "l{0}" unchanged.
		return MessageFormat.format(sFormat.replace("'", "''"), (Object[]) tabParametres);
	}

	/**
	 * Formate un nombre sans notation scientifique (voir {@link Converter#formatNumber(double, int)}).
	 */
	public static String format(double dValeur, int nFormat)
	{
		return Converter.formatNumber(dValeur, nFormat);
	}

	/**
	 * Assemble les parties d'un message, une par ligne.
	 */
	public static String joinArgs(String... tabParties)
	{
		return StringHelper.join(tabParties, "\n");
	}

	/**
	 * Remplace toutes les occurrences d'une chaîne. Une chaîne recherchée vide laisse la chaîne inchangée.
	 */
	public static String replace(String s, String sRecherche, String sRemplacement)
	{
		// String.replace with an empty target would insert the replacement between every
		// character, hence the guard.
		return sRecherche.length() == 0 ? s : s.replace(sRecherche, sRemplacement);
	}

	/**
	 * Remplace chaque caractère de la liste recherchée par le caractère de même rang de la liste de remplacement
	 * (supprimé s'il n'en a pas).
	 */
	public static String replaceChars(String s, String sCaracteres, String sRemplacements)
	{
		final StringBuilder sb = new StringBuilder(s.length());
		final int nb = s.length();
		for (int i = 0; i < nb; i++)
		{
			final char c = s.charAt(i);
			// With duplicates in the list, only the first rank counts. A character past the end of
			// the replacement list is dropped, so replaceChars("abc", "ab", "x") gives "xc".
			final int nRang = sCaracteres.indexOf(c);
			if (nRang == -1)
			{
				sb.append(c);
			}
			else if (nRang < sRemplacements.length())
			{
				sb.append(sRemplacements.charAt(nRang));
			}
		}
		return sb.toString();
	}

	/**
	 * Complète la chaîne à gauche avec le motif jusqu'à la taille demandée. Un motif vide laisse la chaîne inchangée.
	 */
	public static String padLeft(String s, int nTaille, String sMotif)
	{
		// An empty pattern would never make the loop below grow, so it returns early.
		if (sMotif.length() == 0)
		{
			return s;
		}
		final StringBuilder sb = new StringBuilder();
		while (sb.length() + s.length() < nTaille)
		{
			sb.append(sMotif);
		}
		// Whole repetitions are cut to the exact missing length. For example, "7" padded to 4 with
		// "ab" builds "abab", keeps "aba" and gives "aba7". A string already long enough is
		// returned untruncated.
		sb.setLength(Math.max(0, nTaille - s.length()));
		return sb.append(s).toString();
	}

	/**
	 * Met la première lettre en majuscule.
	 */
	public static String capitalize(String s)
	{
		// Only the first UTF-16 char is uppercased; the rest is left as it is.
		return s.length() == 0 ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	/**
	 * Calcule la clé d'un code EAN (UPC) : les chiffres sont pondérés 3, 1, 3... depuis la droite.
	 */
	public static String checkDigit(String sChiffres)
	{
		int nSomme = 0;
		int nPoids = 3;
		for (int i = sChiffres.length() - 1; i >= 0; i--)
		{
			// Non-digit characters are skipped without shifting the weights, so spaces or dashes
			// in the code do not change the key.
			final int nChiffre = Character.digit(sChiffres.charAt(i), 10);
			if (nChiffre >= 0)
			{
				nSomme += nChiffre * nPoids;
				// The weight alternates between 3 and 1, starting with 3 on the rightmost digit.
				nPoids = 4 - nPoids;
			}
		}
		// For "12", the sum is 2*3 + 1*1 = 7, giving 3. The outer %10 turns a sum that is a
		// multiple of 10 into 0 instead of 10.
		return String.valueOf((10 - nSomme % 10) % 10);
	}

	/**
	 * Supprime les accents (et les autres signes diacritiques).
	 */
	public static String normalize(String s)
	{
		// NFD splits accented letters into a base letter plus combining marks, and those marks are
		// then removed.
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}
}
