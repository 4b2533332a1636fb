package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.event.InputManager;

class TextPostRunnable implements Runnable {
	final TextInputFilter owner;
	final String text;
	final boolean notify;
	TextPostRunnable(TextInputFilter inputFilter, String text, boolean notify) {
		owner = inputFilter;
		this.text = text;
		this.notify = notify;
	}

	@Override
	public void run() {
		if (text!=null) {
			try {
				owner.owner.ignoreChange = true;
				if (!owner.owner.editText.getText().toString().equals(text)) {
					owner.owner.editText.setText(text);
				} else {
					return;
				}
			} finally {
				owner.owner.ignoreChange = false;
			}
		}
		
		WDChampSaisie.refreshDisplay(owner.owner);

		if (!owner.owner.settingText) {
			owner.owner.appelPCode(17);
			if (owner.owner.hostComponent!=null) {
				((ChampListeHost) owner.owner.hostComponent).appelPCode(17);
			}
			owner.owner.setModifie(true);
			
			if (notify) {
				InputManager.getInstance().notifyEndOfInput();
			}			 
		}
	}
};
