/*
 * Relays radio-group selection changes unless ignorerModification is set. Code 17 runs on the
 * selector, then on its parent, which is cast to ChampListeHost. The selector is then marked
 * modified.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.widget.RadioGroup;

class SelecteurCheckListener
implements RadioGroup.OnCheckedChangeListener
{
	final WDSelecteur selecteur ;

    SelecteurCheckListener( WDSelecteur selecteur )
    {
    	this.selecteur = selecteur ;
    }
    
	@Override public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if( !selecteur.ignorerModification )
		{
			selecteur.appelPCode(17) ;
			if( selecteur.conteneurParent!=null )
			{
				((ChampListeHost)selecteur.conteneurParent).appelPCode(17) ;
			}
			selecteur.setModifie(true) ;
		}
	}
}
