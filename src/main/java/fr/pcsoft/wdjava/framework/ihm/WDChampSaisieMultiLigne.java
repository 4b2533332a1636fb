/*
 * Multi-line text entry field that sets a transformation method on the inherited editText so
 * carriage returns are not displayed, and reports itself as multi-line.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.text.method.HideReturnsTransformationMethod;

public class WDChampSaisieMultiLigne extends WDChampSaisie
{
	public WDChampSaisieMultiLigne()
	{
		editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());		
	}
	
	@Override
	public boolean isChampSaisieMultiLigne()
	{
		return true;
	}
}
