/*
 * Fills the context menu of a field when Android asks for it. If the menu already has entries, a
 * ChampContainer field keeps them unchanged and returns. Any other field clears the entries and
 * the header. Then, if the field's context menu is active, the owning window builds the menu from
 * the field's menuContextuel.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.view.ContextMenu;
import android.view.View;

import fr.pcsoft.wdjava.framework.ihm.menu.MenuContextuel;

class ChampContextMenuListener
implements View.OnCreateContextMenuListener
{
	final ChampConteneur champ ;
  
  ChampContextMenuListener( ChampConteneur champ )
  {
  	this.champ = champ ;
  }
  
	@Override public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
	  if (menu.size() > 0) {
	    if ((champ instanceof ChampContainer)  ){
	      return;
	    }
	    menu.clear();
	    menu.clearHeader();
	  }
	  if (champ.menuContextuelActif)
	  {
	    // A WDFenetre field uses itself, and any other field uses its parent cast to WDFenetre; a
	    // null parent means nothing is built.
	    WDFenetre fenetre = (WDFenetre)champ.conteneurParent;
	    if (champ instanceof WDFenetre) {
	      fenetre = (WDFenetre)champ;
	    }
	    if (fenetre != null) {
	      fenetre.creerMenu(menu, (MenuContextuel)champ.menuContextuel);
	    }
	  }
	}
}
