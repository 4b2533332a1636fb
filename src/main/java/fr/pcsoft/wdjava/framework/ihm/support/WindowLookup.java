/*
 * Resolves the framework's WDObjet arguments into a window, an option menu or a control of a
 * requested type. Each resolver first accepts an object that already has the target type, then
 * falls back to a lookup by number or name. An empty name stands for the current window or object
 * of the calling context. A failed lookup throws WDException, with a message built from a template
 * plus the requested name or id.
 */
package fr.pcsoft.wdjava.framework.ihm.support;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.MessageObjectException;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.ihm.WDComponent;
import fr.pcsoft.wdjava.framework.ihm.menu.OptionMenu;
import fr.pcsoft.wdjava.framework.indirection.WDIndirection;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

public class WindowLookup
{
	/**
	 * Message templates for WDMSG, filled with the requested id or name and, for menus, the window
	 * name.
	 */
	private static final String	g_optionMenuIdError		= decodeChars(toCharsXor(""));
	private static final String	g_optionMenuNameError	= decodeChars(toCharsXor(""));
	private static final String	g_fenetreError			= decodeChars(toCharsXor(""));
	private static final String	g_objetError			= decodeChars(toCharsXor(""));

	/**
	 * An empty name means the object currently being processed in the calling context; any other
	 * name goes through WDIndirection with the fixed argument 4. Either way the result may be
	 * null.
	 */
	private static final WDObjet lookupObjetByName(String name)
	{
		if (name.equals(""))
		{
			return WDAppelContexte.getContexte().getObjetEnCours();
		}
		else
		{
			return WDIndirection.get(name, 4);
		}
	}

	/**
	 * A null objet, or one whose text is empty, resolves to the current window. Any other text is
	 * looked up by name in the project, with bProjet passed through.
	 */
	public static FenetreNavigable getFenetre(WDObjet objet, boolean bProjet, boolean ignoredFlag) throws WDException
	{
		FenetreNavigable w = objet != null ? objet.checkType(FenetreNavigable.class) : null;
		if (w == null)
		{
			String nomFenetre = objet != null ? objet.getString() : "";
			if (nomFenetre.equals(""))
			{
				w = WDAppelContexte.getContexte().getFenetreEnCours();
			}
			else
			{
				w = WDProjet.getInstance().getFenetre(objet.getString(), bProjet);
			}
			// An unresolved name, including an empty one when no window is current, throws with
			// that name in the message.
			if (w == null)
			{
				throw new WDException(WDMSG.getMessageWithArg(g_fenetreError, nomFenetre));
			}
		}
		return w;
	}

	public static final OptionMenu getOptionMenu(WDObjet objet, FenetreNavigable windowOwner) throws WDException
	{
		OptionMenu menu = objet != null ? objet.checkType(OptionMenu.class) : null;
		if (menu == null)
		{
			// A numeric objet is looked up by id and anything else by its text, so a null objet
			// searches for the empty name. windowOwner must be non-null whenever objet is not
			// already an OptionMenu.
			if (objet != null && objet.isNumerique())
			{
				int id = objet.getInt();
				menu = windowOwner.chercherOptionMenu(id);
				if (menu == null)
				{
					throw new WDException(WDMSG.getMessageWith2Args(g_optionMenuIdError, String.valueOf(id), windowOwner.getNomFenetre()));
				}
			}
			else
			{
				String nomMenu = objet != null ? objet.getString() : "";
				menu = windowOwner.chercherOptionMenu(nomMenu);
				if (menu == null)
				{
					throw new WDException(WDMSG.getMessageWith2Args(g_optionMenuNameError, nomMenu, windowOwner.getNomFenetre()));
				}
			}
		}
		return menu;
	}

	public static final <T extends WDComponent> T getControle(WDObjet objet, Class<T> targetClass) throws WDException, MessageObjectException
	{
		WDObjet obj = objet;
		// A null or string argument means a lookup by name; any other objet is type-checked as
		// given. For example, a string naming a control becomes that control before the check.
		if (obj == null || obj.isChaine())
		{
			String name = obj != null ? obj.getString() : "";
			obj = lookupObjetByName(name);
			if (obj == null)
			{
				throw new WDException(WDMSG.getMessageWithArg(g_objetError, name));
			}
		}
		T controle = obj.checkType(targetClass);
		if (controle == null)
		{
			// An object that exists but is not of targetClass throws MessageObjectException built
			// from that object, not WDException.
			throw new MessageObjectException(obj);
		}
		return controle;
	}

	/**
	 * Only a one-character input is XORed with a fixed mask before decodeChars runs.
	 */
	private static char[] toCharsXor(String in)
	{
		char[] out = in.toCharArray();
		if (out.length == 1)
		{
			out[0] ^= 0x11;
		}
		return out;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo 5, then interns the
	 * result.
	 */
	private static String decodeChars(char[] arr)
	{
		int count = arr.length;
		for (int i = 0; count > i; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 113;
					break;
				case 1:
					key = 23;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 17;
					break;
			}
			arr[i] = (char) (arr[i] ^ key);
		}
		String s = new String(arr);
		return s.intern();
	}
}
