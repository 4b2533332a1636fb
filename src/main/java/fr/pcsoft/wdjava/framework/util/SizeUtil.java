/*
 * Fixed byte-size estimates: constants for object sizes, a lookup from a numeric type code to a
 * size, and formulas for strings and byte arrays.
 */
package fr.pcsoft.wdjava.framework.util;

public class SizeUtil{
    public static final int TAILLE_REFERENCE=4;
    public static final int TAILLE_OBJECT=8;
    public static final int TAILLE_BYTE=12;
    public static final int TAILLE_BOOLEAN=16;
    public static final int TAILLE_SHORT=16;
    public static final int TAILLE_INTEGER=16;
    public static final int TAILLE_LONG=16;
    public static final int TAILLE_FLOAT=16;
    public static final int TAILLE_DOUBLE=16;
    public static final int TAILLE_BIGINTEGER=56;
    public static final int TAILLE_BIGDECIMAL=72;
    public static final int TAILLE_DATE=24;
    public static final int TAILLE_TIME=24;
    public static final int TAILLE_TIMESTAMP=24;

    // taille en octets selon le code de type, 0 pour un code inconnu
    public static int getTypeSize( int type ){
        // The first group of codes breaks out without changing this, so they all get 4.
        int size=4;
        switch( type )
        {
            case 1:
            case 4:
            case 8:
            case 16:
            case 19:
            case 28:
            case 30:
            case 37:
            case 111:
                break;
            case 5:
            case 9:
            case 14:
                size=8;
                break;
            case 10:
                size=10;
                break;
            case 12:
                size=8;
                break;
            case 17:
            case 81:
                size=1;
                break;
            case 24:
                size=9;
                break;
            case 25:
                size=10;
                break;
            case 26:
                size=8;
                break;
            case 27:
                size=8;
                break;
            default:
                size=0;
                break;

        }
        return size;
    }
    public static long getStringSize( String str ){
        // A null string counts as 0; otherwise the size is 38 plus 2 per character, so "abc" gives
        // 44.
        return str==null?0:38+2*str.length();
    }

    public static long getByteArraySize( byte buffer[] ){
        // Counts 14 plus one per element. A null array throws NullPointerException.
        return 14+buffer.length;
    }
}
