/*
 * Text-entry contract: the selection bounds, select-all, an automatic end-of-entry flag, the
 * displayed text and writing the internal value.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface SaisieTexteControl 
extends UIComponent 
{
	public int getDebutSelection() ;

	public int getFinSelection() ;

	public void selectionnerTout() ;

	public boolean isFinSaisieAutomatique() ;

	public String getTexteAffiche() ;

	public void modifValeurInterne(String str) ;
}
