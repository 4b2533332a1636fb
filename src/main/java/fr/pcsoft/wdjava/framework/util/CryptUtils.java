/*
 * Maps WLangage type numbers to cipher and digest implementations. The string and file encrypt and
 * decrypt methods pick a cipher through getCipher and turn any failure into a CryptException
 * carrying the exception's text. hash finds the algorithm name by index in DIGESTS and switches to
 * HMAC for types above 10. CRC-16 is computed locally and CRC-32 with java.util.zip.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.exception.CryptException;
import fr.pcsoft.wdjava.framework.exception.MessageException;

import java.util.zip.CRC32;

/**
 * Cryptage, décryptage, hachage et CRC des fonctions WLangage.
 * <br>Types de cryptage : 0 sans cryptage (les chaînes sont seulement encodées en base 64), 1 cryptage rapide (AES),
 * 2 cryptage sécurisé (PBE, par défaut).
 * <br>Types de hachage : 1 à 5 pour MD5, SHA-1, SHA-256, SHA-384 et SHA-512 ; 11 à 15 pour leur HMAC (qui demande
 * une clé).
 */
public class CryptUtils
{
	/**
	 * The order matters: the index is type-1 for plain digests and type-11 for HMAC.
	 */
	private static final String[] DIGESTS = { "MD5", "SHA-1", "SHA-256", "SHA-384", "SHA-512" };
	/**
	 * Offset between a plain digest type and its HMAC type.
	 */
	private static final int HMAC = 10;

	public static String encrypt(String donnees, String motDePasse, int type) throws CryptException
	{
		try
		{
			return getCipher(motDePasse, type).encodeString(donnees);
		}
		catch (Exception e)
		{
			// Any exception, including runtime ones, is converted; only its toString text is kept
			// and the cause is not chained.
			throw new CryptException(e.toString());
		}
	}

	public static String decrypt(String donnees, String motDePasse, int type) throws CryptException
	{
		try
		{
			return getCipher(motDePasse, type).decodeString(donnees);
		}
		catch (Exception e)
		{
			throw new CryptException(e.toString());
		}
	}

	public static void encryptFile(String source, String motDePasse, String destination, int type) throws MessageException
	{
		try
		{
			getCipher(motDePasse, type).encodeFile(FileUtils2.toFile(source), FileUtils2.toFile(destination));
		}
		catch (Exception e)
		{
			throw new CryptException(e.toString());
		}
	}

	public static void decryptFile(String source, String motDePasse, String destination, int type) throws MessageException
	{
		try
		{
			getCipher(motDePasse, type).decodeFile(FileUtils2.toFile(source), FileUtils2.toFile(destination));
		}
		catch (Exception e)
		{
			throw new CryptException(e.toString());
		}
	}

	/**
	 * Calcule le hachage (ou le HMAC avec la clé) d'un buffer.
	 */
	public static byte[] hash(byte[] donnees, int type, String cle) throws CryptException
	{
		// Type 3 gives index 2, SHA-256, and type 13 gives the same index with HMAC. Types 0, 10
		// and 16 fall outside the array and are rejected.
		final int indice = (type > HMAC ? type - HMAC : type) - 1;
		if (indice < 0 || indice >= DIGESTS.length)
		{
			throw new CryptException(String.valueOf(type));
		}
		try
		{
			// Removing the hyphen builds names such as "HmacSHA256" or "HmacMD5", the standard JCA
			// algorithm names.
			DigestBase digest = type > HMAC ? new Hmac("Hmac" + DIGESTS[indice].replace("-", ""), cle)
					: new MessageDigestAlgorithm(DIGESTS[indice]);
			return digest.digest(donnees);
		}
		catch (Exception e)
		{
			throw new CryptException(e.toString());
		}
	}

	/**
	 * CRC-16 (polynôme 0x8005 réfléchi, valeur initiale 0).
	 */
	public static int crc16(byte[] donnees)
	{
		int crc = 0;
		for (byte b : donnees)
		{
			// The mask stops sign extension, so bytes above 127 do not set the upper bits.
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++)
			{
				// 0xA001 is 0x8005 with its bits reversed. Shifting right processes the least
				// significant bit first, and the result always fits in 16 bits.
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		return crc;
	}

	/**
	 * CRC-32 (celui du format zip), sur 4 octets signés.
	 */
	public static int crc32(byte[] donnees)
	{
		CRC32 crc = new CRC32();
		crc.update(donnees);
		// The cast keeps the low 32 bits, so CRC values above 0x7FFFFFFF come back negative.
		return (int) crc.getValue();
	}

	private static FileOperations getCipher(String motDePasse, int type)
	{
		switch (type)
		{
			case 0:
				return new NullCipher();
			case 1:
				return new AesCipher(motDePasse);
			// Any type other than 0 and 1, including unknown values, uses PBE.
			default:
				return new PbeCipher(motDePasse);
		}
	}
}
