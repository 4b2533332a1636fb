/*
 * Implements FileOperations without encryption. encodeString converts text to bytes with the
 * charset in charset and Base64-encodes them, and decodeString reverses both steps. The two file
 * methods have empty bodies and leave both files untouched.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.File;

/**
 * Encodage si l'on ne souhaite pas chiffrer le fichier mais juste encoder les chaînes en BASE64
 *
 */
class NullCipher extends FileOperations {

    /**
     * Charset name, built when the class loads by decode.
     */
    private static String charset = decode(toChars(""));

    /**
     * XORs each character in place with 58, 76, 12, 124 or 7, picked by its position modulo 5,
     * then interns the result. For example, position 6 gives 6 % 5 = 1, so that character is XORed
     * with 76.
     */
    private static String decode(char[] carray) {
        for(int i = 0, l = carray.length; i < l; i++ ){
            switch( i % 5 ){
                case 0:
                    carray[i] ^= 58;
                    break;
                case 1:
                    carray[i] ^= 76;
                    break;
                case 2:
                    carray[i] ^= 12;
                    break;
                case 3:
                    carray[i] ^= 124;
                    break;
                case 4:
                    carray[i] ^= 7;
                    break;
            }
        }
        return new String(carray).intern();
    }
    private static char[] toChars(String str)
    {
        char[] chars = str.toCharArray();
        if(  chars.length == 1 )
            // Strings shorter than two characters get an extra XOR on the first character
            chars[0] ^= 7;
        return  chars;
    }

    @Override
    public String encodeString(String sSource) throws Exception {
        return Base64.encode(sSource.getBytes(charset));
    }
    @Override
    public void encodeFile(File src, File dest)throws Exception {
    }
    @Override
    public String decodeString( String buffer )throws Exception {
        byte[] src = Base64.decode(buffer);
        // Uses the same charset as encodeString, so text encoded there comes back unchanged.
        return new String(src,charset);
    }
    @Override
    public void decodeFile(File src, File dest)throws Exception {
    }
}
