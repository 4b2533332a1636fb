package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface for components that allow direct access.
 *
 */
public interface DirectAccessComponent extends FieldComponent {
	public boolean isAccesDirect();
}
