/*
 * Uppercases the filtered text and, when exactly one digit or space is typed, may append a space
 * to it. The check counts the displayed text with its spaces removed, so spaces already shown do
 * not shift the groups.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

class AutoSpaceMask
implements TextFilter
{
	final MaskFormatter formatter;
	
	/**
	 * Insère automatiquement des espaces à certaines positions
	 * au moment de la saisie.
	 */
	AutoSpaceMask(MaskFormatter formatter)
	{
		this.formatter = formatter;
	}
	
	@Override
	public String filter(String text, int offset, SaisieTexteControl wdInput)
	{
		text = text.toUpperCase();
		if(text.length() == 1)
		{
			char c = text.charAt(0);
			if(Character.isDigit(c) || c == ' ')
			{
				String str = wdInput.getTexteAffiche();
				String raw = Base64.replace(str, " ", "");
				// A space is added only at counts 4, 9 and 20: with "1234" displayed, typing "5"
				// returns "5 " and sets both shared MaskFormatter positions to 4 + 2 = 6.
				if(raw.length() == 4 || raw.length() == 9 || raw.length() == 20)
				{
					text = text + " ";
					MaskFormatter.getPositions()[0] = str.length() + 2;
					MaskFormatter.getPositions()[1] = str.length() + 2;
				}
			}
		}
		return text;
	}
}
