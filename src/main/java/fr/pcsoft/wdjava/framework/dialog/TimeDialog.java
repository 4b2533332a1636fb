/*
 * Time picker that can pin its caption: with a non-null title, setTitle shows that title whatever
 * argument it gets; with a null title, the argument passes through.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.app.TimePickerDialog;
import android.content.Context;

class TimeDialog extends TimePickerDialog
{
	final String title;
	final AndroidDialogManager owner;


		TimeDialog(final AndroidDialogManager a_owner,final Context a_context,final TimePickerDialog.OnTimeSetListener a_onTimeSetListener,int a_hourOfDay,int a_minute,boolean a_is24HourView,final String a_title)
		{
			super(a_context, a_onTimeSetListener, a_hourOfDay, a_minute, a_is24HourView);
			owner=a_owner;
			title=a_title;
		}

		@Override
		public void setTitle(CharSequence a_title)
		{
			super.setTitle(title!=null?title:a_title);
		}

}
