/*
 * Carries a list control inside an Error so that the code handling it can give focus back to that
 * control through requestFocus; clearControl drops the reference so requestFocus then does
 * nothing. When the current call context reports isExecPCode(16, control), focus is posted to the
 * main UI thread as a FocusRunnable; otherwise prendreFocus is called at once.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;
import fr.pcsoft.wdjava.framework.ihm.support.UiThread;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Erreur portant un champ auquel redonner le focus (voir requestFocus).
 */
public class FocusError extends Error
{
	/**
	 * Restored once at class load: index 0 is the line written by printStackTrace(PrintStream),
	 * index 1 is the getMessage text.
	 */
	private static String[] strings = {
		decode(toChars("")), decode(toChars(""))
	};
	private ChampListeHost control = null;

	public FocusError(ChampListeHost zoneListe)
	{
		super();
		this.control = zoneListe;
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
					key = 45;
					break;
				case 1:
					key = 76;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 13;
					break;
				default:
					key = 32;
					break;
			}
			// Each char is XORed with the key for its position modulo 5, so running decode twice
			// on the same array gives back its input.
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s)
	{
		final char[] chars = s.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x20;
		}
		return chars;
	}

	public void clearControl()
	{
		this.control = null;
	}

	public void requestFocus()
	{
		if (this.control != null)
		{
			// Pendant l'exécution de code, la prise de focus est postée sur le thread de l'interface
			if (WDAppelContexte.getContexte().isExecPCode(16, this.control)
					|| WDAppelContexte.getContexte().isExecPCode(16, this.control))
			{
				UiThread.postToMainThread(new FocusRunnable(this, this.control));
			}
			else
			{
				this.control.prendreFocus();
			}
		}
	}

	/**
	 * Prints nothing, so no trace appears when this error reaches a default handler.
	 */
	public void printStackTrace()
	{
	}

	public void printStackTrace(java.io.PrintStream s)
	{
		s.println(FocusError.strings[0]);
	}

	public void printStackTrace(java.io.PrintWriter s)
	{
	}

	public String getMessage()
	{
		return FocusError.strings[1];
	}
}
