/*
 * Builds the French variable-message resource bundle in the same way as the type bundle, but with
 * a different key cycle. Five {key, value} pairs are decoded at class initialisation and handed to
 * ListResourceBundle through getContents.
 */
package fr.pcsoft.wdjava.framework.ressource.message;

import java.util.ListResourceBundle;

public class WDResVar_fr extends ListResourceBundle {

    static final Object[][] varMessages = { { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) },
            { decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) } };
    /**
     * Only one-character input is flipped, here with 35. Combined with the index-0 key of 47 in
     * decryptString, the net XOR is 35 ^ 47 = 12.
     */
    private static char[] toScrambledChars(String text) {
        char[] chars = text.toCharArray();
        if(chars.length == 1) {
            chars[0] ^= 35;
            return chars;
        }
        
        return chars;
    }

    // XOR-decodes the characters with a key that repeats every five positions
    private static String decryptString(char[] chars) {
        int index = 0;
        for(int length = chars.length; length > index; index++) {
            char current = chars[index];
            int key;
            // The position keys cycle through 47, 109, 89, 57, 35. For example, index 4 gives 4 %
            // 5 = 4, so the default key of 35 applies.
            switch(index % 5) {
                case 0: key = 47; break;
                case 1: key = 109; break;
                case 2: key = 89; break;
                case 3: key = 57; break;
                default:key = 35;
            }
            
            chars[index] = (char)(key ^ current);
        }
        
        return new String(chars).intern();
    }
    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    public Object[][] getContents() {
        // ListResourceBundle reads this shared array once while building its lookup map.
        return varMessages;
    }

}
