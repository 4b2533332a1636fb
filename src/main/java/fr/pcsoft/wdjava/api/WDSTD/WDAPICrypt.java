/*
 * Exposes string and file encryption, hashing, hash checking and CRC functions as static calls,
 * each wrapping a CryptUtils operation, with FileUtils2 reading the file for the file-hash
 * functions. Every worker method first gets a WDContexte from ComponentRegistry.execute using its
 * own entry of contextNames. It closes that context with finExecFoncWL in a finally block, so the
 * pairing holds on success, on caught errors and on exceptions that escape. Shorter overloads only
 * fill in default arguments and delegate down. Caught failures become an empty string or false,
 * with the error either reported as non-fatal or raised through WDErreurManager.throwError,
 * depending on the function.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.CryptException;
import fr.pcsoft.wdjava.framework.exception.MessageException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.state.ComponentRegistry;
import fr.pcsoft.wdjava.framework.util.CryptUtils;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

public class WDAPICrypt {
    /**
     * Context names passed to ComponentRegistry.execute, built once at class load by decodeString.
     * Each worker method uses a fixed index from 0 to 9, and no two methods share one, so a new
     * function needs a new entry here.
     */
    private static String[] contextNames = {
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")),
            decodeString(toCharArray("")) };

    /**
     * Sets the type to 2 and delegates. The full overload forwards only the data, password and
     * type to CryptUtils.encrypt.
     */
    public static WDChaine crypte(String donnees, String password) {
        return WDAPICrypt.crypte(donnees, password, 2);
    }

    public static WDChaine crypte(String donnees, String password, int iType) {
        return WDAPICrypt.crypte(donnees, password, iType, true);
    }

    /**
     * Wraps the CryptUtils.encrypt result in a WDChaine. On a CryptException the message and error
     * code are reported as non-fatal on this call's context, and an empty WDChaine is returned
     * instead of throwing.
     */
    public static WDChaine crypte(String donnees, String password, int iType, boolean bSHA1) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[3]);
        try {
            return new WDChaine(CryptUtils
                    .encrypt(donnees, password, iType));
        } catch (CryptException e) {
            WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getErrorCode());
            return new WDChaine("");
        } finally {
            // Runs on every exit path, including the return inside the catch block, so each
            // execute call is matched by exactly one finExecFoncWL.
            contexte.finExecFoncWL();
        }
    }

    public static WDChaine decrypte(String donnees, String password) {
        return WDAPICrypt.decrypte(donnees, password, 2);
    }

    public static WDChaine decrypte(String donnees, String password, int iType) {
        return WDAPICrypt.decrypte(donnees, password, iType, true);
    }

    /**
     * Mirrors the encrypting path with the same defaults and the same error handling, but goes
     * through CryptUtils.decrypt and context entry 1.
     */
    public static WDChaine decrypte(String donnees, String password, int iType, boolean bSHA1) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[1]);
        try {
            return new WDChaine(CryptUtils
                    .decrypt(donnees, password, iType));
        } catch (CryptException e) {
            WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getErrorCode());
            return new WDChaine("");
        } finally {
            contexte.finExecFoncWL();
        }
    }

    public static WDBooleen fCrypte(String donnees, String password, String fichierCrypt) {
        return WDAPICrypt.fCrypte(donnees, password, fichierCrypt, 2);
    }

    public static WDBooleen fCrypte(String f, String password, String fichierCrypt, int iType) {
        return WDAPICrypt.fCrypte(f, password, fichierCrypt, iType, true);
    }

    /**
     * Encrypts file f into fichierCrypt and returns only a success flag. A MessageException from
     * CryptUtils.encryptFile is reported as non-fatal and turned into false.
     */
    public static WDBooleen fCrypte(String f, String password, String fichierCrypt, int iType, boolean bSHA1) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[7]);
        try {
            CryptUtils.encryptFile(f, password, fichierCrypt,
                    iType);
            return new WDBooleen(true);
        } catch (MessageException e) {
            WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getErrorCode());
            return new WDBooleen(false);
        } finally {
            contexte.finExecFoncWL();
        }
    }

    public static WDBooleen fDecrypte(String fichierCrypte, String password, String fichier) {
        return WDAPICrypt.fDecrypte(fichierCrypte, password, fichier, 2);
    }

    public static WDBooleen fDecrypte(String fichierCrypte, String password, String fichier, int iType) {
        return WDAPICrypt.fDecrypte(fichierCrypte, password, fichier, iType, true);
    }

    /**
     * Decrypts fichierCrypte into fichier through CryptUtils.decryptFile. It returns true when no
     * MessageException occurs, and otherwise reports the error as non-fatal and returns false.
     */
    public static WDBooleen fDecrypte(String fichierCrypte, String password, String fichier, int iType, boolean bSHA1) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[6]);
        try {
            CryptUtils.decryptFile(fichierCrypte, password, fichier,
                    iType);
            return new WDBooleen(true);
        } catch (MessageException e) {
            WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getErrorCode());
            return new WDBooleen(false);
        } finally {
            contexte.finExecFoncWL();
        }
    }

    /**
     * Première signature de la fonction native hashChaine.
     */
    public static WDChaine hashChaine(int typeHachage, WDObjet ChaineALIRE) {
        return hashChaine(typeHachage, ChaineALIRE, "");
    }

    /**
     * Deuxième signature de la fonction native hashChaine.
     */
    public static WDChaine hashChaine(int typeHachage, WDObjet ChaineALIRE, String UUClef) {
        // Hashes the binary data of the WDObjet, so any value that exposes binary data can be
        // hashed, and forwards UUClef as the third argument of CryptUtils.hash. Unlike the encrypt
        // functions, a CryptException goes through WDErreurManager.throwError, and the empty
        // WDChaine is returned only if that call returns.
        WDContexte contexte = ComponentRegistry.execute(contextNames[9]);
        try {

            return new WDChaine(CryptUtils.hash(
                    ChaineALIRE.getDonneeBinaire(),
                    typeHachage,
                    UUClef));

        } catch (CryptException e) {
            WDErreurManager.throwError(e.getMessage());
            return new WDChaine();
        } finally {
            contexte.finExecFoncWL();
        }

    }

    /**
     * Première signature de la fonction native hashFichier.
     */
    public static WDChaine hashFichier(int pTypeHashage, String pUUNomFichier) {
        return hashFichier(pTypeHashage, pUUNomFichier, "");
    }

    /**
     * Deuxième signature de la fonction native hashFichier.
     */
    public static WDChaine hashFichier(int pTypeHashage, String pUUNomFichier, String pChaineHmac) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[2]);
        try {

            return new WDChaine(CryptUtils.hash(
                    FileUtils2.readFileBytes(pUUNomFichier, null),
                    pTypeHashage,
                    pChaineHmac));

        } catch (WDFileException e) {
            // A failure to read the file yields an empty WDChaine with no error reported, whereas
            // a hashing failure goes through throwError.
            return new WDChaine();
        } catch (CryptException e) {
            WDErreurManager.throwError(e.getMessage());
            return new WDChaine();
        } finally {
            contexte.finExecFoncWL();
        }

    }

    /**
     * Première signature de la fonction native hashVérifieChaine.
     */
    public static WDBooleen hashVerifieChaine(int typeHachage, WDObjet ChaineALIRE, WDObjet pHashValeur) {
        return hashVerifieChaine(typeHachage, ChaineALIRE, pHashValeur, "");
    }

    /**
     * Deuxième signature de la fonction native hashVérifieChaine.
     */
    public static WDBooleen hashVerifieChaine(int pTypeHachage, WDObjet ChaineALIRE, WDObjet pHashValeur, String pUUChaineHmac) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[8]);
        try {

            // Recomputes the hash of ChaineALIRE and compares its bytes with the binary data of
            // pHashValeur. Only a comparison result of 0 gives true: equal byte sequences match,
            // and any nonzero result gives false.
            return new WDBooleen(WDChaine.comparerDonneeBinaire(CryptUtils.hash(
                    ChaineALIRE.getDonneeBinaire(),
                    pTypeHachage,
                    pUUChaineHmac),
                    pHashValeur.getDonneeBinaire()) == 0);

        } catch (CryptException e) {
            WDErreurManager.throwError(e.getMessage());
            return new WDBooleen(false);
        } finally {
            contexte.finExecFoncWL();
        }

    }

    /**
     * Première signature de la fonction native hashVérifieFichier.
     */
    public static WDBooleen hashVerifieFichier(int pTypeHachage, String pUUNomFichier, WDObjet pHachageValeur) {
        return hashVerifieFichier(pTypeHachage, pUUNomFichier, pHachageValeur, "");
    }

    /**
     * Deuxième signature de la fonction native hashVérifieFichier.
     */
    public static WDBooleen hashVerifieFichier(int pTypeHachage, String pUUNomFichier, WDObjet pHachageValeur, String pChaineHmac) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[0]);
        try {

            return new WDBooleen(WDChaine.comparerDonneeBinaire(CryptUtils.hash(
                    FileUtils2.readFileBytes(pUUNomFichier, null),
                    pTypeHachage,
                    pChaineHmac),
                    pHachageValeur.getDonneeBinaire()) == 0);

        } catch (WDFileException ex) {
            // A file read failure returns a default-constructed WDBooleen without reporting an
            // error, while hashing failures go through throwError.
            return new WDBooleen();
        } catch (CryptException e) {
            WDErreurManager.throwError(e.getMessage());
            return new WDBooleen();
        } finally {
            contexte.finExecFoncWL();
        }

    }

    /**
     * Signature de la fonction native sCalculeCrc16.
     */
    public static WDEntier sCalculeCrc16(WDObjet pBuffer) {
        // Nothing is caught here, so anything thrown by getDonneeBinaire or CryptUtils.crc16
        // reaches the caller, though the finally block still closes the context.
        WDContexte contexte = ComponentRegistry.execute(contextNames[5]);
        try {
            return new WDEntier(CryptUtils.crc16(pBuffer.getDonneeBinaire()));
        } finally {
            contexte.finExecFoncWL();
        }

    }

    /**
     * Signature de la fonction native sCalculeCrc32.
     */
    public static WDEntier sCalculeCrc32(WDObjet pBuffer) {
        WDContexte contexte = ComponentRegistry.execute(contextNames[4]);
        try {
            // Same shape as the 16-bit variant, with CryptUtils.crc32 and context entry 4.
            return new WDEntier(CryptUtils.crc32(pBuffer.getDonneeBinaire()));
        } finally {
            contexte.finExecFoncWL();
        }

    }


    /**
     * Rebuilds a string by XORing each character with a key chosen by its position modulo 5: 22,
     * 9, 125, 31, then 52. For example, the character at index 7 uses 7 % 5 = 2, so key 125. The
     * array is changed in place, and the interned result lets equal strings share one instance.
     */
    private static String decodeString(char[] pChars){
    int iLen = pChars.length;
    for (int i = 0; iLen > i; i++) {
      char c = pChars[i];
      switch (i % 5) {
        case 0:
          c = (char) (c ^ 22);
          break;
        case 1:
          c = (char) (c ^ 9);
          break;
        case 2:
          c = (char) (c ^ 125);
          break;
        case 3:
          c = (char) (c ^ 31);
          break;
        default:
          c = (char) (c ^ 52); 
      }
      pChars[i] = c;
    }
    return new String(pChars).intern();
  }
  /**
   * Converts to a char array and, for a one-character input only, first XORs that character with
   * 52. decodeString then applies key 22 to it as index 0, so the net key is 52 ^ 22 = 34.
   */
  private static char[] toCharArray(String e){
    char[] a = e.toCharArray();if(a.length == 1)a[0] = (char) (a[0]^52);
    return a;
  }
}
