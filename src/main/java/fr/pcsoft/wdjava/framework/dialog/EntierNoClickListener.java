/*
 * Stores DialogManager.NON into the WDEntier given at construction when its button is clicked,
 * then dismisses the dialog.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class EntierNoClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	final WDEntier entier;
	EntierNoClickListener(final AndroidDialogManager p,final WDEntier r) {
		owner = p;
		entier = r;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before dismiss() so the answer is in place when dismissal handling runs.
		entier.setValeur(DialogManager.NON);
		dialog.dismiss();
	}
}
