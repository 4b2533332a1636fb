/*
 * Replaces each occurrence of the second entry of a static two-string table with the first through
 * Base64.replace. The table is filled once when the class loads, each entry passing through
 * toKeyChars and then decode.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

class SubstitutionMask
implements TextFilter
{
	private static String[] strings = new String[]{decode(toKeyChars("")),decode(toKeyChars(""))};
	
	final MaskFormatter formatter;
	
	// XOR avec une clé cyclique de cinq valeurs
	private static String decode(char[] someSuperSecretChars)
	{
		int length = someSuperSecretChars.length;
		for(int i = 0; length > i; i++)
		{
			char c = someSuperSecretChars[i];
			int key;
			// The key cycles through 87, 123, 106, 73, 21 by index mod 5, so index 8 uses 73; the
			// array passed in is overwritten.
			switch(i % 5)
			{
				case 0:
					key = 87;
					break;
				case 1:
					key = 123;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 21;
					break;
			}
			someSuperSecretChars[i] = (char) (key ^ c);
		}
		return new String(someSuperSecretChars).intern();
	}
	
	private static char[] toKeyChars(String theSalainals)
	{
		char[] chars = theSalainals.toCharArray();
		// Only a one-character input gets an extra XOR with 0x15 (21), equal to decode's key for
		// index positions 4, 9, 14 and so on.
		if(chars.length == 1)
			chars[0] ^= 0x15;
		return chars;
	}
	
	/**
	 * Instancie un objet SubstitutionMask.
	 */
	SubstitutionMask(MaskFormatter formatter)
	{
		this.formatter = formatter;
	}
	
	@Override
	public String filter(String text, int offset, SaisieTexteControl wdInput)
	{
		return Base64.replace(text, strings[1], strings[0]);
	}
}
