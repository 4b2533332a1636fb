/*
 * Callback through which a window learns which field just lost focus.
 */
package fr.pcsoft.wdjava.framework.ihm;

/**
 * Ecouteur notifié lorsqu'un champ perd le focus.
 */
public interface EcouteurFinFocus
{
	public void notifFinFocus(ChampConteneur champ);
}
