/*
 * An Error whose message and PrintStream stack output come from a static string table built at
 * class load, not from the throwable's own state. The no-argument and PrintWriter printStackTrace
 * forms print nothing, so the PrintStream form is the only one that writes anything, and it writes
 * one line.
 */
package fr.pcsoft.wdjava.framework.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class SilentError
extends Error {
    /**
     * getMessage returns entry 0, and the PrintStream form prints entry 1.
     */
    private static String[] strings = new String[]{SilentError.decodeChars(SilentError.toCharArray("")), SilentError.decodeChars(SilentError.toCharArray(""))};

    @Override
    public String getMessage() {
        return strings[0];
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
                    n3 = 109;
                    break;
                }
                case 1: {
                    n3 = 31;
                    break;
                }
                case 2: {
                    n3 = 7;
                    break;
                }
                case 3: {
                    n3 = 111;
                    break;
                }
                default: {
                    n3 = 59;
                }
            }
            arrc[n2] = (char)(n3 ^ c);
            ++n2;
        }
        return new String(arrc).intern();
    }

    /**
     * A one-character string is XORed with ';' here, and decodeChars then XORs it again; longer
     * strings pass through unchanged.
     */
    private static char[] toCharArray(String string) {
        char[] arrc = string.toCharArray();
        if (arrc.length == 1) {
            char[] arrc2 = arrc;
            arrc2[0] = (char)(arrc2[0] ^ ';');
        }
        return arrc;
    }

    @Override
    public void printStackTrace() {
    }

    @Override
    public void printStackTrace(PrintStream printStream) {
        printStream.println(strings[1]);
    }

    @Override
    public void printStackTrace(PrintWriter printWriter) {
    }
}
