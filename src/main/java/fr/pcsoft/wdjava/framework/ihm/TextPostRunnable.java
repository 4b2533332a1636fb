/*
 * Deferred follow-up to a filtered edit. It may replace the field's text and then refreshes its
 * display. For user edits only, it fires p-code 17 on the field and its host, marks the field
 * modified and can signal end of input.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.event.InputManager;

class TextPostRunnable implements Runnable {
	final TextInputFilter filtre;
	final String text;
	final boolean notify;
	TextPostRunnable(TextInputFilter inputFilter, String text, boolean notify) {
		filtre = inputFilter;
		this.text = text;
		this.notify = notify;
	}

	@Override
	public void run() {
		// Text that already matches returns early, skipping the refresh and all events.
		if (text!=null) {
			try {
				filtre.owner.ignoreChange = true;
				if (!filtre.owner.editText.getText().toString().equals(text)) {
					filtre.owner.editText.setText(text);
				} else {
					return;
				}
			} finally {
				filtre.owner.ignoreChange = false;
			}
		}
		
		WDChampSaisie.refreshDisplay(filtre.owner);

		if (!filtre.owner.settingText) {
			filtre.owner.appelPCode(17);
			if (filtre.owner.hostComponent!=null) {
				((ChampListeHost) filtre.owner.hostComponent).appelPCode(17);
			}
			filtre.owner.setModifie(true);
			
			if (notify) {
				InputManager.getInstance().notifyEndOfInput();
			}			 
		}
	}
};
