/*
 * Lowercases the filtered text with the default locale and returns null unchanged; the offset and
 * control arguments are ignored.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

class LowerCaseMask
implements TextFilter
{
	final MaskFormatter formatter;
	
	LowerCaseMask(MaskFormatter formatter)
	{
		this.formatter = formatter;
	}
	
	@Override
	public String filter(String aText, int aStart, SaisieTexteControl aControl)
	{
		return (aText != null) ? aText.toLowerCase() : aText;
	}
}
