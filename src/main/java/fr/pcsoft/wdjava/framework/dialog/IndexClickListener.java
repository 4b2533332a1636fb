/*
 * Records which entry or button was clicked into slot 0 of the shared array, then dismisses the
 * dialog.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

class IndexClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	final int[] result;
	IndexClickListener(final AndroidDialogManager p,final int[] r) {
		owner = p;
		result = r;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the list position for items, or a negative button constant for dialog buttons.
		result[0]=which;
		dialog.dismiss();
	}
}
