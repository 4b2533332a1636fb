/*
 * Implements ErrorHandler by reacting to a non-fatal error according to an integer mode fixed at
 * construction, with a parameter and a PCode taken from a WDContexte. handleError can rethrow the
 * error, attach a return value to it and then rethrow it, log it and throw a FocusError, log it
 * and end the application, or call a procedure named by the parameter and act on that procedure's
 * numeric result. Logging goes through DialogManager.logMessage and falls back to an error dialog
 * if logging throws. The prefix used in debug log entries is built once when the class loads.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDVoid;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.dialog.DialogManager;
import fr.pcsoft.wdjava.framework.exception.ErrorHandler;
import fr.pcsoft.wdjava.framework.exception.FocusError;
import fr.pcsoft.wdjava.framework.exception.WDErreurNonFatale;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;

import java.lang.reflect.InvocationTargetException;

class FatalErrorHandler implements ErrorHandler {
    /**
     * Placed before the parameter in DebugLog entries when the mode 1 procedure call fails.
     */
    private static String logPrefix;
    final WDContexte contexte;
    /**
     * Chooses the branch in handleError; a value with no case leaves the error unhandled, and so
     * do modes 5 and 6 when the parameter is unusable.
     */
    final int mode;
    /**
     * Return value for modes 5 and 6 when it is a WDObjet; for mode 1, its toString gives the
     * procedure name, so it must be non-null there.
     */
    final Object parametre;
    /**
     * Only its nom is read, to name the WDVoid used when no parameter is given.
     */
    final WDContexte.PCode pcode;

    static {
        logPrefix = decode(toChars(""));
    }

    FatalErrorHandler(WDContexte contexte, int mode, Object parametre, WDContexte.PCode pcode) {
        this.contexte = contexte;
        this.mode = mode;
        this.parametre = parametre;
        this.pcode = pcode;
    }

    // XOR-decodes an obfuscated string with a five-value rotating key
    private static String decode(char[] chars) {
        // Works in place on the array that toChars creates, and interns the result.
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 102;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        // A one-character literal gets this XOR and then decode's key for index 0.
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 110);
        }
        return charArray;
    }

    @Override
    public int getMode() {
        return this.mode;
    }

    @Override
    public void handleError(WDErreurNonFatale erreur) {
        WDObjet objet;
        switch (this.mode) {
            case 0:
                // Mode 0 passes the error on to the caller unchanged.
                throw erreur;
            case 6:
                // A non-null parameter that is not a WDObjet skips this block and reaches the
                // break, so the error is neither logged nor rethrown.
                if (this.parametre == null || (this.parametre instanceof WDObjet)) {
                    if (this.parametre == null) {
                        // With no parameter, a WDVoid named after the PCode is the value the error
                        // carries back.
                        objet = new WDVoid(this.pcode.nom);
                    } else {
                        objet = (WDObjet) this.parametre;
                    }
                    erreur.setValeurRetour(objet);
                    try {
                        // The error is logged at level 1; if logMessage throws, the message is
                        // shown in an error dialog instead, and the error is rethrown in both
                        // cases.
                        DialogManager.getInstance().logMessage(erreur.getMessage(), 1);
                    } catch (Exception e) {
                        DialogManager.getInstance().showByType(DialogManager.DIALOG_ERREUR, erreur.getMessage(), new String[0], 0);
                    }
                    throw erreur;
                }
                break;
            // Works like mode 6 but logs nothing: the value is set and the error is rethrown.
            case 5:
                if (this.parametre == null || (this.parametre instanceof WDObjet)) {
                    if (this.parametre == null) {
                        objet = new WDVoid(this.pcode.nom);
                    } else {
                        objet = (WDObjet) this.parametre;
                    }
                    erreur.setValeurRetour(objet);
                    throw erreur;
                }
                break;
            // Modes 3 and 4 behave the same way: they log at level 2 and throw a FocusError in
            // place of the original error.
            case 3:
            case 4:
                try {
                    DialogManager.getInstance().logMessage(erreur.getMessage(), 2);
                } catch (Exception e) {
                    DialogManager.getInstance().showByType(DialogManager.DIALOG_ERREUR, erreur.getMessage(), new String[0], 0);
                }
                throw new FocusError(null);
            // Mode 2 logs at level 4 and ends the application; handleError itself then returns
            // normally and does not throw.
            case 2:
                try {
                    DialogManager.getInstance().logMessage(erreur.getMessage(), 4);
                } catch (Exception e) {
                    DialogManager.getInstance().showByType(DialogManager.DIALOG_ERREUR, erreur.getMessage(), new String[0], 0);
                }
                WDProjet.getInstance().terminerApplication();
                break;
            case 1:
                Object resultat = null;
                WDCallback callback = WDCallback.chercherProcedure(this.parametre.toString(), 0);
                // If no procedure is found, or its result is not a numeric WDObjet, handleError
                // returns and the error is dropped.
                if (callback != null) {
                    try {
                        resultat = callback.executerProcedureCallback(new WDObjet[0], false);
                    } catch (IllegalArgumentException e) {
                        DebugLog.logError(logPrefix + this.parametre, e);
                    } catch (NoSuchMethodException e) {
                        DebugLog.logError(logPrefix + this.parametre, e);
                    } catch (IllegalAccessException e) {
                        DebugLog.logError(logPrefix + this.parametre, e);
                    } catch (InvocationTargetException e) {
                        // Reflection failures are only logged; the only exception rethrown is a
                        // WDException raised by the procedure itself, after unwrapping it from the
                        // InvocationTargetException.
                        DebugLog.logError(logPrefix + this.parametre, e);
                        Throwable targetException = e.getTargetException();
                        if (targetException instanceof WDException) {
                            throw ((WDException) targetException);
                        }
                    }
                    // The procedure's number picks what happens next: -2147483644 ends the
                    // application, -2147483645 throws FocusError, and any other number just
                    // returns.
                    if (resultat != null && (resultat instanceof WDObjet) && ((WDObjet) resultat).isNumerique()) {
                        switch (((WDObjet) resultat).getInt()) {
                            case -2147483644:
                                WDProjet.getInstance().terminerApplication();
                                return;
                            case -2147483645:
                                throw new FocusError(null);
                            default:
                                return;
                        }
                    }
                }
            default:
        }
    }
}
