/*
 * Reports a control's error in two steps through the shared DialogManager: the message is first
 * written to the trace, then shown in a dialog of the requested type.
 */
package fr.pcsoft.wdjava.framework.ihm.dialogue;

import fr.pcsoft.wdjava.framework.dialog.DialogManager;

/**
 * Affichage des erreurs survenues dans les champs.
 */
public class ErrorDisplay
{
	/**
	 * Trace l'erreur puis l'affiche dans une boîte de dialogue
	 * 
	 * @param message message de l'erreur
	 * @param typeDialogue type de boîte (cf DialogManager.DIALOG_*)
	 * @param niveauTrace niveau de la trace (cf DialogManager.logMessage)
	 * @param numParam bouton par défaut
	 */
	public static void afficher(String message, int typeDialogue, int niveauTrace, int numParam)
	{
		DialogManager dialogManager = DialogManager.getInstance();
		dialogManager.logMessage(message, niveauTrace);
		// No extra strings are passed, only the message and the default button.
		dialogManager.showByType(typeDialogue, message, new String[0], numParam);
	}
}
