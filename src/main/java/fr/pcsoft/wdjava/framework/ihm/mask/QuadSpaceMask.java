/*
 * Uppercases the filtered text and, when exactly one digit or space is typed, may append a space
 * and set both shared MaskFormatter positions to the displayed length plus two, making groups of
 * four counted without spaces.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

class QuadSpaceMask
implements TextFilter
{
	final MaskFormatter formatter;
	
	/**
	 * Insère automatiquement un espace tous les quatre caractères
	 * au moment de la saisie.
	 */
	QuadSpaceMask(MaskFormatter formatter)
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
				// A space follows counts 3, 7, 11 and so on up to 39, the last below 42, so at
				// most ten spaces are added.
				if(raw.length() % 4 == 3 && raw.length() < 42)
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
