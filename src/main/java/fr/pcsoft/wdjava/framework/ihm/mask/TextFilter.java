package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;

// Document filter for edition controls.
interface TextFilter
{
	/**
	 * Filters input text
	 */
	public abstract String filter( String aAddString, int aPosition, SaisieTexteControl aControl );
}
