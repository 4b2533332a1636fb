/*
 * Lifecycle and menu steps passed to the window through traiterActionActivite.
 */
package fr.pcsoft.wdjava.framework.ihm.activite;

/**
 * Actions du cycle de vie de l'activité transmises à sa fenêtre.
 */
public enum ActiviteAction
{
	PAUSE, RESUME, START, SELECT_OPTION, CREATE
}
