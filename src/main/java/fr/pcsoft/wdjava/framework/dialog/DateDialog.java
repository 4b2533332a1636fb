/*
 * Date picker that can pin its caption: with a non-null title, setTitle shows that title whatever
 * argument it gets; with a null title, the argument passes through.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

class DateDialog extends DatePickerDialog
{
	final String title;
	final AndroidDialogManager owner;

	DateDialog(final AndroidDialogManager a_owner,final Context a_context,final DatePickerDialog.OnDateSetListener a_onDateSetListener,int a_startYear,int a_startMonth,int a_startDayOfMonth,final String a_title)
	{
		super(a_context, a_onDateSetListener, a_startYear, a_startMonth, a_startDayOfMonth);
		owner=a_owner;
		title=a_title;
	}

	@Override
	public void setTitle(CharSequence a_title)
	{
		super.setTitle(title!=null?title:a_title);
	}

}
