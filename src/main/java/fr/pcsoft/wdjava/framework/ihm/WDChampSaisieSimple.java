/*
 * Single-line text entry field that implements CalendrierControl with a calendar popup method that
 * does nothing.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

public class WDChampSaisieSimple extends WDChampSaisie implements CalendrierControl
{
	public WDChampSaisieSimple()
	{
		// Runs after the parent constructor has created editText.
		editText.setSingleLine();
		ViewUtils.setVerticalGravity(editText,1);
	}
		
	@Override
	public void afficherPopupCalendrier()
	{
	}
}
