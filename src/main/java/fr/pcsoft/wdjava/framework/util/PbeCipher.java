/*
 * Password-based encryption of strings and files. Every call derives a SecretKey from the
 * password, the static salt and ITERATION_COUNT through the key factory named by strings[0]. It
 * then makes a Cipher for the key's own algorithm and initialises it with a PBEParameterSpec built
 * from the same salt and count. Nothing is cached, so each operation repeats the key derivation.
 * Strings are converted with the strings[1] charset and carried as Base64 text, and files stream
 * through a 1024-byte buffer. Decryption needs the same password, salt and count used to encrypt.
 */
package fr.pcsoft.wdjava.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

class PbeCipher extends FileOperations {
   /**
    * Kept as a String and turned into a new char array on every call.
    */
   private final String password; 
   /**
    * Used by both the key spec and the parameter spec. Changing it makes text or files encrypted
    * earlier unreadable.
    */
   private static final int ITERATION_COUNT = 19; 
   /**
    * Shared by every instance and used on both sides. Like the count, it must match between
    * encryption and decryption.
    */
   private static final byte[] salt = new byte[]{}; 
   /**
    * Built when the class loads by decode. Index 0 names the secret key factory, and index 1 is
    * the charset for string conversion.
    */
   private static String[] strings = {decode(toChars("")), decode(toChars(""))};

   PbeCipher(String str) {
      this.password = str;
   }

   /**
    * Returns the characters of str. A one-character string first has that character XORed with
    * 110, the same value decode uses at position 4.
    */
   private static char[] toChars(String str) {
      char[] carray = str.toCharArray();
      if(carray.length == 1) {
         carray[0] ^= 110;
      }

      return carray;
   }

   /**
    * XORs each character in place with 42, 40, 125, 107 or 110, picked by its position modulo 5,
    * then interns the result. For example, position 3 uses 107.
    */
   private static String decode(char[] carray) {
      for(int i = 0; carray.length > i; ++i) {
         switch(i % 5) {
         case 0:
            carray[i] ^= 42;
            break;
         case 1:
            carray[i] ^= 40;
            break;
         case 2:
            carray[i] ^= 125;
            break;
         case 3:
            carray[i] ^= 107;
            break;
         case 4:
            carray[i] ^= 110;
         }
      }

      return (new String(carray)).intern();
   }

   @Override
   public String encodeString(String sSource) throws Exception {
      PBEKeySpec keySpec = new PBEKeySpec(this.password.toCharArray(), salt, ITERATION_COUNT);
      SecretKey key = SecretKeyFactory.getInstance(strings[0]).generateSecret(keySpec); 
      // Taking the transformation from the derived key keeps the cipher matched to the key
      // factory's algorithm.
      Cipher pbeCipher = Cipher.getInstance(key.getAlgorithm());
      pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, ITERATION_COUNT));
      return Base64.encode(pbeCipher.doFinal(sSource.getBytes(strings[1])));
   }

   @Override
   public void encodeFile(File fileSource, File fileDest) throws Exception {
      FileInputStream is = null;
      CipherOutputStream os = null;
      PBEKeySpec pbeKeySpec = new PBEKeySpec(this.password.toCharArray(), salt, ITERATION_COUNT);
      SecretKey key = SecretKeyFactory.getInstance(strings[0]).generateSecret(pbeKeySpec);
      Cipher pbeCipher = Cipher.getInstance(key.getAlgorithm());
      pbeCipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt, ITERATION_COUNT));

      byte[] buffer;
      try {
         is = new FileInputStream(fileSource);
         os = new CipherOutputStream(new FileOutputStream(fileDest), pbeCipher);
         buffer = new byte[1024];

         int length;

         // The write sits in the update clause, so each read of n bytes writes n bytes, and -1 at
         // end of file stops the loop before a write. The initial 0 is always overwritten.
         for(length = 0; (length = is.read(buffer)) >= 0; os.write(buffer, 0, length)) {
            ;
         }

      } finally {
         if(is != null) {
            is.close();
         }

         if(os != null) {
            // Closing the CipherOutputStream finishes the cipher and writes the final block to the
            // file.
            os.close();
         }

      }

   }

   @Override
   public String decodeString(String sSource) throws Exception {
      PBEKeySpec keySpec = new PBEKeySpec(this.password.toCharArray(), salt, ITERATION_COUNT);
      SecretKey key = SecretKeyFactory.getInstance(strings[0]).generateSecret(keySpec);
      byte[] b = Base64.decode(sSource);
      Cipher pbeCipher = Cipher.getInstance(key.getAlgorithm());
      pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, ITERATION_COUNT));
      // doFinal can throw when the text was encrypted under another password, salt or count.
      b = pbeCipher.doFinal(b);
      return new String(b, strings[1]);
   }

   @Override
   public void decodeFile(File fileSource, File fileDest) throws Exception {
      FileOutputStream os = null;
      CipherInputStream is = null;
      PBEKeySpec keySpec = new PBEKeySpec(this.password.toCharArray(), salt, ITERATION_COUNT);
      SecretKey key = SecretKeyFactory.getInstance(strings[0]).generateSecret(keySpec);
      Cipher pbeCipher = Cipher.getInstance(key.getAlgorithm());
      pbeCipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt, ITERATION_COUNT));

      byte[] buffer;
      try {
         is = new CipherInputStream(new FileInputStream(fileSource), pbeCipher);
         os = new FileOutputStream(fileDest);
         buffer = new byte[1024];

         int length;

         for(length = 0; (length = is.read(buffer)) >= 0; os.write(buffer, 0, length)) {
            ;
         }

      } finally {
         if(is != null) {
            is.close();
         }

         if(os != null) {
            os.close();
         }

      }

   }
}
