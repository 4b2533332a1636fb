/*
 * Ends the whole application through WDProjet when its dialog button is clicked.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.content.DialogInterface;

import fr.pcsoft.wdjava.framework.projet.WDProjet;

class ExitAppClickListener implements DialogInterface.OnClickListener {
	final AndroidDialogManager owner;
	ExitAppClickListener(final AndroidDialogManager p) {
		owner = p;
	}
	@Override
	public void onClick(final DialogInterface dialog, int which) {
		// The dialog is dismissed first, before the application is ended.
		dialog.dismiss();
		WDProjet.getInstance().terminerApplication();
	}
}
