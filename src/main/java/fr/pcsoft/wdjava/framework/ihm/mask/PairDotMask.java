/*
 * Keeps only the digits of non-empty text and joins them in dot-separated pairs, a lone leading
 * digit first when their count is odd: "12345" becomes "1.23.45" and "1234" becomes "12.34".
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

class PairDotMask
implements TextFilter
{
	final MaskFormatter formatter;
	
	/**
	 * Insère des points deux par deux entre les chiffres de la saisie
	 */
	PairDotMask(MaskFormatter formatter)
	{
		this.formatter = formatter;
	}
	
	@Override
	public String filter(String text, int offset, SaisieTexteControl wdInput)
	{
		int realCount = 1;
		if(!text.equals(""))
		{
			StringBuffer strBuf = new StringBuffer();
			int length = text.length();
			StringBuffer tempBuf = new StringBuffer();
			for(int i = 0; i < length; i++)
			{
				char c = text.charAt(i);
				if(Character.isDigit(c))
					tempBuf.append(c);
			}
			length = tempBuf.length();
			// An odd count writes the single digit first and starts the pair loop at index 1, so
			// each pair reads two existing digits. Text without digits gives an even count of 0
			// and returns "", while empty text is returned as is.
			if(length % 2 != 0)
			{
				strBuf.append(tempBuf.charAt(0));
				if(length > 1)
					strBuf.append('.');
			}else
				realCount = 0;
			while(realCount < length)
			{
				strBuf.append(tempBuf.charAt(realCount));
				strBuf.append(tempBuf.charAt(realCount + 1));
				if(realCount + 2 < length)
					strBuf.append('.');
				realCount += 2;
			}
			text = strBuf.toString();
		}
		return text;
	}
}
