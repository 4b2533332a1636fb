/*
 * Maps numeric language and sub-language identifiers to table indexes, message texts and Locale
 * objects, and maps numeric charset constants to charset names and back. Every name, message key
 * and locale part comes from one static array built at class load: each literal passes through
 * toCharBuffer and then xorDecode. Static initializers run in textual order, so that array is
 * filled before charsetName or any lookup uses it. The one piece of mutable shared state is
 * charsetName, which starts as the platform default and changes only through setCharsetName.
 * normalizeId produces constants that getCharsetNameById turns into names, and findCodePage turns
 * those names back into the same constants.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.erreur.FrameworkException;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Classe qui contient les méthodes utilitaires autours des encodages et des
 * locales
 */
public class CharsetLocale implements IWDConstante
{
	/**
	 * Holds 145 slots, 0 to 144, and every method reaches them by fixed position, so inserting or
	 * reordering an entry shifts every lookup after it. Slots 0 to 46 feed getMessage, 47 to 61
	 * are the charset names shared by getCharsetNameById and findCodePage, 62 is the message key
	 * used by setCharsetName, and the later slots serve getLocale. Each element is produced by
	 * toCharBuffer and then xorDecode while the class initializes.
	 */
	private static String[] encodedStrings = {
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")),
			xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer("")), xorDecode(toCharBuffer(""))};

	/**
	 * Méthode permettant de récupérer l'index correspondant à l'ID de la langue
	 * du système passé en paramètre.
	 * 
	 * @param languageSystem
	 *          int Id de la langue du système.
	 * @param subSysteme
	 *          int Id de la sous langue du système.
	 * @return int L'index de la langue, ou 0 si la langue n'est pas reconnue.
	 */
	static public int languageToIndex(int languageSystem, int subSysteme)
	{
		int index;

		// Most languages map straight to one index; languages 4, 9, 12, 22 and 26 also look at the
		// sub-language. getLanguageId undoes this mapping for every index produced here, so both
		// tables must be changed together.
		switch (languageSystem)
		{
			case 1:
				index = 19;
				break;
			case 2:
				index = 21;
				break;
			case 3:
				index = 45;
				break;
			case 4:
				// Only sub-language 1 gives index 22; any other sub-language, including 0, gives
				// 23.
				switch (subSysteme)
				{
					case 1:
						index = 22;
						break;
					default:
						index = 23;
						break; // Chinois simplifié
				}
				break;
			case 5:
				index = 18;
				break;
			case 6:
				index = 6;
				break;
			case 7:
				index = 1;
				break;
			case 8:
				index = 27;
				break;
			case 9: // anglais
				// Sub-languages 1, 3 and 6 each get their own index (2, 4 and 30), and every other
				// sub-language falls back to 3. All four indexes map back to language 9 in
				// getLanguageId.
				switch (subSysteme)
				{
					case 1:
						index = 2;
						break;
					case 3:
						index = 4;
						break;
					case 6:
						index = 30;
						break;
					default:
						index = 3;
						break;
				}
				break;
			case 10:
				index = 7;
				break;
			case 11:
				index = 8;
				break;
			case 12: // français
				switch (subSysteme)
				{
					case 3:
						index = 9;
						break;
					default:
						index = 5;
						break;
				}
				break;
			case 13:
				index = 28;
				break;
			case 14:
				index = 29;
				break;
			case 15:
				index = 10;
				break;
			case 16:
				index = 11;
				break;
			case 17:
				index = 31;
				break;
			case 18:
				index = 24;
				break;
			case 19:
				index = 12;
				break;
			case 20:
				index = 13;
				break;
			case 21:
				index = 34;
				break;
			case 22:
				switch (subSysteme)
				{
					case 1:
						index = 15;
						break;
					default:
						index = 14;
						break;
				}
				break;
			case 24:
				index = 35;
				break;
			case 25:
				index = 16;
				break;
			case 26:
				switch (subSysteme)
				{
					case 2:
					case 3:
						index = 36;
						break;
					default:
						index = 25;
						break;
				}
				break;
			case 27:
				index = 37;
				break;
			case 29:
				index = 17;
				break;
			case 30:
				index = 39;
				break;
			case 31:
				index = 40;
				break;
			case 33:
				index = 46;
				break;
			case 35:
				index = 44;
				break;
			case 36:
				index = 38;
				break;
			case 37:
				index = 26;
				break;
			case 38:
				index = 32;
				break;
			case 39:
				index = 33;
				break;
			case 42:
				index = 41;
				break;
			case 47:
				index = 47;
				break;
			case 54:
				index = 42;
				break;
			case 57:
				index = 50;
				break;
			case 69:
				index = 43;
				break;
			case 70:
				index = 48;
				break;
			case 89:
				index = 49;
				break;
			// Unknown languages, including gaps in the numbering such as 23, 28 and 32, give index
			// 0, which getLanguageId maps back to 0.
			default:
				index = 0;
				break;
		}
		return index;
	}

	/**
	 * Declared after encodedStrings; because static initializers run in order, that array is
	 * already built when this runs. getCharsetName returns it and getCharsetNameById returns it
	 * for constant 255. setCharsetName is the only code that replaces it.
	 */
	private static String charsetName = Charset.defaultCharset().name();

	/**
	 * Methode retournant le nom de l'encodage.
	 * 
	 * @return le nom de l'encodage
	 */
	public final static String getCharsetName()
	{
		return charsetName;
	}

	/**
	 * Methode permettant de convertir une constante en le nom de l'encoadge
	 * correspondant.
	 * 
	 * @param encodeID
	 *          la constante de l'encodage.
	 * @return le nom de l'encodage.
	 */
	public final static String getCharsetNameById(int encodeID)
	{
		String toReturn;
		// Each recognised constant picks a fixed slot from the charset-name range 47 to 61, and
		// findCodePage uses the same slot for the same constant. For example, 65001 reads slot 54,
		// and findCodePage matches slot 54 back to 65001.
		switch (encodeID)
		{
			case 0:
				toReturn = encodedStrings[51];
				break;

			case 128:
				toReturn = encodedStrings[55];
				break;

			case 129:
				toReturn = encodedStrings[53];
				break;

			case 134:
				toReturn = encodedStrings[56];
				break;

			case 136:
				toReturn = encodedStrings[59];
				break;

			case 161:
				toReturn = encodedStrings[48];
				break;

			case 162:
				toReturn = encodedStrings[60];
				break;

			case 163:
				toReturn = encodedStrings[58];
				break;

			case 177:
				toReturn = encodedStrings[57];
				break;

			case 178:
				toReturn = encodedStrings[61];
				break;

			case 186:
				toReturn = encodedStrings[47];
				break;

			case 204:
				toReturn = encodedStrings[50];
				break;

			case 222:
				toReturn = encodedStrings[52];
				break;

			case 238:
				toReturn = encodedStrings[49];
				break;

			case 255:
				// Only constant 255 follows the name chosen through setCharsetName, so a caller
				// that changed the charset sees the change only through this value or
				// getCharsetName.
				toReturn = charsetName;
				break;

			case 65001:
				toReturn = encodedStrings[54];
				break;

			default:
				// Any constant not listed, such as 127 returned by findCodePage for an unknown
				// name, gives the platform default charset read fresh here, not charsetName. The
				// result therefore ignores setCharsetName.
				toReturn = Charset.defaultCharset().name();
				break;
		}
		return toReturn;
	}

	/**
	 * Methode permettant de changer l'encodage à utiliser par les chaînes de
	 * caractères.
	 * 
	 * @param name
	 *          nom de l'encodage à utiliser.
	 * @throws FrameworkException
	 *           si le nom de l'encodage passé en paramètre n'est pas correct, une
	 *           exception est levée.
	 */
	public final static void setCharsetName(String name) throws FrameworkException
	{
    // The name is stored only when the runtime supports it. A syntactically illegal name makes
    // Charset.isSupported throw IllegalCharsetNameException, and a null name makes it throw
    // IllegalArgumentException, before either branch runs.
    if (Charset.isSupported(name))
    {
			charsetName = name;
    }
    else
    {
      // On an unsupported name charsetName keeps its previous value, and the message text is
      // fetched from WDMSG using slot 62 as the key.
      throw new FrameworkException(WDMSG.getMessage(encodedStrings[62]));
    }
	}

	/**
	 * Folds an identifier into one of the charset constants that getCharsetNameById accepts.
	 * Several inputs share a constant; for example, 2, 25 and 34 all give 204. Every possible
	 * result is a case in getCharsetNameById, and 136 is never produced here.
	 */
	public static int normalizeId(int encodeID)
	{
		switch (encodeID)
		{
			case 1:
				return 178;

			case 2:
			case 25:
			case 34:
				return 204;

			case 4:
				return 134;

			// Thirteen inputs collapse to 238, the largest group in this table.
			case 5:
			case 14:
			case 21:
			case 24:
			case 26:
			case 27:
			case 28:
			case 35:
			case 36:
			case 43:
			case 47:
			case 55:
			case 67:
				return 238;

			case 8:
				return 161;

			case 13:
				return 177;

			case 17:
				return 128;

			case 18:
				return 129;

			case 30:
				return 222;

			case 31:
				return 162;

			case 37:
			case 38:
			case 39:
				return 186;

			case 42:
				return 163;

			case 57:
			case 69:
			case 70:
			case 89:
				return 65001;

			// Unlisted inputs give 0, which getCharsetNameById resolves through slot 51 rather
			// than through its platform-default branch.
			default:
				return 0;
		}
	}

	/**
	 * Permet d'obtenir la constante correspondant à la page de code système
	 * passée en paramètre.
	 * 
	 * @param codePageName
	 *          la page de code système
	 * @return l'id de la constante correspondant, ou 127 si la page n'a pas été
	 *         reconnue
	 */
	public final static int findCodePage(String codePageName)
	{
		int result;

		// The checks run in sequence with case-insensitive comparison, and the first matching slot
		// wins. A null name throws NullPointerException on this first comparison. Each branch
		// returns the constant whose getCharsetNameById case reads the same slot, so each of these
		// 15 constants survives a round trip through a name.
		if (codePageName.equalsIgnoreCase(encodedStrings[51]))
		{
			result = 0;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[61]))
		{
			result = 178;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[47]))
		{
			result = 186;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[56]))
		{
			result = 134;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[59]))
		{
			result = 136;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[53]))
		{
			result = 129;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[49]))
		{
			result = 238;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[48]))
		{
			result = 161;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[57]))
		{
			result = 177;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[55]))
		{
			result = 128;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[54]))
		{
			result = 65001;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[50]))
		{
			result = 204;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[52]))
		{
			result = 222;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[60]))
		{
			result = 162;
		}
		else if (codePageName.equalsIgnoreCase(encodedStrings[58]))
		{
			result = 163;
		}
		else
		{
			// No match gives 127. getCharsetNameById has no case for 127, so that value turns back
			// into the platform default charset.
			result = 127;
		}

		return result;
	}

	/**
	 * Uses the same language and sub-language split as languageToIndex and looks the text up in
	 * WDMSG by a key from slots 0 to 46, one slot per branch. Languages 35 and 47, which
	 * languageToIndex accepts, have no branch here.
	 */
	public static final String getMessage(int languageId, int subLanguageId)
	{
		String message;
		switch (languageId)
		{
			case 1:
				message = WDMSG.getText(encodedStrings[9]);
				break;
			case 2:
				message = WDMSG.getText(encodedStrings[46]);
				break;
			case 3:
				message = WDMSG.getText(encodedStrings[38]);
				break;
			case 4:
				// As in languageToIndex, only sub-language 1 selects a separate text for language
				// 4.
				switch (subLanguageId)
				{
					case 1:
						message = WDMSG.getText(encodedStrings[1]);
						break;
					default:
						message = WDMSG.getText(encodedStrings[36]);
						break;
				}
				break; // Chinois
			case 5:
				message = WDMSG.getText(encodedStrings[6]);
				break;
			case 6:
				message = WDMSG.getText(encodedStrings[42]);
				break;
			case 7:
				message = WDMSG.getText(encodedStrings[34]);
				break; // Allemand
			case 8:
				message = WDMSG.getText(encodedStrings[43]);
				break;
			case 9:
				switch (subLanguageId)
				{
					case 1:
						message = WDMSG.getText(encodedStrings[0]);
						break;
					case 3:
						message = WDMSG.getText(encodedStrings[19]);
						break;
					case 6:
						message = WDMSG.getText(encodedStrings[4]);
						break;
					default:
						message = WDMSG.getText(encodedStrings[37]);
						break;
				}
				break; // Anglais
			case 10:
				message = WDMSG.getText(encodedStrings[39]);
				break;
			case 11:
				message = WDMSG.getText(encodedStrings[14]);
				break;
			case 12:
				switch (subLanguageId)
				{
					case 3:
						message = WDMSG.getText(encodedStrings[30]);
						break;
					default:
						message = WDMSG.getText(encodedStrings[41]);
						break;
				}
				break; // Français
			case 13:
				message = WDMSG.getText(encodedStrings[45]);
				break;
			case 14:
				message = WDMSG.getText(encodedStrings[18]);
				break;
			case 15:
				message = WDMSG.getText(encodedStrings[3]);
				break;
			case 16:
				message = WDMSG.getText(encodedStrings[20]);
				break; // Italien
			case 17:
				message = WDMSG.getText(encodedStrings[21]);
				break;
			case 18:
				message = WDMSG.getText(encodedStrings[31]);
				break; // Coréen
			case 19:
				message = WDMSG.getText(encodedStrings[10]);
				break;
			case 20:
				message = WDMSG.getText(encodedStrings[17]);
				break;
			case 21:
				message = WDMSG.getText(encodedStrings[28]);
				break;
			case 22:
				switch (subLanguageId)
				{
					case 1:
						message = WDMSG.getText(encodedStrings[16]);
						break;
					default:
						message = WDMSG.getText(encodedStrings[29]);
						break;
				}
				break;
			case 24:
				message = WDMSG.getText(encodedStrings[24]);
				break;
			case 25:
				message = WDMSG.getText(encodedStrings[12]);
				break;
			case 26:
				switch (subLanguageId)
				{
					case 2:
					case 3:
						message = WDMSG.getText(encodedStrings[23]);
						break;
					default:
						message = WDMSG.getText(encodedStrings[2]);
						break;
				}
				break;
			case 27:
				message = WDMSG.getText(encodedStrings[7]);
				break;
			case 29:
				message = WDMSG.getText(encodedStrings[26]);
				break;
			case 30:
				message = WDMSG.getText(encodedStrings[40]);
				break;
			case 31:
				message = WDMSG.getText(encodedStrings[32]);
				break;
			case 33:
				message = WDMSG.getText(encodedStrings[33]);
				break;
			case 36:
				message = WDMSG.getText(encodedStrings[35]);
				break;
			case 37:
				message = WDMSG.getText(encodedStrings[44]);
				break;
			case 38:
				message = WDMSG.getText(encodedStrings[11]);
				break;
			case 39:
				message = WDMSG.getText(encodedStrings[22]);
				break;
			case 42:
				message = WDMSG.getText(encodedStrings[27]);
				break;
			case 54:
				message = WDMSG.getText(encodedStrings[25]);
				break;
			case 57:
				message = WDMSG.getText(encodedStrings[13]);
				break;
			case 69:
				message = WDMSG.getText(encodedStrings[15]);
				break;
			case 70:
				message = WDMSG.getText(encodedStrings[8]);
				break;
			case 89:
				message = WDMSG.getText(encodedStrings[5]);
				break;
			// Unknown languages return an empty string rather than null, so callers can use the
			// result without a null check.
			default:
				message = "";
				break;
		}
		return message;
	}

	/**
	 * Retourne l'ID de la langue correspondant à l'index passé en paramètre
	 * (correspondance inverse de languageToIndex).
	 * 
	 * @param languageIndex
	 *          : l'index de la langue
	 * @return L'ID de la langue, ou 0 si l'index n'est pas reconnu
	 */
	public final static int getLanguageId(int languageIndex)
	{
		// The starting value 9 is the answer for indexes 2, 3, 4 and 30, whose case only breaks.
		// Every other case overwrites it, and the default sets it to 0.
		int languageId = 9;
		switch (languageIndex)
		{
			case 1:
				languageId = 7;
				break;

			// These four indexes are the ones languageToIndex produces for language 9 with
			// sub-languages 1, 3, 6 and any other value. Sub-language information is lost on the
			// way back, so for example 4 and 30 both give 9.
			case 2:
			case 3:
			case 4:
			case 30:
				break;

			case 5:
				languageId = 12;
				break;

			case 6:
				languageId = 6;
				break;

			case 7:
				languageId = 10;
				break;

			case 8:
				languageId = 11;
				break;

			case 9:
				languageId = 12;
				break;

			case 10:
				languageId = 15;
				break;

			case 11:
				languageId = 16;
				break;

			case 12:
				languageId = 19;
				break;

			case 13:
				languageId = 20;
				break;

			case 14:
				languageId = 22;
				break;

			case 15:
				languageId = 22;
				break;

			case 16:
				languageId = 25;
				break;

			case 17:
				languageId = 29;
				break;

			case 18:
				languageId = 5;
				break;

			case 19:
				languageId = 1;
				break;

			case 20:
				languageId = 26;
				break;

			case 21:
				languageId = 2;
				break;

			case 22:
				languageId = 4;
				break;

			case 23:
				languageId = 4;
				break;

			case 24:
				languageId = 18;
				break;

			case 25:
				languageId = 26;
				break;

			case 26:
				languageId = 37;
				break;

			case 27:
				languageId = 8;
				break;

			case 28:
				languageId = 13;
				break;

			case 29:
				languageId = 14;
				break;

			case 31:
				languageId = 17;
				break;

			case 32:
				languageId = 38;
				break;

			case 33:
				languageId = 39;
				break;

			case 34:
				languageId = 21;
				break;

			case 35:
				languageId = 24;
				break;

			case 36:
				languageId = 26;
				break;

			case 37:
				languageId = 27;
				break;

			case 38:
				languageId = 36;
				break;

			case 39:
				languageId = 30;
				break;

			case 40:
				languageId = 31;
				break;

			case 41:
				languageId = 42;
				break;

			case 42:
				languageId = 54;
				break;

			case 43:
				languageId = 69;
				break;

			case 44:
				languageId = 35;
				break;

			case 45:
				languageId = 3;
				break;

			case 46:
				languageId = 33;
				break;

			case 47:
				languageId = 47;
				break;

			case 48:
				languageId = 70;
				break;

			case 49:
				languageId = 89;
				break;

			case 50:
				languageId = 57;
				break;

			// Index 0, the value languageToIndex gives for an unknown language, lands here and
			// gives 0. Index 20 is mapped to 26 even though languageToIndex never produces 20.
			default:
				languageId = 0;
				break;
		}

		return languageId;
	}

	/**
	 * Methode permettant d'obtenir l'objet Locale à partir des constantes de la
	 * langue et de la sous langue.
	 * 
	 * @param language
	 *          la constante de la langue.
	 * @param subLanguage
	 *          la constante de la sous langue.
	 * @return l'objet Locale correspondant.
	 */
	public static Locale getLocale(int language, int subLanguage)
	{
		// Uses the same language numbering as languageToIndex but also accepts 28, 34, 43, 55 and
		// 67. Predefined Locale constants are used where they exist; otherwise a Locale is built
		// from a language slot and a country slot of encodedStrings.
		Locale l = null;
		switch (language)
		{
			case 1:
				l = new Locale(encodedStrings[69], encodedStrings[101]);
				break;

			case 2:
				l = new Locale(encodedStrings[65], encodedStrings[67]);
				break;

			case 3:
				l = new Locale(encodedStrings[73], encodedStrings[135]);
				break;

			case 4:
				switch (subLanguage)
				{
					case 1:
						l = Locale.TRADITIONAL_CHINESE;
						break;
					default:
						l = Locale.SIMPLIFIED_CHINESE;
						break;
				}
				break;

			case 5:
				l = new Locale(encodedStrings[107], encodedStrings[76]);
				break;

			case 6:
				l = new Locale(encodedStrings[112], encodedStrings[142]);
				break;

			case 7:
				l = Locale.GERMAN;
				break;

			case 8:
				l = new Locale(encodedStrings[137], encodedStrings[63]);
				break;

			case 9:
				switch (subLanguage)
				{
					case 1:
						l = Locale.US;
						break;
					// Sub-languages 3 and 6 build the same Locale from slots 130 and 79.
					// Sub-language 1 gives Locale.US, and every other sub-language gives
					// Locale.UK.
					case 3:
						l = new Locale(encodedStrings[130], encodedStrings[79]);
						break;
					case 6:
						l = new Locale(encodedStrings[130], encodedStrings[79]);
						break;
					default:
						l = Locale.UK;
						break;
				}
				break;

			case 10:
				l = new Locale(encodedStrings[96], encodedStrings[135]);
				break;

			case 11:
				l = new Locale(encodedStrings[143], encodedStrings[81]);
				break;

			case 12:
				switch (subLanguage)
				{
					case 3:
						l = Locale.CANADA_FRENCH;
						break;
					default:
						l = Locale.FRENCH;
						break;
				}
				break;

			case 13:
				l = new Locale(encodedStrings[127], encodedStrings[139]);
				break;

			case 14:
				l = new Locale(encodedStrings[119], encodedStrings[105]);
				break;

			case 15:
				l = new Locale(encodedStrings[98], encodedStrings[113]);
				break;

			case 16:
				l = Locale.ITALIAN;
				break;

			case 17:
				l = Locale.JAPANESE;
				break;

			case 18:
				l = Locale.KOREAN;
				break;

			case 19:
				l = new Locale(encodedStrings[133], encodedStrings[87]);
				break;

			case 20:
				l = new Locale(encodedStrings[109], encodedStrings[91]);
				break;

			case 21:
				l = new Locale(encodedStrings[115], encodedStrings[78]);
				break;

			case 22:
				switch (subLanguage)
				{
					case 1:
						l = new Locale(encodedStrings[111], encodedStrings[97]);
						break;
					default:
						l = new Locale(encodedStrings[111], encodedStrings[102]);
						break;
				}
				break;

			case 24:
				l = new Locale(encodedStrings[123], encodedStrings[100]);
				break;

			case 25:
				l = new Locale(encodedStrings[126], encodedStrings[68]);
				break;

			case 26:
				switch (subLanguage)
				{
					case 2:
					case 3:
						l = new Locale(encodedStrings[108], encodedStrings[117]);
						break;
					default:
						l = new Locale(encodedStrings[103], encodedStrings[116]);
						break;
				}
				break;

			case 27:
				l = new Locale(encodedStrings[92], encodedStrings[141]);
				break;

			case 28:
				l = new Locale(encodedStrings[121], encodedStrings[75]);
				break;

			case 29:
				l = new Locale(encodedStrings[71], encodedStrings[95]);
				break;

			case 30:
				l = new Locale(encodedStrings[74], encodedStrings[66]);
				break;

			case 31:
				l = new Locale(encodedStrings[82], encodedStrings[106]);
				break;

			case 33:
				l = new Locale(encodedStrings[88], encodedStrings[84]);
				break;

			case 34:
				l = new Locale(encodedStrings[83], encodedStrings[118]);
				break;

			case 35:
				l = new Locale(encodedStrings[140], encodedStrings[85]);
				break;

			case 36:
				l = new Locale(encodedStrings[132], encodedStrings[122]);
				break;

			case 37:
				l = new Locale(encodedStrings[104], encodedStrings[138]);
				break;

			case 38:
				l = new Locale(encodedStrings[134], encodedStrings[136]);
				break;

			case 39:
				l = new Locale(encodedStrings[99], encodedStrings[128]);
				break;

			case 42:
				l = new Locale(encodedStrings[129], encodedStrings[90]);
				break;

			case 43:
				l = new Locale(encodedStrings[72], encodedStrings[93]);
				break;

			case 47:
				l = new Locale(encodedStrings[77], encodedStrings[124]);
				break;

			case 54:
				l = new Locale(encodedStrings[125], encodedStrings[89]);
				break;

			case 55:
				l = new Locale(encodedStrings[80], encodedStrings[144]);
				break;

			case 57:
				l = new Locale(encodedStrings[110], encodedStrings[131]);
				break;

			case 67:
				l = new Locale(encodedStrings[64], encodedStrings[120]);
				break;

			case 69:
				l = new Locale(encodedStrings[70], encodedStrings[114]);
				break;

			case 70:
				l = new Locale(encodedStrings[86], encodedStrings[118]);
				break;

			case 89:
				l = new Locale(encodedStrings[96], encodedStrings[135]);
				break;

			// An unknown language never yields null. It logs a warning made of slot 94 followed by
			// the number, then falls back to Locale.UK. For example, language 23 logs that text
			// followed by "23".
			default:
				fr.pcsoft.wdjava.framework.debug.Trace.warn(encodedStrings[94] + language);
				l = Locale.UK;
				break;
		}
		return l;
	}

	/**
	 * Table de correspondance entre deux numérotations d'identifiants.
	 */
	public static int convertId(int sourceId)
	{
		int id;
		// Several ranges shift by a fixed offset. Inputs 19 to 30 map to 201 to 212 by adding 182,
		// for example 25 gives 207. Inputs 31 to 61 subtract 12, for example 40 gives 28. Inputs
		// 10 to 18 map to themselves.
		switch (sourceId)
		{
			case 2:
				id = 3;
				break;
			case 3:
				id = 1;
				break;
			case 4:
				id = 2;
				break;
			case 5:
				id = 4;
				break;
			case 6:
				id = 9;
				break;
			case 7:
				id = 6;
				break;
			case 8:
				id = 7;
				break;
			case 9:
				id = 8;
				break;
			case 10:
				id = 10;
				break;
			case 11:
				id = 11;
				break;
			case 12:
				id = 12;
				break;
			case 13:
				id = 13;
				break;
			case 14:
				id = 14;
				break;
			case 15:
				id = 15;
				break;
			case 16:
				id = 16;
				break;
			case 17:
				id = 17;
				break;
			case 18:
				id = 18;
				break;
			// From this point up to input 30 each result is 182 above its input, so 30 gives 212.
			case 19:
				id = 201;
				break;
			case 20:
				id = 202;
				break;
			case 21:
				id = 203;
				break;
			case 22:
				id = 204;
				break;
			case 23:
				id = 205;
				break;
			case 24:
				id = 206;
				break;
			case 25:
				id = 207;
				break;
			case 26:
				id = 208;
				break;
			case 27:
				id = 209;
				break;
			case 28:
				id = 210;
				break;
			case 29:
				id = 211;
				break;
			case 30:
				id = 212;
				break;
			// From here to 61 each result is 12 below its input, so 61 gives 49. Input 65 then
			// jumps to 50, carrying on the sequence after 49.
			case 31:
				id = 19;
				break;
			case 32:
				id = 20;
				break;
			case 33:
				id = 21;
				break;
			case 34:
				id = 22;
				break;
			case 35:
				id = 23;
				break;
			case 36:
				id = 24;
				break;
			case 37:
				id = 25;
				break;
			case 38:
				id = 26;
				break;
			case 39:
				id = 27;
				break;
			case 40:
				id = 28;
				break;
			case 41:
				id = 29;
				break;
			case 42:
				id = 30;
				break;
			case 43:
				id = 31;
				break;
			case 44:
				id = 32;
				break;
			case 45:
				id = 33;
				break;
			case 46:
				id = 34;
				break;
			case 47:
				id = 35;
				break;
			case 48:
				id = 36;
				break;
			case 49:
				id = 37;
				break;
			case 50:
				id = 38;
				break;
			case 51:
				id = 39;
				break;
			case 52:
				id = 40;
				break;
			case 53:
				id = 41;
				break;
			case 54:
				id = 42;
				break;
			case 55:
				id = 43;
				break;
			case 56:
				id = 44;
				break;
			case 57:
				id = 45;
				break;
			case 58:
				id = 46;
				break;
			case 59:
				id = 47;
				break;
			case 60:
				id = 48;
				break;
			case 61:
				id = 49;
				break;
			case 65:
				id = 50;
				break;
			// Every unlisted input falls back to 5, including 1, 62 to 64, 0 and negatives. Note
			// that source 4 also gives 2 and source 5 gives 4, so 5 as a result does not come from
			// input 5.
			default:
				id = 5;
				break;
		}
		return id;
	}
	
  /*
   * Private Methods
   */

  // Décode une chaîne masquée par XOR avec une clé cyclique de 5 valeurs
  private static String xorDecode(final char[] chaine)
  {
    // The array is changed in place, so the caller's buffer from toCharBuffer holds the result
    // afterwards. Because XOR undoes itself, running this twice over the same buffer restores the
    // input.
    final int len = chaine.length;
    for (int i = 0; len > i; i++)
    {
      int keyInt = 0;
      // The key depends only on position modulo 5, in the order 76, 109, 72, 18, 72. For example,
      // the character at position 7 uses the key for 7 % 5 = 2, which is 72, and position 10
      // starts the cycle again with 76.
      switch (i % 5)
      {
        case 0:
          keyInt = 76;
          break;
        case 1:
          keyInt = 109;
          break;
        case 2:
          keyInt = 72;
          break;
        case 3:
          keyInt = 18;
          break;
        default:
          keyInt = 72;
          break;
      }
      // XOR with a key below 128 changes only the low seven bits of the char, so the high bits of
      // each character pass through unchanged.
      chaine[i] = (char) (((int) chaine[i]) ^ keyInt);
    }
    // Interning makes equal results share one String instance across the table.
    return (new String(chaine)).intern();
  }

  private static char[] toCharBuffer(final String chaine)
  {
    // toCharArray returns a new array, so the in-place changes made by xorDecode never touch the
    // string literal itself.
    final char[] result = chaine.toCharArray();
    // Only a one-character input gets this extra XOR with 72 before xorDecode applies 76 at
    // position 0, so its net key is 72 ^ 76 = 4. Longer inputs, and empty ones, pass through
    // unchanged here.
    if (result.length == 1)
      result[0] ^= 72;
    return result;
  }
}
