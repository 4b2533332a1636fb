/*
 * Builds the message of an error tied to a WDObjet by picking a WDMSG template from the error code
 * and filling it with the object's type name, its control name or its string value. Codes below
 * 1000 or from 2000 up use one generic template with Converter's text for the code. Codes from
 * 1000 to 1999 use a second template when isObjetAPCode is false and otherwise a per-code
 * template. A missing object yields an empty message.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Converter;

/**
 * Exception de type message associée à un objet.
 * 
 */
public class MessageObjectException extends MessageException
{
	/**
	 * Twenty masked entries restored at class load; buildMessage passes them by index as the first
	 * WDMSG argument, and index 9 is the debug note.
	 */
	private static String[] strings = {
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars("")), decode(toChars("")),
		decode(toChars("")), decode(toChars(""))
	};
	private WDObjet object = null;

	/**
	 * Constructeur permettant d'attacher un objet utilisé dans le message d'erreur (méthode buildMessage)
	 * 
	 * @param obj Objet concerné par l'erreur
	 */
	public MessageObjectException(WDObjet obj)
	{
		// No text is fixed here; buildMessage produces it from an error code.
		super("");
		this.object = obj;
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
			// Position modulo 5 selects the key, for example index 7 uses 94 ^ 0 … that is, index
			// 7 gives 7 % 5 = 2 and so key 122.
			switch (i % 5)
			{
				case 0:
					key = 50;
					break;
				case 1:
					key = 98;
					break;
				case 2:
					key = 122;
					break;
				case 3:
					key = 55;
					break;
				default:
					key = 54;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	private static char[] toChars(String s)
	{
		final char[] chars = s.toCharArray();
		// A one-character string is XORed with 0x36 here and then with 50 in decode, since its
		// single char sits at position 0.
		if (chars.length == 1)
		{
			chars[0] ^= 0x36;
		}
		return chars;
	}

	/**
	 * Méthode de génération du message à partir d'un code détaillé.
	 * 
	 * @param iErrorCode Code d'erreur.
	 * 
	 * @return Chaîne de caractères contenant le message correspondant à l'erreur.
	 */
	public String buildMessage(int iErrorCode)
	{
		String sMessage = "";
		// Writes strings[9] only when DebugLog is enabled and the object is missing; execution
		// continues either way.
		DebugLog.debugUnless(this.object != null, MessageObjectException.strings[9]);
		if (this.object == null)
		{
			sMessage = "";
		}
		else
		{
			// Example: 500 or 2300 take this generic branch, while 1005 goes on to the per-code
			// switch.
			if (iErrorCode < 1000 || iErrorCode >= 2000)
			{
				sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[1], this.object.getNomType(), Converter.getErrorMessage(iErrorCode));
			}
			else
			{
				// For any code in the range, these objects get their type name plus the secondary
				// message strings[2].
				if (!this.object.isObjetAPCode())
				{
					sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[1], this.object.getNomType(), WDMSG
									.formatSecondaryMessage(MessageObjectException.strings[2]));
				}
				else
				{
					// Every case except 1000 casts the object to ChampListeHost to read _getNom,
					// so the object must be such a control or the cast throws ClassCastException.
					switch (iErrorCode)
					{
						case 1000:
							sMessage = WDMSG.getMessageWithArg(MessageObjectException.strings[16], this.object.getString());
							break;
						// Codes 1001, 1007, 1010 and 1012 share template 13 with the control name
						// and differ only in their secondary message.
						case 1001:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[13], ((ChampListeHost) this.object)._getNom(), WDMSG
											.formatSecondaryMessage(MessageObjectException.strings[10]));
							break;
						case 1004:
							// Two messages joined by a newline: first the one naming the control,
							// then the one naming its type.
							sMessage = WDMSG.getMessageWithArg(MessageObjectException.strings[19], ((ChampListeHost) this.object)._getNom()) + "\n"
											+ WDMSG.getMessageWithArg(MessageObjectException.strings[17], this.object.getNomType());
							break;
						case 1005:
							sMessage = WDMSG.getMessageWithArg(MessageObjectException.strings[0], ((ChampListeHost) this.object)._getNom());
							break;
						case 1007:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[13], ((ChampListeHost) this.object)._getNom(), WDMSG
											.formatSecondaryMessage(MessageObjectException.strings[7]));
							break;
						case 1008:
							sMessage = WDMSG.getMessageWithArg(MessageObjectException.strings[18], ((ChampListeHost) this.object)._getNom());
							break;
						case 1010:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[13], ((ChampListeHost) this.object)._getNom(), WDMSG
											.formatSecondaryMessage(MessageObjectException.strings[3]));
							break;
						case 1011:
						// Codes 1011, 1019 and 1020 share one template filled with the control
						// name and type name.
						case 1019:
						case 1020:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[4], ((ChampListeHost) this.object)._getNom(), this.object.getNomType());
							break;
						case 1012:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[13], ((ChampListeHost) this.object)._getNom(), WDMSG
											.formatSecondaryMessage(MessageObjectException.strings[5]));
							break;
						case 1014:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[11], ((ChampListeHost) this.object)._getNom(), this.object.getNomType());
							break;
						case 1015:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[8], ((ChampListeHost) this.object)._getNom(), this.object.getNomType());
							break;
						case 1016:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[15], ((ChampListeHost) this.object)._getNom(), this.object.getNomType());
							break;
						case 1017:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[6], ((ChampListeHost) this.object)._getNom(), WDMSG
											.formatSecondaryMessage(MessageObjectException.strings[12]));
							break;
						case 1018:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[14], ((ChampListeHost) this.object)._getNom(), this.object.getNomType());
							break;
						// Unlisted codes in the range, such as 1002 or 1013, fall back to template
						// 13 with Converter's text for the code.
						default:
							sMessage = WDMSG.getMessageWith2Args(MessageObjectException.strings[13], ((ChampListeHost) this.object)._getNom(), Converter.getErrorMessage(iErrorCode));
					}
				}
			}
		}
		return sMessage;
	}
}
