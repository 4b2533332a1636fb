/*
 * Task posted by FocusError.requestFocus to the UI thread; run calls prendreFocus on the stored
 * control.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;

class FocusRunnable implements Runnable
{
	private FocusError focusError;
	private ChampListeHost zoneListe = null;

	FocusRunnable(final FocusError focusError, final ChampListeHost zoneListe)
	{
		this.focusError = focusError;
		this.zoneListe = zoneListe;
	}

	public void run()
	{
		this.zoneListe.prendreFocus();
	}
}
