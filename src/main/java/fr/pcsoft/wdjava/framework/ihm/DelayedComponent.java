package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface pour les composants qui peuvent avoir une temporisation.
 *
 */
public interface DelayedComponent extends UIComponent {
	public void setDelai(int delai);
}
