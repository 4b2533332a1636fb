/*
 * Turns Android focus changes into field events. On gaining focus, and only when etatFocus is 0,
 * GestionnaireFocus is told first. Codes 11 and then 15 run only if the parent has finished
 * opening. On losing focus after opening, any end-of-focus listener is notified before codes 12
 * and 16 run.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.focus.GestionnaireFocus;

class ChampFocusListener
implements View.OnFocusChangeListener
{
	final ChampConteneur champ ;

	ChampFocusListener( ChampConteneur champ )
	{
		this.champ = champ ;
	}

	@Override public void onFocusChange(View v, boolean hasFocus)
	{
		if( hasFocus )
		{
			if( champ.etatFocus==0 )
			{
				GestionnaireFocus.getInstance().notifierPriseFocus(champ) ;
				if( (champ.conteneurParent!=null) && (champ.conteneurParent.getFinOuverture() ) )
				{
					champ.appelPCode(11) ;
					champ.appelPCode(15) ;
				}
			}
		}
		else if( (champ.conteneurParent!=null) && (champ.conteneurParent.getFinOuverture() ) )
		{
			EcouteurFinFocus ecouteur = champ.getEcouteurFinFocus() ;
			if( ecouteur!=null )
			{
				ecouteur.notifFinFocus(champ) ;
			}
			champ.appelPCode(12) ;
			champ.appelPCode(16) ;
		}
	}
}
