/*
 * A runtime exception that keeps its error details in static fields, so each construction
 * overwrites state shared by every instance and read by the static getters. Each constructor first
 * calls reset, then stores its message, detail, function name and code, and may build formatted
 * text from a stack trace. buildMessage prefixes context lines for codes outside 1 to 1000 and
 * reports the first frame whose file name starts with strings[9]. afficher, getCause and every
 * printStackTrace form show the error, either through the project's error file followed by ending
 * the application, or in a fatal-error dialog.
 */
package fr.pcsoft.wdjava.framework.exception;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.dialog.DialogManager;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;
import fr.pcsoft.wdjava.framework.indirection.WDCallback;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;

public class WDException
extends RuntimeException {
    /**
     * These fields are static, so they hold the values of the most recently constructed
     * WDException, not of the instance at hand.
     */
    private static String messageText;
    private static String messageDetail;
    private static int lineNumber;
    private static String methodName;
    private static String className;
    private static String fileName;
    /**
     * Holds the window that was current when the latest exception was constructed; reset captures
     * it.
     */
    public static FenetreNavigable m_fenetreEnCours;
    private static String[] strings;
    private static int code;
    private static String functionName;
    /**
     * These two fields belong to each instance: the formatted text, and the stack frames from the
     * matched source frame onward.
     */
    private String formattedMessage = "";
    private String stackTraceText = "";

    static {
        WDException.strings = new String[]{WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray("")), WDException.decodeChars(WDException.toCharArray(""))};
        // code and functionName are cleared at class load, and reset clears them again at every
        // construction.
        code = 0;
        functionName = null;
    }

    public WDException(String string) {
        super(string);
        // reset must run before the fields are assigned, because it wipes whatever the previous
        // exception left in the shared state.
        WDException.reset();
        messageText = string;
        this.formattedMessage = this.buildMessage(this.getStackTrace());
    }

    public WDException(String string, int n) {
        super(string);
        WDException.reset();
        messageText = string;
        // Setting the code here decides in buildMessage whether context lines are prefixed.
        code = n;
        this.formattedMessage = this.buildMessage(this.getStackTrace());
    }

    public WDException(String string, String string2) {
        super(string);
        WDException.reset();
        messageText = string;
        functionName = string2;
        this.formattedMessage = this.buildMessage(this.getStackTrace());
    }

    /**
     * The formatted text is built only when bl is true. With false, formattedMessage stays empty
     * while the static fields still take the new values; the other boolean constructors behave the
     * same way.
     */
    public WDException(String string, String string2, int n, boolean bl) {
        super(string);
        WDException.reset();
        messageText = string;
        messageDetail = string2;
        code = n;
        if (bl) {
            this.formattedMessage = this.buildMessage(this.getStackTrace());
        }
    }

    public WDException(String string, String string2, String string3, int n, boolean bl) {
        super(string);
        WDException.reset();
        messageText = string;
        messageDetail = string2;
        functionName = string3;
        code = n;
        if (bl) {
            this.formattedMessage = this.buildMessage(this.getStackTrace());
        }
    }

    public WDException(String string, String string2, String string3, boolean bl) {
        super(string);
        WDException.reset();
        messageText = string;
        messageDetail = string2;
        functionName = string3;
        if (bl) {
            this.formattedMessage = this.buildMessage(this.getStackTrace());
        }
    }

    public WDException(String string, String string2, boolean bl) {
        super(string);
        WDException.reset();
        messageText = string;
        messageDetail = string2;
        if (bl) {
            this.formattedMessage = this.buildMessage(this.getStackTrace());
        }
    }

    public WDException(String string, boolean bl) {
        super(string);
        WDException.reset();
        messageText = string;
        if (bl) {
            this.formattedMessage = this.buildMessage(this.getStackTrace());
        }
    }

    /**
     * Formats against the supplied frames rather than this exception's own trace.
     */
    public WDException(String string, StackTraceElement[] arrstackTraceElement) {
        super(string);
        WDException.reset();
        messageText = string;
        this.formattedMessage = this.buildMessage(arrstackTraceElement);
    }

    // Prefixes the message with the current code and function, then appends the first
    // matching stack frame's location and keeps the stack from that frame on.
    private String buildMessage(StackTraceElement[] arrstackTraceElement) {
        String string;
        boolean bl = false;
        String string2 = string = "";
        // Codes 1 to 1000 skip the prefix. For 0, negatives and values over 1000, the
        // getNomLastPCode line and the current function line go in front. For example, code 73001
        // also adds the strings[8] line, while code 500 leaves messageText unchanged.
        if (code <= 0 || code > 1000) {
            string = WDAppelContexte.getContexte().getNomLastPCode();
            if (!string.equals("")) {
                string2 = WDMSG.getAltMessageWithArg(strings[6], string) + "\n";
            }
            // A function name given to the constructor takes priority; otherwise the context's
            // current function fills the shared functionName, which getNomFonctionWL then returns.
            if (functionName == null || functionName.equals("")) {
                functionName = WDAppelContexte.getContexte().getNomFonctionWLEnCours();
            }
            if (!functionName.equals("")) {
                string2 = string2 + WDMSG.getMessageWithArg(strings[3], functionName) + "\n";
            }
            // Only 73001 has a case here; every other code adds nothing extra.
            switch (code) {
                case 73001: {
                    string2 = string2 + WDMSG.formatMessage(strings[8]) + strings[4];
                }
            }
            // messageText is overwritten with the prefixed text, so getMessageException returns
            // the prefixed form as well.
            messageText = string2 + messageText;
        }
        string = messageText + strings[0];
        StringBuffer stringBuffer = new StringBuffer();
        if (arrstackTraceElement != null) {
            for (int i = 0; i < arrstackTraceElement.length; ++i) {
                // Only the first frame whose file name starts with strings[9] is reported. After
                // it, bl stays true, so that frame and every later one are copied into
                // stackTraceText, and earlier frames are dropped.
                if (!bl && arrstackTraceElement[i] != null && arrstackTraceElement[i].getFileName() != null && arrstackTraceElement[i].getFileName().startsWith(strings[9])) {
                    fileName = arrstackTraceElement[i].getFileName();
                    string += strings[4] + WDMSG.formatAltMessage(strings[5]) + strings[2] + fileName;
                    className = arrstackTraceElement[i].getClassName();
                    string += "\n" + WDMSG.formatAltMessage(strings[1]) + strings[2] + className;
                    methodName = arrstackTraceElement[i].getMethodName();
                    string += "\n" + WDMSG.formatAltMessage(strings[10]) + strings[2] + methodName;
                    lineNumber = arrstackTraceElement[i].getLineNumber();
                    string += "\n" + WDMSG.formatAltMessage(strings[7]) + strings[2] + lineNumber;
                    bl = true;
                }
                if (!bl) continue;
                stringBuffer.append(arrstackTraceElement[i]).append("\n");
            }
            // If no frames are given, stackTraceText keeps its prior value; if frames are given
            // but none matches, it becomes empty.
            this.stackTraceText = stringBuffer.toString();
        }
        return string;
    }

    /**
     * The dialog shows messageText; only the error-file path uses the formatted string passed in.
     */
    private void showMessage(String string) {
        File file;
        // For code 73001, a strings[13] line is put in front of messageText on every call to this
        // method.
        switch (code) {
            case 73001: {
                messageText = WDMSG.formatMessage(strings[13]) + strings[4] + messageText;
                break;
            }
        }
        // With no call context, the fatal dialog is shown without consulting the project.
        if (WDAppelContexte.getContexte() == null) {
            DialogManager.getInstance().showByType(DialogManager.DIALOG_ERREUR_FATALE, messageText, new String[0], 0);
        } else {
            file = WDProjet.getInstance().getFichierErrWL();
            // With an error file, the formatted text is written there and the application ends. If
            // the write throws, the exception is swallowed and terminerApplication is not reached.
            if (file != null) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(Converter.stringToDefaultBytes(string));
                    fileOutputStream.close();
                    WDProjet.getInstance().terminerApplication();
                }
                catch (Exception exception) {}
            } else {
                String title = WDProjet.getInstance().getNom() + strings[11] + WDMSG.formatAltMessage(strings[12]);
                DialogManager.getInstance().showByType(DialogManager.DIALOG_ERREUR_FATALE, messageText, new String[0], 0);
            }
        }
    }

    /**
     * The static getters return the values left by the most recently constructed WDException,
     * whichever instance is at hand.
     */
    public static String getClasse() {
        return className;
    }

    public static int getCode() {
        return code;
    }

    public static String getFichier() {
        return fileName;
    }

    public static int getLigne() {
        return lineNumber;
    }

    public static String getMessageException() {
        return messageText;
    }

    public static String getMethode() {
        return methodName;
    }

    /**
     * Clears every shared field and sets functionName back to null, so that buildMessage falls
     * back to the context's current function. It also records the current window, which means it
     * dereferences WDAppelContexte.getContexte() and needs a non-null context.
     */
    public static void reset() {
        messageText = "";
        messageDetail = "";
        lineNumber = 0;
        code = 0;
        methodName = "";
        fileName = "";
        className = "";
        functionName = null;
        m_fenetreEnCours = WDAppelContexte.getContexte().getFenetreEnCours();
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
                    n3 = 94;
                    break;
                }
                case 1: {
                    n3 = 13;
                    break;
                }
                case 2: {
                    n3 = 22;
                    break;
                }
                case 3: {
                    n3 = 63;
                    break;
                }
                default: {
                    n3 = 31;
                }
            }
            arrc[n2] = (char)(n3 ^ c);
            ++n2;
        }
        return new String(arrc).intern();
    }

    /**
     * A one-character string is XORed with 31 here, and decodeChars then XORs it again; longer
     * strings pass through unchanged.
     */
    private static char[] toCharArray(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;
            arrc2[0] = (char)(arrc2[0] ^ 31);
        }
        return arrc;
    }

    /**
     * Shows the text formatted at construction, which is empty if formatting was not requested.
     */
    public void afficher() {
        this.showMessage(this.formattedMessage);
    }

    /**
     * Looks up the procedure by name and calls it with no arguments; if no procedure is found,
     * nothing happens.
     */
    public void executerProcedureWL(String string) {
        WDCallback wDCallback = WDCallback.chercherProcedure(string, 0);
        if (wDCallback != null) {
            Object object;
            try {
                object = wDCallback.executerProcedureCallback(new WDObjet[0], false);
            }
            catch (IllegalArgumentException e) {
                object = null;
                DebugLog.logError(strings[14] + string, e);
            }
            catch (NoSuchMethodException e) {
                object = null;
                DebugLog.logError(strings[14] + string, e);
            }
            catch (IllegalAccessException e) {
                object = null;
                DebugLog.logError(strings[14] + string, e);
            }
            catch (InvocationTargetException e) {
                object = null;
                DebugLog.logError(strings[14] + string, e);
                Throwable throwable = e.getTargetException();
                if (throwable instanceof WDException) {
                    throw (WDException)throwable;
                }
            }
            // A missing or non-numeric result ends the application.
            if (object == null || !(object instanceof WDObjet) || !((WDObjet)object).isNumerique()) {
                WDProjet.getInstance().terminerApplication();
            } else {
                // A result of -2147483647 rethrows this exception, and -2147483645 raises a
                // FocusError built with null; any other number ends the application.
                switch (((WDObjet)object).getInt()) {
                    case -2147483647: {
                        throw this;
                    }
                    case -2147483645: {
                        throw new FocusError(null);
                    }
                }
                WDProjet.getInstance().terminerApplication();
            }
        }
    }

    /**
     * Shows the error before returning the cause, so any caller that asks for the cause triggers
     * the dialog or the error-file write.
     */
    @Override
    public Throwable getCause() {
        this.showMessage(this.formattedMessage);
        return super.getCause();
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    /**
     * Returns an empty string instead of null when no function name is set; the value is shared by
     * all instances.
     */
    public final String getNomFonctionWL() {
        if (functionName != null) {
            return functionName;
        }
        return "";
    }

    /**
     * Every printStackTrace form shows the error instead of printing frames, and ignores any
     * stream passed in.
     */
    @Override
    public void printStackTrace() {
        this.showMessage(this.formattedMessage);
    }

    @Override
    public void printStackTrace(PrintStream printStream) {
        this.showMessage(this.formattedMessage);
    }

    @Override
    public void printStackTrace(PrintWriter printWriter) {
        this.showMessage(this.formattedMessage);
    }

    /**
     * Sets the shared function name; the next constructor's reset clears it again.
     */
    public final void setNomFonctionWL(String string) {
        functionName = string;
    }
}
