/*
 * Opens a picker dialog when the owning input field is clicked while its state is 0, and stores
 * the chosen value back in that field.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.dialog.DialogManager;
import fr.pcsoft.wdjava.framework.ihm.mask.DateMaskFormatter;

class DateTimeClickListener implements View.OnClickListener {
	final WDChampSaisie owner;
	DateTimeClickListener(WDChampSaisie champSaisie) {
		owner = champSaisie;
	}

	@Override
	public void onClick(View v) {
		// Ouvre le sélecteur d'heure ou de date
		if (owner._getEtat()==0) {
			// Type 3 opens a time picker and every other type opens a date picker. Both start from
			// the current value in the field's DateMaskFormatter, and a null result leaves the
			// field unchanged.
			if (owner.typeSaisie==3) {
				WDHeure heure = DialogManager.getInstance().pickTime(((DateMaskFormatter)owner.formatter).getTimeValue(),true,"");
				if (heure != null) {
					owner.setValeur(heure);
				}	
			} else {
				WDDate date = DialogManager.getInstance().pickDate(((DateMaskFormatter)owner.formatter).getDateValue(), "");
				if (date!=null) {
					owner.setValeur(date);
				}
			}
		}
	}
};
