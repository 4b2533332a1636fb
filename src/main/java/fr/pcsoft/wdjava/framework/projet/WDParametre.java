/*
 * Checks arguments passed to a procedure against the declared parameter type and converts them
 * where allowed. traiterParametre is the shared core: it clones or converts the argument when a
 * copy is asked for, and otherwise requires an exact type match. The class, array and
 * associative-array variants first run their own checks on class name, shape or element type, then
 * call traiterParametre with a fixed type code. A failed check is thrown as a WDTimeoutException
 * inside a try block, caught, and raised again through WDErreurManager.throwError with the
 * parameter number in the message.
 */
package fr.pcsoft.wdjava.framework.projet;

import fr.pcsoft.wdjava.framework.IWDTableau;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.allocation.WDAllocateur;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDTimeoutException;
import fr.pcsoft.wdjava.framework.poo.ClasseUtils;
import fr.pcsoft.wdjava.framework.poo.InstanceClasse;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Converter;

public class WDParametre {
    /**
     * Seven WDMSG message keys, indices 0 to 6, filled by the static block at the end of the class
     * when the class loads.
     */
    private static String[] messageKeys;

    // XOR-decodes an obfuscated string with a five-value rotating key
    private static String decode(char[] chars) {
        // Works in place on the array that toChars creates, and interns the result.
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String str) {
        char[] charArray = str.toCharArray();
        // A one-character literal gets this XOR and then decode's key for index 0.
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 22);
        }
        return charArray;
    }

    /**
     * An expected type of 0 accepts any type. For example, with copie true, expected type 8 and
     * actual type 4, a new type 8 object is allocated and given the argument's value; with copie
     * false the same pair is rejected.
     */
    public static WDObjet traiterParametre(WDObjet objet, int numParametre, boolean copie, int typeAttendu) {
        try {
            WDObjet nouvelObjet;
            int typeVar = objet.getTypeVar();
            if (copie) {
                // When the type already fits, a clone is enough, so the caller's object is not
                // handed on when a copy is asked for.
                if (typeAttendu == 0 || typeVar == typeAttendu) {
                    objet = objet.getClone();
                } else {
                    // Only the type codes listed here can be reached by conversion; for any other
                    // expected type, a different actual type is refused.
                    switch (typeAttendu) {
                        case 1:
                        case 4:
                        case 5:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 13:
                        case 14:
                        case 16:
                        case 17:
                        case 19:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 30:
                        case 31:
                        case 81:
                            // Conversion works by allocating an object of the expected type and
                            // assigning the argument into it.
                            nouvelObjet = WDAllocateur.creerObjet(typeAttendu);
                            nouvelObjet.setValeur(objet);
                            objet = nouvelObjet;
                            break;
                        default:
                            throw new WDTimeoutException(WDMSG.getMessageWith2Args(messageKeys[4], Converter.getErrorMessage(typeVar), Converter.getErrorMessage(typeAttendu)));
                    }
                }
            } else if (typeAttendu != 0 && typeAttendu != typeVar) {
                throw new WDTimeoutException(WDMSG.getMessageWith2Args(messageKeys[5], Converter.getErrorMessage(typeVar), Converter.getErrorMessage(typeAttendu)));
            }
        } catch (Exception e) {
            WDErreurManager.throwError(WDMSG.getMessageWithArg(messageKeys[2], String.valueOf(numParametre)) + "\n" + e.getMessage());
        }
        return objet;
    }

    /**
     * Checks the instance's class name, then picks the type code for traiterParametre: 36 for a
     * dynamic instance, 111 when chercherDefinition finds the class, otherwise 37.
     */
    public static WDObjet traiterParametreClasse(WDObjet objet, int numParametre, boolean copie, String nomClasse, boolean instanceDynamique) {
        InstanceClasse instance;
        String nomInstance;
        try {
            instance = objet.checkType(InstanceClasse.class);
            if (instance != null) {
                nomInstance = ClasseUtils.getNomClasse(instance.getClass());
                // The name check applies only when the argument is itself an InstanceClasse, not
                // when checkType reached one through another object; case is ignored.
                if ((objet instanceof InstanceClasse) && !nomClasse.equalsIgnoreCase(nomInstance)) {
                    throw new WDTimeoutException(WDMSG.getMessageWith2Args(messageKeys[5], ClasseUtils.getNomObjet(instance), ClasseUtils.formaterNomClasse(nomClasse)));
                }
            }
        } catch (Exception e) {
            WDErreurManager.throwError(WDMSG.getMessageWithArg(messageKeys[2], String.valueOf(numParametre)) + "\n" + e.getMessage());
        }
        // Both branches end in the same traiterParametre call; only the type code they pass
        // differs.
        int typeParametre = 37;
        if (instanceDynamique) {
            typeParametre = 36;
        } else {
            if (ClasseUtils.chercherDefinition(nomClasse) != null) {
                typeParametre = 111;
            }
            return traiterParametre(objet, numParametre, copie, typeParametre);
        }
        return traiterParametre(objet, numParametre, copie, typeParametre);
    }

    /**
     * Only an IWDTableau has its shape checked; any other object goes straight to traiterParametre
     * with type 34, which is not convertible, so it passes only if its type is already 34.
     */
    public static WDObjet traiterParametreTableau(WDObjet objet, int numParametre, boolean copie, int[] dimensions, int typeElement, String nomClasse) {
        try {
            if (objet instanceof IWDTableau) {
                IWDTableau tableau = (IWDTableau) objet;
                int nbDimension = tableau.getNbDimension();
                // The dimension count is checked first, then each size, with getNbElement counting
                // dimensions from 1; for example, dimensions {3, 4} needs two dimensions holding 3
                // and 4 elements.
                if (nbDimension != dimensions.length) {
                    throw new WDTimeoutException(WDMSG.getMessageWith2Args(messageKeys[3], String.valueOf(dimensions.length), String.valueOf(nbDimension)));
                }
                for (int dimension = 0; dimension < dimensions.length; dimension++) {
                    long nbElement = tableau.getNbElement(dimension + 1);
                    if (nbElement != dimensions[dimension]) {
                        throw new WDTimeoutException(WDMSG.getMessageWith3Args(messageKeys[1], String.valueOf(dimensions[dimension]), String.valueOf(dimension + 1), String.valueOf(nbElement)));
                    }
                }
                // The element type must match exactly, and for arrays of class instances the class
                // name must match too, ignoring case.
                if (typeElement != tableau.getTypeElement() || (tableau.isTableauClasse() && !tableau.getNomClasse().equalsIgnoreCase(nomClasse))) {
                    throw new WDTimeoutException(WDMSG.formatMessage(messageKeys[0]));
                }
            }
        } catch (Exception e) {
            WDErreurManager.throwError(WDMSG.getMessageWithArg(messageKeys[2], String.valueOf(numParametre)) + "\n" + e.getMessage());
        }
        return traiterParametre(objet, numParametre, copie, 34);
    }

    /**
     * Copying an associative array is refused outright; an object that is not associative skips
     * the checks, and type 62 is not convertible, so it passes only if its type is already 62.
     */
    public static WDObjet traiterParametreTableauAssociatif(WDObjet objet, int numParametre, boolean copie, int typeElement, String nomClasse) {
        try {
            if (objet.isTableauAssociatif()) {
                if (copie) {
                    throw new WDTimeoutException(WDMSG.formatMessage(messageKeys[6]));
                }
                // The cast expects any object that reports itself as associative to implement
                // IWDTableau; a ClassCastException would be caught below and reported like the
                // other failures.
                IWDTableau tableau = (IWDTableau) objet;
                if (typeElement != tableau.getTypeElement() || (tableau.isTableauClasse() && !tableau.getNomClasse().equalsIgnoreCase(nomClasse))) {
                    throw new WDTimeoutException(WDMSG.formatMessage(messageKeys[0]));
                }
            }
        } catch (Exception e) {
            WDErreurManager.throwError(WDMSG.getMessageWithArg(messageKeys[2], String.valueOf(numParametre)) + "\n" + e.getMessage());
        }
        return traiterParametre(objet, numParametre, copie, 62);
    }

    static {
        // Entries are filled in index order and read by index in the methods above.
        String[] strArr = new String[7];
        strArr[0] = decode(toChars(""));
        strArr[1] = decode(toChars(""));
        strArr[2] = decode(toChars(""));
        strArr[3] = decode(toChars(""));
        strArr[4] = decode(toChars(""));
        strArr[5] = decode(toChars(""));
        strArr[6] = decode(toChars(""));
        messageKeys = strArr;
    }
}
