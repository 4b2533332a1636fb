package fr.pcsoft.wdjava.framework.ressource.message;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDPropManager;
import fr.pcsoft.wdjava.framework.projet.BuildProperties;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classe gérant l'extraction des messages en fonction de la locale.<br>
 * La locale est extraite des propriétés.
 */
public class WDMSG {
	private static ResourceBundle defaultBundle, formatBundle, secondaryFormatBundle, altFormatBundle, extraBundle, altBundle;
	private static Locale locale = new Locale(decodeString(toCharArray("")));

	// Détermination de la locale à utiliser (langue)
	static {
		String lang = BuildProperties.getValeurString(WDPropManager.PropType.BUILD, decodeString(toCharArray("")));
		if (lang == null) {
			DebugLog.debug(decodeString(toCharArray("")));
			lang = decodeString(toCharArray(""));
		}
		locale = new Locale(lang);
	}

	/**
	 * Renvoie le message associé à la clé transmise en paramètre.
	 * 
	 * @param key
	 *            Le code du message
	 * @return String Le message
	 */
	public static String getMessage(String key) {
		String msg = "";
		try {
			if (defaultBundle == null) {
				defaultBundle = ResourceBundle.getBundle(strings[5], locale);
			}
			msg = defaultBundle.getString(key);
		} catch (MissingResourceException ignored) {
		}
		return msg;
	}

	/**
	 * Renvoie le message associé à la clé transmise en paramètre en formattant
	 * l'argument passé en paramètre.
	 * 
	 * @param key
	 *            Le code du message
	 * @param argument1
	 *            L'argument
	 * @return String Le message formaté par l'argument
	 */
	public static String getMessageWithArg(String key, String argument1) {
		String[] arguments = { argument1 };
		String formattedMessage = "";
		try {
			if (formatBundle == null) {
				formatBundle = ResourceBundle.getBundle(strings[0], locale);
			}
			formattedMessage = MessageFormat.format(formatBundle.getString(key), arguments);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	/**
	 * Renvoie le message associé à la clé transmise en paramètre en formattant
	 * les 2 arguments passés en paramètre.
	 * 
	 * @param key
	 *            Le code du message
	 * @param argument1
	 *            Le premier argument
	 * @param argument2
	 *            Le deuxième argument
	 * @return String Le message formaté par les 2 arguments
	 */
	public static String getMessageWith2Args(String key, String argument1, String argument2) {
		String[] arguments = { argument1, argument2 };
		String formattedMessage = "";
		try {
			if (formatBundle == null) {
				formatBundle = ResourceBundle.getBundle(strings[0], locale);
			}
			formattedMessage = MessageFormat.format(formatBundle.getString(key), arguments);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	/**
	 * Renvoie le message associé à la clé transmise en paramètre en formattant
	 * les 3 arguments passés en paramètre.
	 * 
	 * @param key
	 *            Le code du message
	 * @param argument1
	 *            Le premier argument
	 * @param argument2
	 *            Le deuxième argument
	 * @param argument3
	 *            Le troisième argument
	 * @return String Le message formaté par les 3 arguments
	 */
	public static String getMessageWith3Args(String key, String argument1, String argument2, String argument3) {
		String[] arguments = { argument1, argument2, argument3 };
		String formattedMessage = "";
		try {
			if (formatBundle == null) {
				formatBundle = ResourceBundle.getBundle(strings[0], locale);
			}
			formattedMessage = MessageFormat.format(formatBundle.getString(key), arguments);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	/**
	 * Renvoie le message associé à la clé transmise en paramètre en formattant
	 * les 4 arguments passés en paramètre.
	 * 
	 * @param key
	 *            Le code du message
	 * @param argument1
	 *            Le premier argument
	 * @param argument2
	 *            Le deuxième argument
	 * @param argument3
	 *            Le troisième argument
	 * @param argument4
	 *            Le quatrième argument
	 * @return String Le message formaté par les 4 arguments
	 */
	public static String getMessageWith4Args(String key, String argument1, String argument2, String argument3, String argument4) {
		String[] arguments = { argument1, argument2, argument3, argument4 };
		String formattedMessage = "";
		try {
			if (formatBundle == null) {
				formatBundle = ResourceBundle.getBundle(strings[0], locale);
			}
			formattedMessage = MessageFormat.format(formatBundle.getString(key), arguments);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	public static String getAltMessage(String key) {
		String msg = "";
		try {
			if (altBundle == null) {
				altBundle = ResourceBundle.getBundle(strings[4], locale);
			}
			msg = altBundle.getString(key);
		} catch (MissingResourceException ignored) {
		}
		return msg;
	}

	public static String getAltMessageWithArg(String key, String argument1) {
		String[] arguments = { argument1 };
		String formattedMessage = "";
		try {
			if (altFormatBundle == null) {
				altFormatBundle = ResourceBundle.getBundle(strings[2], locale);
			}
			formattedMessage = MessageFormat.format(altFormatBundle.getString(key), arguments);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	public static String getAltMessageWith2Args(String key, String argument1, String argument2) {
		String[] arguments = { argument1, argument2 };
		String formattedMessage = "";
		try {
			if (altFormatBundle == null) {
				altFormatBundle = ResourceBundle.getBundle(strings[2], locale);
			}
			formattedMessage = MessageFormat.format(altFormatBundle.getString(key), arguments);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	/**
	 * Renvoie le message associé à la clé, passé par
	 * {@link MessageFormat#format(String, Object...)} sans argument.
	 * 
	 * @param key
	 *            la clef du message
	 * @return le message formaté
	 */
	public static String formatMessage(String key) {
		String formattedMessage = "";
		try {
			if (formatBundle == null) {
				formatBundle = ResourceBundle.getBundle(strings[0], locale);
			}
			formattedMessage = MessageFormat.format(formatBundle.getString(key), (Object[]) null);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	public static String formatSecondaryMessage(String key) {
		String formattedMessage = "";
		try {
			if (secondaryFormatBundle == null) {
				secondaryFormatBundle = ResourceBundle.getBundle(strings[1], locale);
			}
			formattedMessage = MessageFormat.format(secondaryFormatBundle.getString(key), (Object[]) null);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	public static String formatAltMessage(String key) {
		String formattedMessage = "";
		try {
			if (altFormatBundle == null) {
				altFormatBundle = ResourceBundle.getBundle(strings[2], locale);
			}
			formattedMessage = MessageFormat.format(altFormatBundle.getString(key), (Object[]) null);
		} catch (MissingResourceException ignored) {
		}
		return formattedMessage;
	}

	/**
	 * Message d'erreur (des masques de saisie) : identique à {@link #getAltMessage(String)}.
	 */
	public static String e(String key) {
		return getAltMessage(key);
	}

	/**
	 * Texte (noms des langues) : identique à {@link #getExtraMessage(String)}.
	 */
	public static String getText(String msgCode) {
		return getExtraMessage(msgCode);
	}

	public static String getExtraMessage(String msgCode) {
		String msg = "";
		try {
			if (extraBundle == null) {
				extraBundle = ResourceBundle.getBundle(strings[3], locale);
			}
			msg = extraBundle.getString(msgCode);
		} catch (MissingResourceException ignored) {
		}
		return msg;
	}

	// Chaînes encodées, décodées au chargement de la classe
	private static String[] strings = {decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray("")),decodeString(toCharArray(""))};

	private static String decodeString(char[] value) {
		final char[] v = value;
		int i = v.length;
		for (int j = 0; i > j; j++) {
			char c = value[j];
			switch (j % 5) {
			case 0:
				c = (char) (c ^ '\033');
				break;
			case 1:
				c = (char) (c ^ 'M');
				break;
			case 2:
				c = (char) (c ^ '\027');
				break;
			case 3:
				c = (char) (c ^ 'C');
				break;
			default:
				c = (char) (c ^ 'V');
				break;
			}
			v[j] = c;
		}
		return new String(value).intern();
	}

	private static char[] toCharArray(String value) {
		final char[] charArray = value.toCharArray();
		if (charArray.length == 1) {
			charArray[0] ^= 'V';
		}
		return charArray;
	}
}
