/*
 * List view for a repeated zone. It reports each touch to the zone before normal dispatch, and it
 * removes the limit on how far arrow-key scrolling may move at once.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

class ZoneRepeteeListView
extends ListView
{
	final WDZoneRepetee zoneRepetee ;

	ZoneRepeteeListView( WDZoneRepetee zoneRepetee, Context context)
	{
		super(context) ;
		this.zoneRepetee = zoneRepetee ;
	}

	@Override public boolean dispatchTouchEvent(MotionEvent event)
	{
		WDZoneRepetee.notifierTouchEvent(zoneRepetee,event) ;
		return super.dispatchTouchEvent(event) ;
	}

	@Override public int getMaxScrollAmount()
	{
		// Integer.MAX_VALUE lifts the cap ListView normally applies to a single arrow or page
		// scroll.
		return Integer.MAX_VALUE ;
	}
}
