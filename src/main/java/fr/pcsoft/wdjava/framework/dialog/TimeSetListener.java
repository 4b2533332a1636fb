/*
 * Stores the time picked in a TimePickerDialog into slot 0 of the array given at construction; the
 * dialog is not dismissed here.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import fr.pcsoft.wdjava.framework.WDHeure;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final AndroidDialogManager	owner;
	final WDHeure[] heures;
	TimeSetListener(final AndroidDialogManager dm,final WDHeure[] rb){
		owner = dm;
		heures = rb;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// hourOfDay is 0–23 whatever the display format, and seconds are always set to 0.
		heures[0] = new WDHeure(hourOfDay,minute,0);
	}
}
