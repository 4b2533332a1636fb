/*
 * Uppercases the filtered text with the default locale and returns null unchanged; the offset and
 * control arguments are ignored.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

class UpperCaseMask
implements TextFilter
{
	final MaskFormatter formatter;
	
	UpperCaseMask(MaskFormatter formatter)
	{
		this.formatter = formatter;
	}
	
	@Override
	public String filter(String text, int offset, SaisieTexteControl wdInput)
	{
		return (text != null) ? text.toUpperCase() : text;
	}
}
