package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.NumericEquality;

import java.math.BigDecimal;
import java.security.InvalidParameterException;

/**
 * Variable WLangage de type ENTIER8.
 */
public class WDEntier8 extends WDOperand
{
    /**
     * Messages et libellés utilisés par la classe.
     */
    private static String[] messages =
    {
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
        decodeString(toChars("")),
    };

    /**
     * Valeur en mémoire de la variable.
     */
    private long value;

    /**
     * Initialise l'objet dans l'état par défaut.<br>
     * La valeur courante de l'objet est 0L.
     */
    public WDEntier8()
    {
        super();
        value = 0L;
    }

    /**
     * Initialise l'objet avec une valeur réelle.
     * 
     * @param val valeur initiale pour cet objet
     */
    public WDEntier8(double val)
    {
        setValeur(val);
    }

    /**
     * Initialise l'objet avec une valeur donnée.
     * 
     * @param val valeur initiale pour cet objet
     */
    public WDEntier8(int val)
    {
        super();
        value = val;
    }

    /**
     * Initialise l'objet avec une valeur donnée.
     * 
     * @param val valeur initiale pour cet objet
     */
    public WDEntier8(long val)
    {
        super();
        value = val;
    }

    /**
     * Initialise l'objet avec une valeur dont le type est WDObjet (on convertit en fonction du type de la valeur fournie).
     * 
     * @param operandeValeur valeur initiale pour cet objet
     */
    public WDEntier8(WDObjet operandeValeur)
    {
        super();
        setValeur(operandeValeur);
    }

    /**
     * Initialise l'objet avec une valeur dont le type est <code>String</code> et convertit la valeur donnée.
     * 
     * @param operandeValeur valeur initiale pour cet objet
     */
    public WDEntier8(String operandeValeur)
    {
        super();
        setValeur(operandeValeur);
    }

    /**
     * Initialise l'objet avec une valeur dont le type est <code>boolean</code> et convertit la valeur donnée.
     * 
     * @param operandeValeur valeur initiale pour cet objet
     */
    public WDEntier8(boolean operandeValeur)
    {
        super();
        setValeur(operandeValeur);
    }

    /**
     * Décrypte une chaîne de caractères cryptée.
     * 
     * @param msg caractères cryptés
     * 
     * @return String Chaîne de caractères décryptée
     */
    private static String decodeString(char[] msg)
    {
        final int textLen = msg.length;

        for (int i = 0; textLen > i; i++)
        {
            // Récupération du caractère convertit en char à "i"
            final char charAt = msg[i];

            int xor = 0;

            // On fait un XOR entre la clef en fonction de "i % 5"
            switch (i % 5)
            {
                case 1:
                    xor = 0x1F;
                    break;
                case 2:
                    xor = 0x27;
                    break;
                case 3:
                    xor = 0x18;
                    break;
                case 0:
                    xor = 0x56;
                    break;
                default:
                    xor = 0x10;
                    break;
            }

            // Remplacement du caractère à "i" par lui-même XOR avec la clé
            msg[i] = (char) (charAt ^ xor);
        }

        return new String(msg).intern();
    }

    private static char[] toChars(String string)
    {
        final char[] ca = string.toCharArray();
        if (ca.length == 1)
        {
            ca[0] ^= 0x10;
        }
        return ca;
    }

    /**
     * Méthode de comparaison entre l'instance courante de l'objet et la valeur passé en paramètre.
     * 
     * @param operande la valeur à comparée à l'instance courante
     * 
     * @return une valeur négative, nulle ou positive selon que l'instance courante est inférieure, égale ou supérieure à la valeur passée en paramètre
     */
    @Override
    protected double compare(WDObjet operande)
    {
        double nRet = 0;

        final WDObjet vd = operande.getValeur();

        switch (vd.getTypeVar())
        {
            case 1:
            case 8:
            case 9:
            case 10:
            case 12:
            case 27:
                nRet = value - vd.getDouble();
                break;
            case 16:
            case 19:
            case 28:
            case 30:
                nRet = getString().compareTo(vd.getString());
                break;
            default:
                throw new InvalidParameterException(messages[2]);
        }

        return nRet;
    }

    /**
     * Renvoie la valeur de la variable sous la forme d'un booléen.<br>
     * Si la valeur de la variable est 0, false est retourné, true sinon.
     * 
     * @return valeur booléenne de la variable
     */
    @Override
    public boolean getBoolean()
    {
        return getLong() != 0;
    }

    /**
     * Renvoie la valeur réelle de cette variable.
     * 
     * @return valeur réelle de la variable
     */
    @Override
    public double getDouble()
    {
        return value;
    }

    /**
     * Retourne la valeur courante de la variable sous la forme d'une <code>long</code> (DUREE).
     */
    @Override
    public long getDuree()
    {
        return value;
    }

    /**
     * Renvoie la valeur de la variable sous la forme d'un entier.
     * 
     * @return valeur entière de la variable
     */
    @Override
    public int getInt()
    {
        return (int) value;
    }

    /**
     * Renvoie la valeur de la variable sous la forme d'un <code>long</code>.
     * 
     * @return valeur de la variable
     */
    @Override
    public long getLong()
    {
        return value;
    }

    /**
     * Renvoie la valeur de la variable sous la forme d'un <code>BigDecimal</code>.
     * 
     * @return BigDecimal valeur de la variable
     */
    @Override
    public BigDecimal getMonetaire()
    {
        return new BigDecimal(getString());
    }

    /**
     * Renvoie le nom de cette classe court(appelé aussi le type de cet objet).
     * 
     * @return type de l'objet
     */
    @Override
    public String getNomType()
    {
        return WDMSG.formatSecondaryMessage(messages[5]);
    }

    /**
     * Renvoie la valeur de cet objet sous forme de <code>String</code>.
     * 
     * @return String
     */
    @Override
    public String getString()
    {
        return Long.toString(value);
    }

    /**
     * Type de la variable (ici un entier sur 8 octets).
     */
    @Override
    public int getTypeVar()
    {
        return 9;
    }

    /**
     * Retourne le type situé dans la fin de la balise qui décrit la valeur de l'objet lors d'une sérialisation XML.
     * 
     * @return le nom du type
     */
    @Override
    public String getTypeXMLPourSerialisation()
    {
        return messages[4];
    }

    /**
     * Les objets de cette classe sont des entiers (nombres sans partie décimale).
     * 
     * @return <code>true</code> indiquant que l'objet est un entier
     */
    @Override
    public boolean isEntier()
    {
        return true;
    }

    /**
     * Test si la valeur de l'objet est 0 (le zéro entier).
     * 
     * @return <code>true</code> si la valeur de l'objet est égale à zéro, <code>false</code> sinon
     */
    @Override
    public boolean isNull()
    {
        return value == 0L;
    }

    /**
     * Les objets de cette classe sont numériques.
     * 
     * @return <code>true</code> indiquant que l'objet est numérique
     */
    @Override
    public boolean isNumerique()
    {
        return true;
    }

    /**
     * Prédécrémente "la variable en elle-même".
     */
    @Override
    public WDOperand opDec()
    {
        value--;
        return this;
    }

    /**
     * Méthode de comparaison d'égalité entre l'instance courante de l'objet et la valeur passé en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est différente de celle passé en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opDiff(double val)
    {
        return !NumericEquality.isEqual(getDouble(), val);
    }

    /**
     * Méthode de comparaison d'égalité entre l'instance courante de l'objet et la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est différente de celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opDiff(int val)
    {
        return (value != val);
    }

    /**
     * Méthode de comparaison d'égalité entre l'instance courante de l'objet et la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est différente de celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opDiff(long val)
    {
        return (value != val);
    }

    /**
     * Méthode de comparaison d'égalite entre l'instance courante de l'objet et la valeur passé en paramètre.
     * 
     * @param operande la valeur à comparée à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est différente de celle passé en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opDiff(WDObjet operande)
    {
        final WDObjet vd = operande.getValeur();
        return vd.isReel() ? !NumericEquality.isEqual(getDouble(), vd.getDouble()) : super.opDiff(vd);
    }

    /**
     * Opérateur de division entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à divisée à l'instance courante
     * 
     * @return le résultat de la division (WDReel).
     */
    @Override
    public WDOperand opDiv(double val)
    {
        // Contrôle de division par zéro.
        if (val == 0)
        {
            WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
            return null;
        }
        else
        {
            return new WDReel(getDouble() / val);
        }
    }

    /**
     * Opérateur de division entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à divisée à l'instance courante
     * 
     * @return le résultat de la division (WDReel).
     */
    @Override
    public WDOperand opDiv(int val)
    {
        // Contrôle de division par zéro.
        if (val == 0)
        {
            WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
            return null;
        }
        else
        {
            return new WDReel(getDouble() / val);
        }
    }

    /**
     * Opérateur de division entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à divisée à l'instance courante
     * 
     * @return le résultat de la division (WDReel).
     */
    @Override
    public WDOperand opDiv(long val)
    {
        // Contrôle de division par zéro.
        if (val == 0)
        {
            WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
            return null;
        }
        else
        {
            return new WDReel(getDouble() / val);
        }
    }

    /**
     * Opérateur de division entre l'instance courante et la valeur donnée.
     * 
     * @param operande la valeur à diviser à l'instance courante
     * 
     * @return le résultat de la division.
     */
    @Override
    public WDOperand opDiv(WDObjet operande)
    {
        // Récupération de la valeur.
        final WDObjet vd = operande.getValeur();

        // je teste la valeur de vd
        if (vd.getDouble() == 0)
        {
            WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
            return null;
        }

        switch (vd.getTypeVar())
        {
            case 1:
            case 8:
            case 9:
            case 12:
                return new WDReel(getDouble() / vd.getDouble());
            case 10:
                return new WDMonetaire(value / vd.getDouble());
            default:
                WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0], "", getNomType(), vd.getNomType()));
                return null;
        }
    }

    /**
     * Méthode de comparaison d'égalité entre l'instance courante de l'objet et la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est égale à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opEgal(double val)
    {
        return (NumericEquality.isEqual(getDouble(), val));
    }

    /**
     * Méthode de comparaison d'égalité entre l'instance courante de l'objet et la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est égale à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opEgal(int val)
    {
        return value == val;
    }

    /**
     * Méthode de comparaison d'égalité entre l'instance courante de l'objet et la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est égale à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opEgal(long val)
    {
        return value == val;
    }

    /**
     * Méthode de comparaison d'égalite entre l'instance courante de l'objet et la valeur passée en paramètre.
     * 
     * @param operande la valeur à compareée à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est égale à celle passé en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opEgal(WDObjet operande)
    {
        final WDObjet vd = operande.getValeur();
        return vd.isReel() ? NumericEquality.isEqual(getDouble(), vd.getDouble()) : super.opEgal(vd);
    }

    /**
     * Opérateur qui effectue un "ET" binaire entre l'instance courante et la valeur donnée.
     * 
     * @param val valeur à comparer à l'instance courante
     * 
     * @return le "ET" binaire entre la valeur de l'objet et celle passée en paramètre.
     */
    @Override
    public WDOperand opEtBinaire(long val)
    {
        return new WDEntier8(getLong() & val);
    }

    /**
     * Opérateur qui effectue un "ET" binaire entre l'instance courante et la valeur donnée.
     * 
     * @param operande objet dont on doit considérer la valeur pour effectuer le "ET" binaire
     * 
     * @return le "ET" binaire entre la valeur de l'objet et celle de l'objet passé en paramètre.
     */
    @Override
    public WDOperand opEtBinaire(WDObjet operande)
    {
        return new WDEntier8(value & operande.getLong());
    }

    /**
     * Incrémente la variable en elle-même.
     */
    @Override
    public WDOperand opInc()
    {
        value++;
        return this;
    }

    /**
     * Test si la valeur de l'objet est inférieur à la valeur donnée.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est inférieure à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opInf(double val)
    {
        return value < val;
    }

    /**
     * Test si la valeur de l'objet est inférieur à la valeur donnée.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est inférieure à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opInf(int val)
    {
        return value < val;
    }

    /**
     * Test si la valeur de l'objet est inférieur à la valeur donnée.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est inférieure à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opInf(long val)
    {
        return value < val;
    }

    /**
     * Test si la valeur de l'objet est inférieur ou égal à la valeur donnée.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est inférieure ou égal à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opInfEgal(double val)
    {
        return value <= val;
    }

    /**
     * Test si la valeur de l'objet est inférieur ou égal à la valeur donnée.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est inférieure ou égal à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opInfEgal(int val)
    {
        return value <= val;
    }

    /**
     * Test si la valeur de l'objet est inférieur ou égal à la valeur donnée.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est inférieure ou égal à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opInfEgal(long val)
    {
        return value <= val;
    }

    /**
     * Opérateur modulo entre l'objet courant et la valeur donnée.
     * 
     * @param operande l'objet dont il faut faire le modulo avec l'objet courant
     * 
     * @return le résultat du modulo.
     */
    @Override
    public WDOperand opMod(WDObjet operande)
    {
        // Récupération de la valeur.
        final WDObjet vd = operande.getValeur();

        // je teste la valeur de vd
        if (vd.getLong() == 0)
        {
            WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
            return null;
        }

        switch (vd.getTypeVar())
        {
            case 1:
            case 8:
            case 9:
            case 10:
            case 12:
                return new WDEntier8(value % vd.getLong());
            default:
                WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0], messages[3], getNomType(), vd.getNomType()));
                return null;
        }
    }

    /**
     * Opérateur de soustraction entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à soustraite à l'instance courante
     * 
     * @return la soustraction entre la valeur de l'objet et celle fournie (WDReel)
     */
    @Override
    public WDOperand opMoins(double val)
    {
        return new WDReel(value - val);
    }

    /**
     * Opérateur de soustraction entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à soustraite à l'instance courante
     * 
     * @return la soustraction entre la valeur de l'objet et celle fournie
     */
    @Override
    public WDOperand opMoins(int val)
    {
        return new WDEntier8(value - val);
    }

    /**
     * Opérateur de soustraction entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à soustraite à l'instance courante
     * 
     * @return la soustraction entre la valeur de l'objet et celle fournie (WDEntier8)
     */
    @Override
    public WDOperand opMoins(long val)
    {
        return new WDEntier8(value - val);
    }

    /**
     * Opérateur de soustraction entre l'instance courante et la valeur donnée.
     * 
     * @param operande l'objet dont il faut soustraire la valeur à la valeur de l'instance courante
     * 
     * @return la soustraction entre la valeur de l'objet et celle de l'objet passé en paramètre.
     */
    @Override
    public WDOperand opMoins(WDObjet operande)
    {
        // Récupération de la valeur
        final WDObjet vd = operande.getValeur();

        switch (vd.getTypeVar())
        {
            case 1:
            case 8:
            case 9:
            case 27:
                return new WDEntier8(value - vd.getLong());
            case 12:
                return new WDReel(value - vd.getDouble());
            case 10:
                return new WDMonetaire(getMonetaire().subtract(vd.getMonetaire()));
            default:
                WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0], "", getNomType(), vd.getNomType()));
                return null;
        }
    }

    /**
     * Opérateur "-" unaire sur "la valeur en elle-même".
     * 
     * @return une nouvelle variable contenant l'opposé de la valeur
     */
    @Override
    public WDOperand opMoinsUnaire()
    {
        return new WDEntier8(-value);
    }

    /**
     * Opérateur "*" entre l'instance courante de l'objet et la valeur donnée.
     * 
     * @param val la valeur à multiplier à l'instance courante
     * 
     * @return le résultat du produit entre les 2 valeurs fournies (WDReel)
     */
    @Override
    public WDOperand opMult(double val)
    {
        return new WDReel(value * val);
    }

    /**
     * Opérateur "*" entre l'instance courante de l'objet et la valeur donnée.
     * 
     * @param val la valeur à multiplier à l'instance courante
     * 
     * @return le résultat du produit entre les 2 valeurs fournies
     */
    @Override
    public WDOperand opMult(int val)
    {
        return new WDEntier8(value * val);
    }

    /**
     * Opérateur "*" entre l'instance courante de l'objet et la valeur donnée.
     * 
     * @param val la valeur avec laquelle il faut multiplier la valeur de l'objet par
     * 
     * @return le résultat du produit (WDEntier8)
     */
    @Override
    public WDOperand opMult(long val)
    {
        return new WDEntier8(value * val);
    }

    /**
     * Opérateur "*" entre l'instance courante de l'objet et la valeur donnée.
     * 
     * @param operande l'objet dont il faut multiplier la valeur avec la valeur de l'instance courante
     * 
     * @return le résultat de la multiplication
     */
    @Override
    public WDOperand opMult(WDObjet operande)
    {
        final WDObjet vd = operande.getValeur();

        switch (vd.getTypeVar())
        {
            case 1:
            case 8:
            case 9:
            case 27:
                return new WDEntier8(value * vd.getLong());
            case 12:
                return new WDReel(value * vd.getDouble());
            case 10:
                return new WDMonetaire(getMonetaire().multiply(vd.getMonetaire()));
            default:
                WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0], "", getNomType(), vd.getNomType()));
                return null;
        }
    }

    /**
     * Opérateur qui effectue un "OU" binaire entre l'instance courante et la valeur donnée.
     * 
     * @param val valeur à comparer à l'instance courante
     * 
     * @return le "OU" binaire entre la valeur de l'objet et celle passée en paramètre.
     */
    @Override
    public WDOperand opOuBinaire(long val)
    {
        return new WDEntier8(getLong() | val);
    }

    /**
     * Opérateur qui effectue un "OU" binaire entre l'instance courante et la valeur donnée.
     * 
     * @param operande objet dont on doit considérer la valeur pour effectuer le "OU" binaire
     * 
     * @return le "OU" binaire entre la valeur de l'objet et celle de l'objet passé en paramètre.
     */
    @Override
    public WDOperand opOuBinaire(WDObjet operande)
    {
        return new WDEntier8(value | operande.getLong());
    }

    /**
     * Opérateur qui effectue un "OU eXclusif" binaire entre l'instance courante et la valeur donnée.
     * 
     * @param val valeur à comparer à l'instance courante
     * 
     * @return le "OU eXclusif" binaire entre la valeur de l'objet et celle passée en paramètre.
     */
    @Override
    public WDOperand opOuExclusifBinaire(long val)
    {
        return new WDEntier8(getLong() ^ val);
    }

    /**
     * Opérateur qui effectue un "OU eXclusif" binaire entre l'instance courante et la valeur donnée.
     * 
     * @param operande objet dont on doit considérer la valeur pour effectuer le "OU eXclusif" binaire
     * 
     * @return le "OU eXclusif" binaire entre la valeur de l'objet et celle de l'objet passé en paramètre.
     */
    @Override
    public WDOperand opOuExclusifBinaire(WDObjet operande)
    {
        return new WDEntier8(value ^ operande.getLong());
    }

    /**
     * Opération d'addition entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à ajouter à l'instance courante
     * 
     * @return le résultat de l'addition
     */
    @Override
    public WDOperand opPlus(double val)
    {
        return new WDReel(value + val);
    }

    /**
     * Opération d'addition entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à ajouter à l'instance courante
     * 
     * @return le résultat de l'addition
     */
    @Override
    public WDOperand opPlus(int val)
    {
        return new WDEntier8(value + val);
    }

    /**
     * Opération d'addition entre l'instance courante et la valeur donnée.
     * 
     * @param val la valeur à ajouter à l'instance courante
     * 
     * @return le résultat de l'addition (WDEntier8)
     */
    @Override
    public WDOperand opPlus(long val)
    {
        return new WDEntier8(value + val);
    }

    /**
     * Opération d'addition entre l'instance courante et la valeur donnée.
     * 
     * @param operande l'objet dont il faut considérer la valeur dans l'addition
     * 
     * @return le résultat de l'addition
     */
    @Override
    public WDOperand opPlus(WDObjet operande)
    {
        final WDObjet vd = operande.getValeur();

        switch (vd.getTypeVar())
        {
            case 1:
            case 8:
            case 9:
            case 27:
                return new WDEntier8(value + vd.getLong());
            case 12:
                return new WDReel(value + vd.getDouble());
            case 10:
                return new WDMonetaire(getMonetaire().add(vd.getMonetaire()));
            case 19:
            case 24:
            case 25:
                return new WDChaineA(getString() + vd.getString());
            case 28:
            case 30:
                return new WDChaine(getString() + vd.getString());
            case 16:
                return new WDChaineU(getString() + vd.getString());
        }
        WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0], "", getNomType(), vd.getNomType()));
        return null;
    }

    /**
     * Test si la valeur de l'objet est supérieur à la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est supérieure à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opSup(double val)
    {
        return value > val;
    }

    /**
     * Test si la valeur de l'objet est supérieur à la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est supérieure à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opSup(int val)
    {
        return (value > val);
    }

    /**
     * Test si la valeur de l'objet est supérieur à la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est supérieure à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opSup(long val)
    {
        return value > val;
    }

    /**
     * Test si la valeur de l'objet est supérieur ou égal à la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est supérieure ou égal à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opSupEgal(double val)
    {
        return value >= val;
    }

    /**
     * Test si la valeur de l'objet est supérieur ou égal à la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est supérieure ou égal à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opSupEgal(int val)
    {
        return value >= val;
    }

    /**
     * Test si la valeur de l'objet est supérieur ou égal à la valeur passée en paramètre.
     * 
     * @param val la valeur à comparer à l'instance courante
     * 
     * @return <code>true</code> si la valeur de l'objet est supérieure ou égal à celle passée en paramètre, <code>false</code> sinon
     */
    @Override
    public boolean opSupEgal(long val)
    {
        return value >= val;
    }

    /**
     * Remet à zéro la variable.
     */
    @Override
    public void razVariable()
    {
        value = 0L;
    }

    /**
     * Libère les ressources mémoires allouées à cet objets.
     */
    @Override
    public void release()
    {
    }

    /**
     * Assigne une valeur à cet objet.
     * 
     * @param val valeur entière à affecter à l'objet
     */
    @Override
    public void setValeur(double val)
    {
        value = (long) val;
    }

    /**
     * Assigne une valeur à cet objet.
     * 
     * @param val valeur entière à affecter à l'objet
     */
    @Override
    public void setValeur(int val)
    {
        value = val;
    }

    /**
     * Assigne une valeur à cet objet.
     * 
     * @param val valeur entière à affecter à l'objet
     */
    @Override
    public void setValeur(long val)
    {
        value = val;
    }

    /**
     * Assigne une valeur à cet objet.
     * 
     * @param operandeValeur l'objet (WDObjet) dont il faut récupérer la valeur
     */
    @Override
    public void setValeur(WDObjet operandeValeur)
    {
        value = operandeValeur.getValeur().getLong();
    }

    /**
     * Assigne une valeur à cet objet.
     * 
     * @param val chaîne de caractères valeur à affecter à l'objet
     */
    @Override
    public void setValeur(String val)
    {
        setValeur(Converter.parseLong(val));
    }

    /**
     * Assigne une valeur à cet objet.
     * 
     * @param val valeur booléenne à affecter à l'objet
     */
    @Override
    public void setValeur(boolean val)
    {
        value = val ? 1L : 0L;
    }
}
