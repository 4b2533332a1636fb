/*
 * Grid view for a repeated zone. It reports each touch event to the zone before normal dispatch,
 * so the zone sees the touch whatever the children do with it.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

class ZoneRepeteeGridView
extends GridView
{
	final WDZoneRepetee repetee ;

	ZoneRepeteeGridView( WDZoneRepetee zoneRepetee, Context context)
	{
		super(context) ;
		this.repetee = zoneRepetee ;
	}

	@Override public boolean dispatchTouchEvent(MotionEvent ev)
	{
		WDZoneRepetee.notifierTouchEvent(repetee,ev) ;
		return super.dispatchTouchEvent(ev) ;
	}
}
