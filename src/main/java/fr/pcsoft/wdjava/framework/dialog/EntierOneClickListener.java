/*
 * Stores DialogManager.OUI into the WDEntier given at construction when its button is clicked,
 * then dismisses the dialog.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDEntier;

class EntierOneClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	final WDEntier entier;
	EntierOneClickListener(final AndroidDialogManager p,final WDEntier r) {
		owner = p;
		entier = r;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Set before dismiss() so the answer is in place when dismissal handling runs.
		entier.setValeur(DialogManager.OUI);
		dialog.dismiss();
	}
}
