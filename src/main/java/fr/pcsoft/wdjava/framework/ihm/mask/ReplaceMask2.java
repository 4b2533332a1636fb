package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

class ReplaceMask2 implements TextFilter {

	private static String[] replacements;
	static {
		replacements = new String[] { ReplaceMask2.decode(ReplaceMask2.prepareChars("")), ReplaceMask2.decode(ReplaceMask2.prepareChars("")) };
	}//fin du bloc d'initialisation statique

	final MaskFormatter owner;

	ReplaceMask2(MaskFormatter formatter) {
		this.owner = formatter;
	}//fin de constructeur

	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; ++i) {
			char c = chars[i];
			int slot = i % 5;
			char key = switch (slot) {
				case 0 -> '\u0075';
				case 1 -> '\u0078';
				case 2 -> '\u0042';
				case 3 -> '\u004A';
				default -> '\u0006';
			};
			chars[i] = (char) (key ^ c);
		}
		return new String(chars).intern();
	}

	private static char[] prepareChars(String value) {
		char[] cArray = value.toCharArray();
		if (cArray.length == 1) cArray[0] = (char) (cArray[0] ^ 6);
		return cArray;
	}

	@Override
	public String filter(String input, int position, SaisieTexteControl control) {
		return Base64.replace(input, replacements[0], replacements[1]);
	}
}
