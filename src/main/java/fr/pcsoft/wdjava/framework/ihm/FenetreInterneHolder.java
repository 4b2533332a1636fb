package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface pour les composants qui peuvent contenir une fenêtre interne.
 *
 */
public interface FenetreInterneHolder extends ObjetParent {
	public FenetreInterne getFenetreInterneChargee();
}
