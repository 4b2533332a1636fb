/*
 * Sets the WDBooleen given at construction to true when its dialog button is clicked, then
 * dismisses the dialog.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDBooleen;

class BooleanTrueClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	final WDBooleen booleen;
	BooleanTrueClickListener(final AndroidDialogManager p,final WDBooleen r) {
		owner = p;
		booleen = r;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored before dismiss() so the answer is in place when dismissal handling runs.
		booleen.setValeur(true);
		dialog.dismiss();
	}
}
