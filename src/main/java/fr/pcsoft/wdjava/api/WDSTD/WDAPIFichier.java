/*
 * Provides file-related native functions: extracting a raw resource to a file and returning the
 * path of the database file given by DeviceInfo. fExtraitRessource brackets its work between
 * ComponentRegistry.execute and finExecFoncWL with a single context name, while fRepDonnees opens
 * no context.
 */
package fr.pcsoft.wdjava.api.WDSTD;

import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.ResourceLocator;
import fr.pcsoft.wdjava.framework.state.ComponentRegistry;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;

/**
 * Bibliothèque native des fonctions gérant les fichiers (Manipulation, création,
 * destruction des fichiers).
 */
public class WDAPIFichier
        extends WDAPIFichier_Commun {
  /**
   * Shared by both fExtraitRessource overloads and built at class load by this class's own
   * decodeString, whose keys differ from those in the encryption class.
   */
  private static String contextName = decodeString(toCharArray(""));
  /**
   * Signature de la fonction native fExtraitRessource (sans nom de fichier).
   */
  public static final WDBooleen fExtraitRessource(String pUUNomRessource) {
    // Passes an empty string as the file name to the two-argument overload.
    return fExtraitRessource(pUUNomRessource, "");
  }

  /**
   * Signature de la fonction native fExtraitRessource (avec nom de fichier).
   */
  public static final WDBooleen fExtraitRessource(String pUUNomRessource,
      String pUUNomFichier) {
    WDContexte contexte = ComponentRegistry.execute(contextName);
    try {
      // Success is signalled only by the absence of a WDFileException. Such an exception is
      // reported as non-fatal and returned as false.
      ResourceLocator.extractRawResource(pUUNomRessource, pUUNomFichier);
      return new WDBooleen(true);
    }
    catch (WDFileException e) {
      WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getErrorCode());
      return new WDBooleen(false);
    }
    finally {
      contexte.finExecFoncWL();
    }

  }

  /**
   * Signature de la fonction native fRepDonnees.
   */
  public static final WDChaine fRepDonnees() {
    // Opens no context, so unlike fExtraitRessource there is no finExecFoncWL bracketing around
    // this call.
    return new WDChaine(DeviceInfo.getDatabaseFile().getPath());
  }

  /**
   * Uses the same position-based XOR as the encryption class, with keys 86, 18, 100, 39 and 126.
   * For example, index 3 uses key 39.
   */
  private static String decodeString(char[] pChars){
    int iLen = pChars.length;
    for (int i = 0; iLen > i; i++) {
      char c = pChars[i];
      switch (i % 5) {
        case 0:
          c = (char) (c ^ 86);
          break;
        case 1:
          c = (char) (c ^ 18);
          break;
        case 2:
          c = (char) (c ^ 100);
          break;
        case 3:
          c = (char) (c ^ 39);
          break;
        default:
          c = (char) (c ^ 126); 
      }
      pChars[i] = c;
    }
    return new String(pChars).intern();
  }
  private static char[] toCharArray(String e){
    // A one-character input is first XORed with 126, then decodeString XORs it with 86 as index 0,
    // giving a net key of 126 ^ 86 = 40.
    char[] a = e.toCharArray();if(a.length == 1)a[0] = (char) (a[0]^126);
    return a;
  }
}
