package fr.pcsoft.wdjava.framework.ihm;

/**
 * Interface générale pour le contrôle des composants graphiques.
 *
 */
public interface UIComponent extends BaseComponent {
	/**
	 * Apply modifications from File to UI.
	 * @param iFile File location. 
	 */
	public void fichierVersEcran(String iFile);
	/**
	 * Apply modifications from UI to File.
	 * @param iFile File location. 
	 */
	public void ecranVersFichier(String iFile);

	public Object getUIComp();
}
