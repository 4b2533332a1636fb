/*
 * Radio button used as the view of one selector option; its constructor passes only the context on
 * to RadioButton.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.widget.RadioButton;

/**
 * Case d'une option de sélecteur.
 */
class OptionRadioButton extends RadioButton
{
	OptionRadioButton(WDBoutonRadio option, Context context)
	{
		super(context);
	}
}
