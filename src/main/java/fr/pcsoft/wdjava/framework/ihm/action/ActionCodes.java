package fr.pcsoft.wdjava.framework.ihm.action;

public interface ActionCodes {

	/**
	 * Action diverse pour indique l'absence d'action
	 */
	public int NONE = 0;

	/**
	 * Action diverse pour fermer la fenêtre courante
	 */
	public int CLOSE = 1;

	/**
	 * Action système pour terminer l'application
	 */
	public int TERMINATE_APPLICATION = 2;

	/**
	 * Action de fenêtre pour ouvrir une fenêtre
	 */
	public int OPEN_WINDOW = 3;

	/**
	 * Action de fenêtre pour maximiser une fenêtre
	 */
	public int MAXIMIZE = 6;
	
	/**
	 * Action de fenêtre pour minimiser une fenêtre
	 */
	public int ICONIZE = 7;
	
	/**
	 * Action de fenêtre pour restaurer une fenêtre
	 */
	public int RESTORE = 8;
	
	public int COPY = 9;
	public int CUT = 10;
	public int PASTE = 11;
	
	public int CALL_PCODE = 15;
	
	public int FILE_BROWSE_FIRST = 16;
	public int FILE_BROWSE_LAST = 17;
	public int RUBRIQUE_BROWSE_FIRST = 18;
	public int RUBRIQUE_BROWSE_LAST = 19;
	
	
	public int DEBUG_OUTPUT = 20;
	
	public int OUTPUT_LOG = 21;
	
	/**
	 * Action système qui permet de sauvegarder une capture du contenu de l'écran
	 */
	public int CAPTURE_SCREEN = 27;
	
	/**
	 * Action système qui ne fait rien car non supportée.
	 */
	public int UNSUPPORTED = 28;
	
	public int TOGGLE_ORIENTATION = 29;

	/**
	 * Action de fenêtre réinitialisant les champs
	 */
	public int RESET_FIELDS = 31;
	
	public int EXECUTE_COMMAND = 33;
	
	public int ACKNOWLEDGE = 34;
	
	/**
	 * Action de fenêtre pour basculer entre fenêtre maximisée et restaurée
	 */
	public int TOGGLE_MAXIMIZE = 35;	

	/**
	 * Action de fenêtre pour fermer la fenêtre courante en renvoyant une valeur
	 */
	public int CLOSE_WITH_VALUE = 36;	
	
	public int CALLBACK_PROCEDURE = 1000;
	public int CALLBACK_PROCEDURE_ASYNC = 1001;
}
