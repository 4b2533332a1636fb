/*
 * Uppercases the first character of text inserted at the start of a field.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

// Masque "1ère lettre en majuscule" : le premier caractère du texte passe en majuscule.
class CapitalizeFirstFilter
implements TextFilter
{
	final MaskFormatter formatter;

	CapitalizeFirstFilter(MaskFormatter formatter)
	{
		this.formatter = formatter;
	}

	@Override
	public String filter(String text, int offset, SaisieTexteControl wdInput)
	{
		// Only input at offset 0 is changed: "abc" at 0 becomes "Abc", while at offset 2 it is
		// returned unchanged.
		if (text == null || text.length() == 0 || offset > 0)
		{
			return text;
		}
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}
