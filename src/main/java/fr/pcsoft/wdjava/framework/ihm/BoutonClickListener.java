/*
 * Handles a tap on a WDBouton, but only when the button's touch events are not blocked. A toggle
 * button first flips its pressed state, and then code 18 runs. After that, if the button still has
 * focus and garderFocus is false, focus goes back to the field that the parent window names as
 * previous.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

import fr.pcsoft.wdjava.framework.WDObjet;

class BoutonClickListener
implements android.view.View.OnClickListener
{
	final WDBouton bouton ;
	BoutonClickListener( WDBouton bouton  )
	{
		this.bouton = bouton ;
	}

	@Override public void onClick(View v)
	{
		if( !bouton.isBloqueTouchEvent() )
		{
			if( WDBouton.isBascule(bouton) )
			{
				WDBouton.setEnfonce(bouton,!WDBouton.isEnfonce(bouton)) ;
			}

			bouton.appelPCode(18) ;

		    if( WDBouton.getVueBouton(bouton).isFocused() )
		    {
		    	if( !bouton.garderFocus )
		    	{
		    		// The parent container is cast to WDAbstractFenetre here, so a parent of any
		    		// other type throws ClassCastException.
		    		String champPrecedent = ((WDAbstractFenetre)bouton.conteneurParent).getChampPrecedent() ;
		    		if( (champPrecedent!=null)
		    		&&  (!champPrecedent.equals("")) )
		    		{
		    			WDObjet obj = bouton.conteneurParent.getFils(champPrecedent) ;
		    			if( (obj!=null) && obj.isChamp() )
		    			{
		    				((ChampConteneur)obj).prendreFocus() ;
		    			}
		    		}
		    	}
		    }
		}
	}
}
