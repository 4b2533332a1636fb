package fr.pcsoft.wdjava.framework.debug;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe spécifique permettant de conserver des messages de suivi des traitements réalisés dans le moteur
 * d'exécution du framework.
 * <br>Cette classe n'est active que si le fichier d'activation existe. Le code correspondant dans les différentes
 * sources doit être encadré par :
 * 
 * <pre>
 * <code>
 * if(DebugLog.isEnabled()){ 
 * 	// Code à exécuter.
 * }
 * </code>
 * </pre>
 * 
 * L'état d'activation est calculé une seule fois et vaut pour toute la durée de vie du processus.
 * 
 */
public class DebugLog
{
	public final static String logTag = decode(toChars(""));

	private static String[] strings = {
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))
	};
	private static final boolean enabled;
	private static SimpleDateFormat timestampFormat = null;
	static
	{
		// Est ce que le fichier d'autorisation de prise en compte du log existe.
		enabled = DebugLog.checkDebugFile();
	}

	public final static void debugUnless(boolean expression, String sDebugMsg)
	{
		if (enabled && !expression)
		{
			System.out.println(DebugLog.strings[6] + DebugLog.timestamp() + DebugLog.strings[1] + sDebugMsg);
		}
	}

	public final static void debug(String sDebugMsg)
	{
		DebugLog.debugUnless(false, sDebugMsg);
	}

	public final static boolean isEnabled()
	{
		return enabled;
	}

	private final static String timestamp()
	{
		if (DebugLog.timestampFormat == null)
		{
			DebugLog.timestampFormat = new SimpleDateFormat(DebugLog.strings[0]);
		}
		return DebugLog.timestampFormat.format(new Date(System.currentTimeMillis()));
	}

	public final static void logException(String sDebugMsg, Exception e)
	{
		DebugLog.logError(sDebugMsg, e);
	}

	public final static void logError(String sDebugMsg, Exception e)
	{
		if (enabled)
		{
			System.out.println(DebugLog.strings[2] + DebugLog.timestamp() + DebugLog.strings[1] + sDebugMsg);
			if (e != null)
			{
				System.out.println(DebugLog.strings[4] + e.getClass());
				System.out.println(DebugLog.strings[3] + e.getMessage());
				if (e.getStackTrace() != null)
				{
					System.out.println(DebugLog.strings[5] + e.getStackTrace()[0]);
				}
			}
		}
	}

	public final static void logStackTrace(String sDebugMsg, StackTraceElement[] stackTrace)
	{
		if (enabled)
		{
			System.err.println(DebugLog.strings[2] + DebugLog.timestamp() + DebugLog.strings[1] + sDebugMsg);
			if (stackTrace != null)
			{
				final int nb = stackTrace.length;
				for (int i = 0; i < nb; i++)
				{
					System.err.println(stackTrace[i]);
				}
			}
		}
	}

	/**
	 * Méthode de test pour vérifier la présence du fichier validant l'activation du débuggage.
	 */
	private final static boolean checkDebugFile()
	{
		return new File(DebugLog.strings[7]).exists();
	}

	/**
	 * Déchiffre une chaîne masquée.
	 */
	private static String decode(char[] chars)
	{
		final int length = chars.length;
		for (int i = 0; i < length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 43;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 125;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s)
	{
		final char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x7d;
		}
		return chars;
	}
}
