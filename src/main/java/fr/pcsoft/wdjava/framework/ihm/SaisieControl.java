/*
 * Adds no members of its own and has the same contract as SaisieTexteControl.
 */
package fr.pcsoft.wdjava.framework.ihm;

public interface SaisieControl 
extends SaisieTexteControl
{
}
