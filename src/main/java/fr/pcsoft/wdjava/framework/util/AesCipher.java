/*
 * Encrypts and decrypts strings and whole files with a symmetric cipher keyed from a password
 * string, implementing the four FileOperations methods. The constructor derives the key bytes
 * once. Each call then builds a fresh SecretKeySpec and Cipher from those bytes and the name in
 * strings[0], so calls share no cipher state. String results travel as Base64 text of the cipher
 * bytes, with strings[1] as the charset on both sides, so text round-trips only under the same
 * key. The file methods stream through a 1024-byte buffer.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

class AesCipher extends FileOperations{

    /**
     * Key bytes, fixed at construction and reused by every call.
     */
    private final byte[] key;
    /**
     * Two names built when the class loads by passing toChars output through decode. Index 0 is
     * passed as both key algorithm and cipher transformation, and index 1 is the charset for
     * string conversion.
     */
    private static String[] strings = {decode(toChars("")), decode(toChars(""))};

     AesCipher(String str) {
        // Only the first 16 characters of the password are converted, so passwords that share
        // those characters give the same key.
        byte[] octets=Converter.stringToDefaultBytes(str.length()>16?str.substring(0,16):str);
        // an AES key is 16, 24 or 32 bytes: the bytes are padded with zeros up to the next of these sizes, or cut to 32
        key=Arrays.copyOf(octets, octets.length<=16?16:octets.length<=24?24:32);
    }

    /**
     * Returns the characters of str. A one-character string first has that character XORed with
     * 82, the same value decode applies at position 4.
     */
    private static char[] toChars(String str) {
        char[] carray = str.toCharArray();
        if(carray.length == 1) {
            carray[0] ^= 82;
        }

        return carray;
    }

    /**
     * XORs each character in place with one of five values picked by its position modulo 5, then
     * interns the result. For example, position 7 gives 7 % 5 = 2, so that character is XORed with
     * 34.
     */
    private static String decode(char[] carray) {
        for(int i = 0; carray.length > i; ++i) {
            switch(i % 5) {
                case 0:
                    carray[i] ^= 124;
                    break;
                case 1:
                    carray[i] ^= 74;
                    break;
                case 2:
                    carray[i] ^= 34;
                    break;
                case 3:
                    carray[i] ^= 115;
                    break;
                case 4:
                    carray[i] ^= 82;
            }
        }

        return (new String(carray)).intern();
    }

    @Override
    public String encodeString(String sSource) throws Exception {
        SecretKeySpec keySpec=new SecretKeySpec(key, strings[0]);
        Cipher cipher=Cipher.getInstance(strings[0]);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        // The plaintext is turned into bytes with the strings[1] charset before encryption, and
        // the encrypted bytes are Base64-encoded so the result is text.
        return Base64.encode(cipher.doFinal(sSource.getBytes(strings[1])));
    }

    @Override
    public void encodeFile(File fileSource, File fileDest) throws Exception {
        FileInputStream is=null;
        CipherOutputStream os=null;
        SecretKeySpec keySpec=new SecretKeySpec(key, strings[0]);
        Cipher cipher=Cipher.getInstance(strings[0]);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);

        try {
            is=new FileInputStream(fileSource);
            os=new CipherOutputStream(new FileOutputStream(fileDest),cipher);
            // read the source file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file, which ends the loop; a 0 return simply writes
            // nothing.
            while ((length = is.read(buffer)) >= 0) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if(is!=null){
                is.close();
            }
            if(os!=null){
                // Closing the CipherOutputStream finishes the cipher and writes the last block, so
                // the destination file is incomplete until this runs.
                os.close();
            }
        }
    }

    @Override
    public String decodeString(String str) throws Exception {
        SecretKeySpec keySpec=new SecretKeySpec(key, strings[0]);
        byte[] b=Base64.decode(str);
        Cipher cipher=Cipher.getInstance(strings[0]);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        // doFinal can throw when the input was not produced under this key and transformation.
        b=cipher.doFinal(b);
        return new String(b,strings[1]);
    }

    @Override
    public void decodeFile(File fileSource, File fileDest) throws Exception {
        FileOutputStream os=null;
        CipherInputStream is=null;
        SecretKeySpec keySpec=new SecretKeySpec(key, strings[0]);
        Cipher cipher=Cipher.getInstance(strings[0]);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);

        try {
            // Decryption happens while reading: the CipherInputStream wraps the raw file stream,
            // so the loop below receives plain bytes.
            is=new CipherInputStream(new FileInputStream(fileSource), cipher);
            os=new FileOutputStream(fileDest);
            // read the source file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) >= 0) {
                os.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if(is!=null){
                is.close();
            }
            if(os!=null){
                os.close();
            }
        }
    }

}
