/*
 * Holds a WL string as Java text, with an optional raw byte buffer. A string built from bytes
 * returns those exact bytes from getDonneeBinaire until a setter or razVariable clears the buffer;
 * after that, the bytes are re-encoded from the text with getCharset(). Numeric and boolean
 * conversions go through Converter. Concatenation creates its result with creerWDChaineFromString,
 * which subclasses override to keep their own type. Comparison is done on the text.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.util.CharsetLocale;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Classe de stockage d'une information de type "Chaîne".
 * <br>Les octets sont convertis avec le jeu de caractères de la chaîne ({@link #getCharset()}) ; une chaîne construite
 * sur des octets (un hash, une donnée binaire) les rend tels quels tant que sa valeur n'est pas changée.
 */
public class WDChaine extends WDOperand
{
	private String value;
	/**
	 * This stays null except for strings built from a byte array; every setter resets it so the
	 * bytes cannot fall out of step with the text.
	 */
	private byte[] octets = null;

	public WDChaine()
	{
		this.value = "";
	}

	public WDChaine(String valeur)
	{
		this.value = valeur;
	}

	public WDChaine(WDObjet valeur)
	{
		this.value = valeur.getValeur().getString();
	}

	public WDChaine(byte[] valeur)
	{
		this.octets = valeur;
		// The original array is kept as is, so bytes that do not decode cleanly are still returned
		// unchanged by getDonneeBinaire.
		this.value = Converter.decodeBytesWithCharset(valeur, getCharset());
	}

	public WDChaine(InputStream flux)
	{
		// The text starts empty, so a read failure leaves an empty string after the error is
		// reported; the bytes read are not kept.
		this.value = "";
		try
		{
			this.value = Converter.decodeBytesWithCharset(flux.readAllBytes(), getCharset());
		}
		catch (IOException e)
		{
			WDErreurManager.handleException(e);
		}
	}

	public WDChaine(char c)
	{
		this.value = String.valueOf(c);
	}

	public WDChaine(int i)
	{
		this.value = String.valueOf(i);
	}

	public WDChaine(long l)
	{
		this.value = String.valueOf(l);
	}

	public WDChaine(double d)
	{
		// Doubles and booleans are formatted by WDReel and WDBooleen, so a boolean becomes "1" or
		// "0".
		this.value = new WDReel(d).getString();
	}

	public WDChaine(boolean b)
	{
		this.value = new WDBooleen(b).getString();
	}

	/**
	 * @return le code du type chaîne par défaut du projet : ses chaînes sont ANSI (WDChaineA)
	 */
	public static int getTypeChaineAnsiOuUnicode()
	{
		// This matches WDChaineA.getTypeVar().
		return 19;
	}

	/**
	 * Compare deux contenus binaires octet par octet (octets non signés), puis par la taille.
	 * 
	 * @return 0 si les contenus sont égaux, un nombre négatif ou positif sinon
	 */
	public static int comparerDonneeBinaire(byte[] donnee1, byte[] donnee2)
	{
		final int taille = Math.min(donnee1.length, donnee2.length);
		for (int i = 0; i < taille; i++)
		{
			if (donnee1[i] != donnee2[i])
			{
				// The bytes are compared as unsigned values: 0xF0 against 0x10 gives 240 - 16 =
				// 224, where a signed comparison would give -16 - 16.
				return (donnee1[i] & 0xFF) - (donnee2[i] & 0xFF);
			}
		}
		// With one array a prefix of the other, the shorter one is smaller: {1,2} against {1,2,3}
		// gives -1.
		return donnee1.length - donnee2.length;
	}

	protected WDChaine creerWDChaineFromBuffer(byte[] valeur)
	{
		return new WDChaine(valeur);
	}

	@Override
	protected WDChaine creerWDChaineFromString(String valeur)
	{
		return new WDChaine(valeur);
	}

	/**
	 * @return le nom Java du jeu de caractères de la chaîne
	 */
	public String getCharset()
	{
		return CharsetLocale.getCharsetName();
	}

	/**
	 * Lecture tolérante d'un réel (signe, décimales, exposant) : la lecture s'arrête au premier caractère invalide.
	 */
	public double atof()
	{
		return Converter.parseDouble(this.value);
	}

	/**
	 * @return la taille de la chaîne en octets
	 */
	public int sizeOf()
	{
		// The size counts encoded bytes, not characters, so it depends on the charset: "é" takes
		// one byte in a single-byte charset and two in UTF-8.
		return getDonneeBinaire().length;
	}

	@Override
	protected double compare(WDObjet autre)
	{
		// The comparison follows String.compareTo on the other value's text, so it is
		// case-sensitive and works character by character: "10" comes before "9".
		return this.value.compareTo(autre.getValeur().getString());
	}

	@Override
	public String getString()
	{
		return this.value;
	}

	@Override
	public byte[] getDonneeBinaire()
	{
		return this.octets != null ? this.octets : Converter.stringToBytes(this.value, getCharset());
	}

	@Override
	public int getInt()
	{
		return Converter.parseIntLenient(this.value);
	}

	@Override
	public long getLong()
	{
		return Converter.parseLong(this.value);
	}

	@Override
	public double getDouble()
	{
		return atof();
	}

	@Override
	public boolean getBoolean()
	{
		// Truth is decided on the text by Converter.isNonZero; an empty string is also isNull.
		return Converter.isNonZero(this.value);
	}

	@Override
	public BigDecimal getMonetaire()
	{
		return Converter.toBigDecimal(this.value);
	}

	@Override
	public long getDuree()
	{
		return getLong();
	}

	@Override
	public String getDate()
	{
		// The date and time getters return the raw text, so callers such as WDDate parse it
		// themselves.
		return this.value;
	}

	@Override
	public String getHeure()
	{
		return this.value;
	}

	@Override
	public String getDateHeure()
	{
		return this.value;
	}

	@Override
	public int getTypeVar()
	{
		return 28;
	}

	@Override
	public boolean isChaine()
	{
		return true;
	}

	@Override
	public boolean isNull()
	{
		return this.value.length() == 0;
	}

	/**
	 * Concaténation ; une chaîne optionnelle n'est ajoutée que si la chaîne ne se termine pas déjà par elle.
	 */
	@Override
	public WDOperand opPlus(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		final String sAjout = valeur.getString();
		// Only an optional right operand is dropped: "abc" + optional "c" stays "abc", while "abc"
		// + optional "x" gives "abcx"; a plain "c" is always appended.
		if (valeur instanceof WDChaineOptionnelle && this.value.endsWith(sAjout))
		{
			// A new object is returned even when nothing is added, so the result never aliases
			// this string.
			return creerWDChaineFromString(this.value);
		}
		return creerWDChaineFromString(this.value + sAjout);
	}

	@Override
	public void razVariable()
	{
		this.octets = null;
		this.value = "";
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.octets = null;
		this.value = valeur.getValeur().getString();
	}

	@Override
	public void setValeur(String valeur)
	{
		this.octets = null;
		this.value = valeur;
	}
}
