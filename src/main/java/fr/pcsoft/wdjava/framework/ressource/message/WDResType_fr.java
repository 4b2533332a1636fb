/*
 * Builds a French resource bundle whose key/value table is assembled once, when the class is
 * initialised, by running every literal through two decoding steps. Each pair is produced by
 * toScrambledChars, which flips a one-character input with a fixed XOR, and then decryptString,
 * which XORs each position with a key chosen by position modulo five. The decoded strings are
 * interned and stored as a static table. ListResourceBundle later reads that table through
 * getContents to answer lookups by key.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

public class WDResType_fr extends ListResourceBundle {

    /**
     * Each inner array is a {key, value} pair as ListResourceBundle expects. The initializer runs
     * during static initialisation, which is safe here because the two helper methods it calls
     * read no static fields. ListResourceBundle rejects a null key or value with a
     * NullPointerException. A key repeated later in the table replaces the earlier pair.
     */
    static final Object[][] typeMessages = { { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) }, { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) } };

    /**
     * Converts the literal to a fresh char array that decryptString then modifies in place. Only a
     * one-character input gets an extra XOR with 97. Any other length, including zero, is returned
     * unchanged.
     */
    private static char[] toScrambledChars(String text) {
        char[] chars = text.toCharArray();

        // The single character is XORed twice in total: 97 here, then 40 at index 0 in
        // decryptString. The net effect is one XOR with 97 ^ 40 = 73. For example, 'I' (73)
        // becomes 0, and 0 becomes 'I'.
        if(chars.length == 1) {
            chars[0] ^= 97;
            return chars;
        }

        return chars;
    }

    // XOR-decodes the characters with a key that repeats every five positions
    private static String decryptString(char[] chars) {
        // The loop writes each decoded character back into the same array, so the caller's array
        // is consumed. A zero-length array skips the loop and yields a zero-length string.
        int index = 0;
        for(int length = chars.length; length > index; index++) {
            char current = chars[index];
            int key;
            // The key depends only on the position, repeating the cycle 40, 90, 40, 41, 97. For
            // example, index 7 gives 7 % 5 = 2, so the key is 40, and a stored 'A' (65) decodes to
            // 65 ^ 40 = 105, which is 'i'.
            switch(index % 5) {
                case 0: key = 40; break;
                case 1: key = 90; break;
                case 2: key = 40; break;
                case 3: key = 41; break;
                default:key = 97;
            }

            // XOR is its own inverse, so applying the same position keys to a decoded string would
            // restore the stored form. The cast keeps only the low 16 bits, and the keys never
            // touch bits above the low byte.
            chars[index] = (char)(key ^ current);
        }

        // intern returns the JVM's canonical instance, so equal keys or messages produced by
        // separate calls end up as one shared String object.
        return new String(chars).intern();
    }
    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy. ListResourceBundle calls this when it first
        // builds its lookup map, so changing the array after that point has no effect on lookups.
        return typeMessages;
    }

}
