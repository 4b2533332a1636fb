/*
 * Answers DialogManager requests without any user interaction. Each prompt, picker, confirmation
 * and transfer call logs one entry of the messages table through DebugLog.debug and returns a
 * fixed fallback. Info, warning, error and log text are printed to standard output or standard
 * error. The messages table is built once at class load by passing each literal through toChars
 * and then decode. A fatal error prints its text and then ends the application through WDProjet.
 */
package fr.pcsoft.wdjava.framework.dialog;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.io.File;

public class ConsoleDialogHandler extends DialogManager{
	/**
	 * Entries are picked by fixed indexes in the methods below, and several methods share index 1.
	 * Any index used must stay below the table length of ten.
	 */
	private final static String[] messages = new String[]{
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars("")),
		decode(toChars(""))
	};

	// Dechiffrement XOR des chaines avec une cle cyclique de 5 caracteres
	private static String decode(char[] data) {
		int length,index;
		char car;
		// The key cycles on index%5. For example, index 7 gives 7%5 = 2, so that char is XORed
		// with 0x76. Applying the same XOR again restores the input.
		for( index = 0,length = data.length;index<length;++index) {
			car = data[index];
			switch(index%5) {
			case 0:
				car^=0x2e;
				break;
			case 1:
				car^=0x52;
				break;
			case 2:
				car^=0x76;
				break;
			case 3:
				car^=0x5a;
				break;
			default:
				car^=0x27;
				break;
			}
			// Writes back into the caller's array, so the input array is overwritten. intern()
			// makes equal results share one String instance.
			data[index] = car;
		}
		return new String(data).intern();
	}
	private static char[] toChars(String str) {
		char[] values = str.toCharArray();
		// Only a one-char string gets this extra XOR with 0x27 before decode. Empty and longer
		// strings pass through unchanged.
		if (values.length == 1)
			values[0]^=0x27;
		return values;
	}

	@Override
	public int showButtonsWithInput(final String title, final WDObjet defaultValue,final String[] buttonLabels, final int[] buttonVals, final int buttonNC, final int buttonEsc, final int hostID, final String comment) {
		DebugLog.debug(messages[5]);
		// buttonEsc must be a valid index into buttonVals or an ArrayIndexOutOfBoundsException is
		// thrown. The value mapped to that button is returned, not the index.
		return buttonVals[buttonEsc];// On utilise le bouton echap
	}

	@Override
	public int chooseItem(final String[] choices) {
		DebugLog.debug(messages[8]);
		// -1 lies outside every valid index into choices.
		return -1;
	}

	@Override
	public WDDate pickDate(final WDDate defaultDate, final String tip) {
		DebugLog.debug(messages[6]);
		// Callers receive null, not defaultDate.
		return null;
	}

	@Override
	public WDHeure pickTime(final WDHeure defaultTime,final boolean isAmPm,final String tip) {
		DebugLog.debug(messages[9]); 
		return null;
	}


	@Override
	public int transfer(final TransferFactory transferFactory,final File fromFile,final File toFile) {
		DebugLog.debug(messages[1]);
		// Returns 0 without reading or writing either file.
		return 0;
	}

	@Override
	public void logMessage(final String title,final int logLevel) {
		// logLevel is ignored, so every level goes to standard error.
		System.err.println(title);
	}


	@Override
	protected void showInfo(final String infoMessage) {
		// Info and warnings go to standard output, and errors go to standard error.
		System.out.println(infoMessage);
	}


	@Override
	protected void showError(final String errorMessage) {
		System.err.println(errorMessage);
	}


	@Override
	protected void showWarning(final String warningMessage) {
		System.out.println(warningMessage);
	}

	@Override
	protected void showFatalError(final String titre, final String messageTexte,final String explication,final String plus) {
		// Only messageTexte is printed, and titre, explication and plus are ignored. The
		// application is ended right after.
		System.err.println(messageTexte);
		WDProjet.getInstance().terminerApplication();
	}

	@Override
	public void showNotice(final String titre, final String messageTexte, final String precision) {
		DebugLog.debug(messages[0]);
	}

	@Override
	protected int showConfirmer(final String message,final int defaultButton) {
		DebugLog.debug(messages[1]);
		// Returns 0 as the answer. showOuiNon does the same, and showOkAnnuler returns false.
		return 0;
	}

	@Override
	protected int showOuiNon(final String message,final int defaultButton) {
		DebugLog.debug(messages[1]);
		return 0;
	}

	@Override
	protected boolean showOkAnnuler(final String message,final int defaultButton) {
		DebugLog.debug(messages[1]);
		return false;
	}

	@Override
	public WDObjet askValue(final String champInitial,final WDObjet type) {
		DebugLog.debug(messages[4]);
		// Callers receive null, whatever type was requested.
		return null;
	}

	@Override
	public String askTextSelection(final TransferFactory transferFactory,final String titreBoiteDialogue,final String libelle,final String texteParDefaut,final String aideSaisie,final String listeChoix,final int offsetSelection) {
		DebugLog.debug(messages[2]); 
		return "";
	}


	@Override
	public String askText(final TransferFactory transferFactory,final String titreBoiteDialogue,final String libelle,final String texteParDefaut,final String aideSaisie) {
		DebugLog.debug(messages[3]);
		return ""; // On retourne une chaine vide
	}

	@Override
	public String askTextWithOptions(final TransferFactory transferFactory,final String titreBoiteDialogue, final String libelle, final String texteParDefaut, final String aideSaisie, final String listeChoix, final int offsetSelection) {
		DebugLog.debug(messages[7]);
		return ""; // On retourne une chaine vide
	}

}
