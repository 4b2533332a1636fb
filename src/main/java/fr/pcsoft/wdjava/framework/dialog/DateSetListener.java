/*
 * Stores the date picked in a DatePickerDialog into slot 0 of the array given at construction; the
 * dialog is not dismissed here.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import fr.pcsoft.wdjava.framework.WDDate;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final AndroidDialogManager	owner;
	final WDDate[] dates;
	DateSetListener(final AndroidDialogManager dm,final WDDate[] rb){
		owner = dm;
		dates = rb;
	}
	
	@Override
	public void onDateSet(DatePicker v, int year, int monthOfYear, int dayOfMonth) {
		// Android passes a zero-based month, so monthOfYear 0 (January) becomes month 1.
		dates[0] = new WDDate(year,monthOfYear+1,dayOfMonth);
	}
}
