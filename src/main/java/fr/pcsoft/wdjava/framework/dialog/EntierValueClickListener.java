/*
 * Stores a caller-chosen int into the WDEntier given at construction when its button is clicked,
 * then dismisses the dialog.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class EntierValueClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	final WDEntier entier;
	final int value;
	EntierValueClickListener(final AndroidDialogManager p,final WDEntier r,final int v) {
		owner = p;
		entier = r;
		value = v;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stores the constructor's value, not which, so any int can be mapped to a button.
		entier.setValeur(value);
		dialog.dismiss();
	}
}
