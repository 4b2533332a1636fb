/*
 * When its dialog is dismissed, sends a message whose what is the wait id to DialogHelper's
 * handler, which ends the matching waitForHandle.
 */
package fr.pcsoft.wdandroid.intent;

import android.content.DialogInterface;
import android.os.Message;

/**
 * Termine l'attente modale d'un dialogue quand il est fermé.
 */
class DismissListener implements DialogInterface.OnDismissListener {
	private final int[] modal;

	DismissListener(int[] modal) {
		this.modal = modal;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// modal[0] is read when the dialog closes, not when the listener is built.
		Message.obtain(DialogHelper.getHandler(), modal[0]).sendToTarget();
	}
}
