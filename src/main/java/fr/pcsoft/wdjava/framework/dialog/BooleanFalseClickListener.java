/*
 * Sets the WDBooleen given at construction to false when its dialog button is clicked, then
 * dismisses the dialog.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.WDBooleen;

class BooleanFalseClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	final WDBooleen booleen;
	BooleanFalseClickListener(final AndroidDialogManager p,final WDBooleen r) {
		owner = p;
		booleen = r;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Written before dismiss() so the answer is already stored when dismissal handling runs.
		booleen.setValeur(false);
		dialog.dismiss();
	}
}
