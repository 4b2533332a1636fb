/*
 * Horizontal scroll view for a window that sends focus requests into the window's own
 * initial-focus logic.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.HorizontalScrollView;

class FenetreScrollView
extends HorizontalScrollView
{
	final WDFenetre fenetre ;

	FenetreScrollView( WDFenetre fenetre,Context context)
	{
		super(context) ;
		this.fenetre = fenetre ;
	}

	@Override protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect)
	{
		boolean retour = false ;
		// This is a bit test. FOCUS_FORWARD is 2, and FOCUS_DOWN (130) and FOCUS_RIGHT (66) share
		// that bit, so all three call focusInitial. FOCUS_UP (33) and FOCUS_LEFT (17) use the
		// default search instead.
		if( (direction&View.FOCUS_FORWARD)!=0 )
		{
			fenetre.focusInitial() ;
			retour = true ;
		}
		else
		{
			retour = super.onRequestFocusInDescendants(direction, previouslyFocusedRect) ; 
		}
		return retour ;
	}
}
