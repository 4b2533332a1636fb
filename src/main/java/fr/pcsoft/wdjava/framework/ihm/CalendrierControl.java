/*
 * Extends the text-entry control contract with one more call, afficherPopupCalendrier.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface CalendrierControl
extends SaisieControl 
{
	public void afficherPopupCalendrier() ;
}
