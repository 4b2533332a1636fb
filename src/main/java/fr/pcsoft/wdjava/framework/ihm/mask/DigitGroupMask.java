/*
 * Puts a space before the 4th, 7th and 10th characters of the filtered text, so at most three
 * spaces are added whatever the characters are: "1234567890123" becomes "123 456 789 0123".
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

class DigitGroupMask
implements TextFilter
{
	final MaskFormatter formatter;
	
	/**
	 * Insère automatiquement un espace tous les trois caractères,
	 * au plus trois espaces.
	 */
	DigitGroupMask(MaskFormatter formatter)
	{
		this.formatter = formatter;
	}
	
	@Override
	public String filter(String text, int offset, SaisieTexteControl wdInput)
	{
		int length = text.length();
		// The capacity of length + 3 covers the most spaces the loop can add.
		StringBuffer strBuf = new StringBuffer(length + 3);
		int realCount = 0;
		for(int i = 0; i < length; i++)
		{
			char c = text.charAt(i);
			if(realCount > 0 && realCount % 3 == 0 && realCount <= 9)
				strBuf.append(' ');
			strBuf.append(c);
			realCount++;
		}
		return strBuf.toString();
	}
}
