/*
 * Routes runtime errors. The throw methods pack a message, detail, function name and code into a
 * WDException and throw it. The notifier methods record a non-fatal error on a WDContexte and run
 * that context's handling for it. handleThrowable sorts any caught throwable into rethrow,
 * display, focus or abort handling by its type and the call stack depth. formatError reads the
 * context's last non-fatal error back as text, and erreurGeneration writes a message to the
 * project's error file and ends the application, or asks the user whether to continue.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.dialog.DialogManager;
import fr.pcsoft.wdjava.framework.hyperfile.DataSource;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;

public class WDErreurManager {
    /**
     * The methods below pick message keys and separators from this table by position, so its order
     * must match the indices they use.
     */
    private static String[] strings = new String[]{WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray("")), WDErreurManager.decodeChars(WDErreurManager.toCharArray(""))};

    /**
     * The selector n decides the result: 19 gives a multi-line report (function, detail or a
     * fallback line, message), 2 gives the message, 17 the detail, 4 the function, 0 the code, and
     * 1 the message followed by the detail when one exists; any other value returns an empty
     * string.
     */
    public static final String formatError(WDContexte wDContexte, int n) {
        WDErreurNonFatale wDErreurNonFatale = wDContexte.getDerniereErreurNonFatale();
        // When no error is recorded, a blank placeholder is formatted, so every selector still
        // returns text instead of failing on null.
        if (wDErreurNonFatale == null) {
            wDErreurNonFatale = new WDErreurNonFatale("", "");
        }
        StringBuffer stringBuffer = new StringBuffer("");
        if (n == 19) {
            // For an error flagged by isErreurHF, the full report is replaced by the DataSource
            // context's error detail for 1089.
            if (wDErreurNonFatale.isErreurHF()) {
                return WDAppelContexte.getContexte(DataSource.class).getErrorDetail(1089);
            }
            stringBuffer.append(strings[10]).append(WDMSG.formatAltMessage(strings[8])).append(strings[9]).append(wDErreurNonFatale.getFonction()).append(strings[13]);
            stringBuffer.append(strings[10]).append(WDMSG.formatAltMessage(strings[6])).append("\n");
            // An empty detail prints the strings[14] fallback line instead of a blank detail
            // entry.
            if (!wDErreurNonFatale.getDetail().equals("")) {
                stringBuffer.append(strings[10]).append(WDMSG.formatAltMessage(strings[4])).append(strings[3]).append(wDErreurNonFatale.getDetail()).append("\n");
            } else {
                stringBuffer.append(strings[10]).append(WDMSG.formatAltMessage(strings[14])).append("\n");
            }
            stringBuffer.append(strings[10]).append(WDMSG.formatAltMessage(strings[11])).append(strings[7]).append(wDErreurNonFatale.getMessage()).append("\n");
        } else if (n == 2) {
            stringBuffer.append(wDErreurNonFatale.getMessage());
        } else if (n == 17) {
            stringBuffer.append(wDErreurNonFatale.getDetail());
        } else if (n == 4) {
            stringBuffer.append(wDErreurNonFatale.getFonction());
        } else if (n == 0) {
            stringBuffer.append(wDErreurNonFatale.getCode());
        } else if (n == 1) {
            stringBuffer.append(wDErreurNonFatale.getMessage());
            if (!wDErreurNonFatale.getDetail().equals("")) {
                stringBuffer.append("\n").append(WDMSG.formatAltMessage(strings[12])).append(strings[5]);
                stringBuffer.append(wDErreurNonFatale.getDetail());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Joins the argument strings into one message and throws it with code n; DebugLog.debugUnless
     * is given the condition that at least one argument was passed.
     */
    public static final void throwWithCode(int n, String ... arrstring) {
        DebugLog.debugUnless(arrstring.length > 0, strings[0]);
        throw new WDException(Base64.joinArgs(arrstring), n);
    }

    /**
     * Throws a new WDException whose text is a formatted header line followed by the given
     * exception's message; the new exception formats against its own stack, not the original's.
     */
    public static void displayWDException(WDException wDException) {
        WDErreurManager.throwError(WDMSG.formatMessage(strings[17]) + "\n" + wDException.getMessage());
    }

    /**
     * Carries the message and detail of a MessageException into a WDException that formats its
     * text at once.
     */
    public static final void throwFrameworkException(MessageException messageException) {
        throw new WDException(messageException.getMessage(), messageException.getDetail(), true);
    }

    /**
     * Builds a WDErreurNonFatale tagged with the id from getIdFonctionWLEnCours, stores it on the
     * context, and then passes it to the context's handler with 0; the overloads below follow the
     * same order.
     */
    public static void notifierErreurNonFatale(WDContexte wDContexte, String string) {
        WDErreurNonFatale wDErreurNonFatale = new WDErreurNonFatale(string, wDContexte.getIdFonctionWLEnCours());
        wDContexte.notifErreurNonFatale(wDErreurNonFatale);
        wDContexte.executerTraitementErreurNonFatale(wDErreurNonFatale, 0);
    }

    /**
     * Same flow, with n passed to the error's constructor.
     */
    public static void notifierErreurNonFatale(WDContexte wDContexte, String string, int n) {
        WDErreurNonFatale wDErreurNonFatale = new WDErreurNonFatale(string, wDContexte.getIdFonctionWLEnCours(), n);
        wDContexte.notifErreurNonFatale(wDErreurNonFatale);
        wDContexte.executerTraitementErreurNonFatale(wDErreurNonFatale, 0);
    }

    /**
     * Same flow, with the second string passed to the error's constructor.
     */
    public static void notifierErreurNonFatale(WDContexte wDContexte, String string, String string2) {
        WDErreurNonFatale wDErreurNonFatale = new WDErreurNonFatale(string, wDContexte.getIdFonctionWLEnCours(), string2);
        wDContexte.notifErreurNonFatale(wDErreurNonFatale);
        wDContexte.executerTraitementErreurNonFatale(wDErreurNonFatale, 0);
    }

    public static void notifierErreurNonFatale(WDContexte wDContexte, String string, boolean bl) {
        // With bl false the error is always recorded; with bl true it is recorded only while
        // isFonctionHFEnCours reports true, and otherwise the call does nothing.
        if (!bl || wDContexte.isFonctionHFEnCours()) {
            WDErreurNonFatale wDErreurNonFatale = new WDErreurNonFatale(string, wDContexte.getIdFonctionWLEnCours(), null, bl);
            wDContexte.notifErreurNonFatale(wDErreurNonFatale);
            wDContexte.executerTraitementErreurNonFatale(wDErreurNonFatale, 0);
        }
    }

    /**
     * Throws the exception's message under a header line; a null message shows as the text "null"
     * through string concatenation.
     */
    public static void handleException(Exception exception) {
        WDErreurManager.throwError(WDMSG.formatMessage(strings[16]) + "\n" + exception.getMessage());
    }

    /**
     * The thrown WDException formats its text in its constructor. The throw methods below differ
     * only in whether they pass detail, function name and code, and each passes true to request
     * formatting.
     */
    public static void throwError(String string) {
        throw new WDException(string);
    }

    public static void throwErrorWithDetail(String string, String string2) throws WDException {
        throw new WDException(string, string2, true);
    }

    public static void throwErrorWithDetailCode(String string, String string2, int n) throws WDException {
        throw new WDException(string, string2, n, true);
    }

    public static void throwErrorWithDetailAndFunction(String string, String string2, String string3) throws WDException {
        throw new WDException(string, string2, string3, true);
    }

    public static void throwErrorFull(String string, String string2, String string3, int n) throws WDException {
        throw new WDException(string, string2, string3, n, true);
    }

    /**
     * The source position in the message is looked up in the given frames rather than in the throw
     * site's stack.
     */
    public static void throwWithStack(String string, StackTraceElement[] arrstackTraceElement) {
        throw new WDException(string, arrstackTraceElement);
    }

    /**
     * Like throwWithCode, but the joined arguments become the message and string becomes the
     * detail.
     */
    public static final void throwWithArgs(String string, String ... arrstring) {
        DebugLog.debugUnless(arrstring.length > 0, strings[0]);
        throw new WDException(Base64.joinArgs(arrstring), string, true);
    }

    /**
     * When getTaillePileAppel is above 1, a WDException or AbortError is rethrown so an outer
     * frame handles it. At depth 1 or less, a WDException is displayed and an AbortError is
     * dropped.
     */
    public static final void handleThrowable(Throwable throwable) {
        if (throwable instanceof WDException) {
            WDErreurManager.rethrowOrDisplay((WDException)throwable);
        } else if (throwable instanceof AbortError) {
            if (WDAppelContexte.getContexte().getTaillePileAppel() > 1) {
                throw (AbortError)throwable;
            }
        } else if (throwable instanceof FocusError) {
            ((FocusError)throwable).requestFocus();
            ((FocusError)throwable).clearControl();
        } else if (throwable instanceof InvocationTargetException) {
            // Reflection wrappers are unwrapped, and the real cause is handled by the same rules.
            WDErreurManager.handleThrowable(((InvocationTargetException)throwable).getTargetException());
        } else {
            // A WDException cause is rethrown or displayed first. If it is displayed, control
            // continues and the wrapping throwable is displayed as well.
            if (throwable.getCause() != null && throwable.getCause() instanceof WDException) {
                WDErreurManager.rethrowOrDisplay((WDException)throwable.getCause());
            }
            String string = throwable.getClass().getName();
            // If the throwable has a message, the text is strings[5] plus that message; if not,
            // its class name is used instead.
            String string2 = throwable.getMessage() != null ? strings[5] + throwable.getMessage() : string;
            WDErreurManager.displayErrorWithStack(string2, throwable.getStackTrace());
        }
    }

    /**
     * Code 0 falls into WDException's code <= 0 branch, so the message gets the last p-code and
     * function lines in front.
     */
    public static final void throwErrorArgs(String ... arrstring) {
        WDErreurManager.throwWithCode(0, arrstring);
    }

    /**
     * A stack depth above 1 lets an outer caller catch the exception; only at the outermost level
     * is it displayed.
     */
    private static final void rethrowOrDisplay(WDException wDException) {
        if (WDAppelContexte.getContexte().getTaillePileAppel() > 1) {
            throw wDException;
        }
        wDException.afficher();
    }

    /**
     * Logs the header plus message with the frames, then displays a WDException built from those
     * frames without throwing it.
     */
    public static void displayErrorWithStack(String string, StackTraceElement[] arrstackTraceElement) throws WDException {
        String string2 = WDMSG.formatMessage(strings[15]) + "\n" + string;
        DebugLog.logStackTrace(string2, arrstackTraceElement);
        new WDException(string2, arrstackTraceElement).afficher();
    }

    /**
     * Writes the message to the project's error file, using the bytes from
     * Converter.stringToDefaultBytes, and then ends the application. If the write throws, the
     * failure is ignored, terminerApplication is skipped, and the application keeps running.
     */
    public static void erreurGeneration(String string) {
        WDContexte wDContexte = WDAppelContexte.getContexte();
        File file = WDProjet.getInstance().getFichierErrWL();
        if (file != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(Converter.stringToDefaultBytes(string));
                fileOutputStream.close();
                WDProjet.getInstance().terminerApplication();
            }
            catch (Exception exception) {}
        } else {
            FenetreNavigable fenetreNavigable = wDContexte.getFenetreEnCours();
            // No dialog appears while the current window is named strings[2]. Otherwise a yes/no
            // dialog is shown; a NON answer ends the application, and any other answer returns
            // normally.
            if ((fenetreNavigable == null || !fenetreNavigable.getNomFenetre().equals(strings[2])) && DialogManager.NON == DialogManager.getInstance().showByType(DialogManager.DIALOG_OUI_NON, WDMSG.getAltMessageWithArg(strings[1], string), new String[0], 1)) {
                WDProjet.getInstance().terminerApplication();
            }
        }
    }

    // Decodes an obfuscated string with a rotating XOR key.
    private static String decodeChars(char[] arrc) {
        int n = arrc.length;
        int n2 = 0;
        while (n > n2) {
            int n3;
            char c = arrc[n2];
            switch (n2 % 5) {
                case 0: {
                    n3 = 99;
                    break;
                }
                case 1: {
                    n3 = 96;
                    break;
                }
                case 2: {
                    n3 = 11;
                    break;
                }
                case 3: {
                    n3 = 110;
                    break;
                }
                default: {
                    n3 = 102;
                }
            }
            arrc[n2] = (char)(n3 ^ c);
            ++n2;
        }
        return new String(arrc).intern();
    }

    /**
     * A one-character string is XORed with 'f' here, and decodeChars then XORs it again; longer
     * strings are left to decodeChars alone.
     */
    private static char[] toCharArray(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;
            arrc2[0] = (char)(arrc2[0] ^ 'f');
        }
        return arrc;
    }
}
