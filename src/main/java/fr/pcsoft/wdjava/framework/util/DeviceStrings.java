/*
 * Holds a device-name constant, built at class load by passing toChars' array through xorDecode.
 */
package fr.pcsoft.wdjava.framework.util;

public class DeviceStrings {
    public static final String ARCHOS_101_IT = xorDecode(toChars(""));

    /**
     * XORs each char in place with a key picked by its position modulo five, so the five keys
     * repeat along the string, then returns the interned result.
     */
    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char array first gets an extra XOR with 0x53 before xorDecode runs; longer arrays pass
     * through unchanged.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x53;
        }
        return chars;
    }
}
