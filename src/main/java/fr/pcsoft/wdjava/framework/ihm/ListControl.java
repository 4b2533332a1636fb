/*
 * Item-editing operations: adding several items or one, inserting with or without a position,
 * changing, removing by index, by selection or all, reading values by link, and moving or swapping
 * rows.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.exception.WDException;

/**
 * Interface mutualisant les listes et combos
 *
 */
public interface ListControl
extends UIComponent 
{
	public boolean ajouterElements( String strItems );
	public boolean ajouterElement( String strItem );
	public boolean insererElement( String strItem, int nPos );
	public boolean insererElement( String strItem );
	public void modifierElement(String strItem)  ;
	/**
	 * Only the index-taking overloads of modifierElement and supprimerElementA declare
	 * WDException; the other calls declare no checked exception.
	 */
	public void modifierElement(String strItem, int idx)  throws WDException ;
	public void supprimerElementA(int idx)  throws WDException ;
	public void supprimerElementSelectionne() ;
	public void supprimerTout() ;
	public String[] valeurGLien(String strLien);

	public void deplacerLigne(int i, int k, boolean recreateItems);
	public void echangerLigne(int i, int k, boolean recreateItems);

	boolean isMemoire() ;
}
