package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface for components that extend UIComponent.
 *
 */
public interface PlanComponent extends UIComponent {
	public void setPlan(ChampConteneur composant);
}
