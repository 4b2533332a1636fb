/*
 * Single hook a field implements to declare its globals.
 */
package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface des champs qui déclarent des variables globales à l'ouverture de leur fenêtre.
 */
public interface GlobalDeclaringComponent
{
	public void declarerGlobale();
}
