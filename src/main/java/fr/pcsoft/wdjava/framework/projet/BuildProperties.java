/*
 * Reads build settings from the property set of a WDPropManager.PropType, giving back either a
 * boolean or a string for a given key. The static initializer fills the public constants and the
 * table of accepted boolean spellings once, when the class loads, by passing each literal through
 * toChars and then decode. getValeurBooleen lower-cases the stored value and looks for it among
 * those spellings. getValeurString returns an empty string when the key is absent.
 */
package fr.pcsoft.wdjava.framework.projet;

public class BuildProperties {
    public static final String BUILD_LANGUE;
    public static final String BUILD_NUM_BUILD;
    public static final String BUILD_NUM_MAJOR;
    public static final String BUILD_NUM_MINOR;
    public static final String BUILD_NUM_REVISION;
    public static final String SYS_SEL_REP_DEFAUT;
    public static final String SYS_SEL_REP_WINDOWS;
    /**
     * Lower-case spellings that getValeurBooleen counts as true; it reads all four entries,
     * indices 0 to 3.
     */
    private static String[] knownValues;

    static {
        // The table is built before the public constants; every literal goes through toChars
        // before decode, so a one-character literal gets its extra XOR first.
        String[] strArr = new String[4];
        strArr[0] = decode(toChars(""));
        strArr[1] = decode(toChars(""));
        strArr[2] = decode(toChars(""));
        strArr[3] = decode(toChars(""));
        knownValues = strArr;
        SYS_SEL_REP_WINDOWS = decode(toChars(""));
        BUILD_NUM_MINOR = decode(toChars(""));
        SYS_SEL_REP_DEFAUT = decode(toChars(""));
        BUILD_NUM_BUILD = decode(toChars(""));
        BUILD_NUM_REVISION = decode(toChars(""));
        BUILD_LANGUE = decode(toChars(""));
        BUILD_NUM_MAJOR = decode(toChars(""));
    }

    /**
     * Returns true only when the key exists and its lower-cased value equals one of the accepted
     * spellings; an absent key or any other value gives false.
     */
    public static boolean getValeurBooleen(WDPropManager.PropType propType, String str) {
        boolean resultat = true;
        String property = propType.getProperties().getProperty(str);
        if (property != null) {
            // Lower-casing makes the test case-insensitive, so the table entries only need their
            // lower-case form.
            String toLowerCase = property.toLowerCase();
            if (toLowerCase.equals("") || toLowerCase.equals(knownValues[3]) || toLowerCase.equals("") || toLowerCase.equals(knownValues[2]) || toLowerCase.equals(knownValues[0]) || toLowerCase.equals(knownValues[1])) {
                return resultat;
            }
        }
        resultat = false;
        return resultat;
    }

    public static String getValeurString(WDPropManager.PropType propType, String str) {
        String property = propType.getProperties().getProperty(str);
        return property == null ? "" : property;
    }

    // XOR-decodes an obfuscated string with a five-value rotating key
    private static String decode(char[] chars) {
        // Works in place on the array it receives; toChars passes a fresh array from toCharArray,
        // so the literal itself is left as it was, and interning lets equal results share one
        // instance.
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 49;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        // For a one-character literal both this key and decode's key for index 0 are applied to
        // the same character, one after the other.
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 49);
        }
        return charArray;
    }
}
