/*
 * Sends the answer held in result[0] to the DialogHelper handler when its dialog is dismissed, if
 * built with dismiss set to true.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;
import android.os.Message;

import fr.pcsoft.wdandroid.intent.DialogHelper;

class DismissMessageListener implements DialogInterface.OnDismissListener {
	final AndroidDialogManager	owner;
	final boolean				dismissable;
	final int[]					result;
	DismissMessageListener(final AndroidDialogManager dm,boolean dismiss,final int[] rb){
		owner = dm;
		dismissable = dismiss;
		result = rb;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// result[0] is read only now, so a click listener such as IndexClickListener that writes
		// result[0] before dismissing has its value sent. For example, item 2 sends a Message
		// whose what is 2.
		if (dismissable) {
			// Envoyer le resultat au handler
			Message.obtain(DialogHelper.getHandler(), result[0]).sendToTarget();
		}
	}
}
