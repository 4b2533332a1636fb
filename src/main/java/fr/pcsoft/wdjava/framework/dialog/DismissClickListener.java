/*
 * Dismisses its dialog on click without recording any answer.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	DismissClickListener(final AndroidDialogManager p) {
		owner = p;
	}
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
