/*
 * Wraps a mutable 32-bit signed integer as a WDOperand, converting it to other representations and
 * applying comparison, arithmetic and bitwise operators against primitives and other WDObjet
 * values. Operators that take a WDObjet first unwrap it with getValeur() and then switch on its
 * getTypeVar() code to choose the result class: WDEntier8 for integer results, WDReel for real
 * ones, WDMonetaire for currency, and string classes for concatenation. Most operators return a
 * new object, but opInc and opDec change value in place and return this. Unsupported operand types
 * are reported through WDErreurManager, or by an InvalidParameterException in compare, with texts
 * taken from the static messages table.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.NumericEquality;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.math.BigDecimal;
import java.security.InvalidParameterException;

public class WDEntier extends WDOperand {
	/**
	 * The only state. Every setter and the long constructor narrow their input into this int, so
	 * it always holds a 32-bit value.
	 */
	int value;

	public WDEntier() {
		this.value = 0;
	}

	public WDEntier(double nombre) {
		setValeur(nombre);
	}

	public WDEntier(int val) {
		this.value = val;
	}

	/**
	 * The cast keeps only the low 32 bits, so 4294967297L stores 1.
	 */
	public WDEntier(long val) {
		this.value = (int)val;
	}

	public WDEntier(WDObjet val) {
		setValeur(val);
	}

	public WDEntier(String val) {
		setValeur(val);
	}

	public WDEntier(boolean val) {
		setValeur(val);
	}

	/**
	 * Only the sign of the result is meaningful. Numeric codes give the plain difference. String
	 * codes compare decimal text lexicographically, so 5 against "10" is positive because '5'
	 * sorts after '1'.
	 */
	@Override
	protected double compare(WDObjet autre) {
		double ret = 0;
		autre = autre.getValeur();
		switch(autre.getTypeVar()) {
		case 1:
		case 8:
		case 9:
		case 10:
		case 12:
		case 27:
			ret = value - autre.getDouble();
			break;
		case 16:
		case 19:
		case 28:
		case 30:
			ret = getString().compareTo(autre.getString());
			break;
		default:
			throw new InvalidParameterException(messages[3]);
		}
		return ret;
	}

	@Override
	public boolean getBoolean() {
		// Any non-zero value is true, including negative values.
		return getInt()!=0;
	}

	@Override
	public String getDate() {
		// The integer is read as a day number, converted to a date and then formatted.
		return Converter.formatDate(Converter.dayNumberToDate(value));
	}

	@Override
	public double getDouble() {
		return value;
	}

	@Override
	public long getDuree() {
		return value;
	}

	@Override
	public String getHeure() {
		// Negative values are rejected before the conversion to a time is attempted.
		if(value<0) {
			WDErreurManager.throwError(WDMSG.formatMessage(messages[2]));
		}
		return Converter.formatDateCompact(Converter.longToDate(value,false));
	}

	@Override
	public int getInt() {
		return value;
	}

	@Override
	public long getLong() {
		return value;
	}

	@Override
	public BigDecimal getMonetaire() {
		// Going through the decimal text gives an exact BigDecimal with scale 0, for example 42
		// becomes 42.
		return new BigDecimal(getString());
	}

	@Override
	public String getNomType() {
		return WDMSG.formatSecondaryMessage(messages[6]);
	}

	@Override
	public String getString() {
		return String.valueOf(value);
	}

	@Override
	public int getTypeVar() {
		return 8;
	}

	@Override
	public String getTypeXMLPourSerialisation() {
		return messages[4];
	}

	@Override
	public boolean isEntier() {
		return true;
	}

	@Override
	public boolean isNull() {
		// A zero value counts as null, so an unset variable and an explicit 0 cannot be told apart
		// here.
		return opEgal(0);
	}

	@Override
	public boolean isNumerique() {
		return true;
	}

	/**
	 * Changes this object in place and wraps on overflow, so Integer.MIN_VALUE decremented becomes
	 * Integer.MAX_VALUE.
	 */
	@Override
	public WDOperand opDec() {
		value--;
		return this;
	}

	@Override
	public WDOperand opDecalageBinaireDroite(int valeur) {
		// Java uses only the low 5 bits of the shift distance for an int, so a shift of 33 acts
		// like a shift of 1. The sign bit is copied in, so -8>>1 gives -4.
		return new WDEntier(value>>valeur);
	}

	@Override
	public WDOperand opDecalageBinaireGauche(int valeur) {
		return new WDEntier(value<<valeur);
	}

	@Override
	public boolean opDiff(double valeur) {
		return !NumericEquality.isEqual(getDouble(),valeur);
	}

	@Override
	public boolean opDiff(int valeur) {
		return value!=valeur;
	}

	@Override
	public boolean opDiff(long valeur) {
		return value!=valeur;
	}

	/**
	 * Real operands are compared through NumericEquality so both inequality and equality use the
	 * same rule. Other types fall back to the superclass comparison.
	 */
	@Override
	public boolean opDiff(WDObjet autre) {
		autre = autre.getValeur();
		return autre.isReel() ? !NumericEquality.isEqual(getDouble(),autre.getDouble()) : super.opDiff(autre);
	}

	/**
	 * The result is always a WDReel, so 7 divided by 2 gives 3.5, not 3. A zero divisor raises the
	 * error and leaves ret null.
	 */
	@Override
	public WDOperand opDiv(double valeur) {
		WDOperand ret = null;
		if(valeur==0) {
			WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
		} else {
			ret = new WDReel(getDouble()/valeur);
		}
		return ret;
	}

	@Override
	public WDOperand opDiv(int valeur) {
		WDOperand ret = null;
		if(valeur==0) {
			WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
		} else {
			ret = new WDReel(getDouble()/valeur);
		}
		return ret;
	}

	@Override
	public WDOperand opDiv(long valeur) {
		WDOperand ret = null;
		if(valeur==0) {
			WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
		} else {
			ret = new WDReel(getDouble()/valeur);
		}
		return ret;
	}

	@Override
	public WDOperand opDiv(WDObjet valeur) {
		WDOperand ret = null;
		valeur = valeur.getValeur();
		// The zero test runs before the type dispatch, so a zero divisor of any type reports
		// division by zero rather than a type mismatch.
		if(valeur.getDouble()==0) {
			WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
		} else {
			switch(valeur.getTypeVar()) {
			case 1:
			case 8:
			case 9:
			case 12:
				ret = new WDReel(getDouble()/valeur.getDouble());
				break;
			case 10:
				// A currency divisor keeps the result in currency rather than real.
				ret = new WDMonetaire(value/valeur.getDouble());
				break;
			default:
				ret = null;
				WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0],"",getNomType(),valeur.getNomType()));
				break;
			}
		}
		return ret;
	}

	@Override
	public boolean opEgal(double valeur) {
		return NumericEquality.isEqual(getDouble(),valeur);
	}

	@Override
	public boolean opEgal(int valeur) {
		return value==valeur;
	}

	@Override
	public boolean opEgal(long valeur) {
		return value==valeur;
	}

	@Override
	public boolean opEgal(WDObjet autre) {
		autre = autre.getValeur();
		return autre.isReel() ? NumericEquality.isEqual(getDouble(),autre.getDouble()) : super.opEgal(autre);
	}

	@Override
	public WDOperand opEtBinaire(double valeur) {
		return new WDEntier((long)value&(long)valeur);
	}

	@Override
	public WDOperand opEtBinaire(int valeur) {
		return new WDEntier(value&valeur);
	}

	@Override
	public WDOperand opEtBinaire(long valeur) {
		// A long operand widens the result to a 64-bit WDEntier8, so its high bits survive.
		return new WDEntier8(getLong()&valeur);
	}

	@Override
	public WDOperand opEtBinaire(WDObjet valeur) {
		WDOperand ret = null;
		valeur = valeur.getValeur();
		switch(valeur.getTypeVar()) {
		case 9:
			ret = new WDEntier8(getLong()&valeur.getLong());
			break;
		default:
			// Only code 9 keeps a 64-bit result. For every other code the long result passes
			// through the WDEntier(long) constructor and is cut back to 32 bits.
			ret = new WDEntier(value&valeur.getLong());
			break;
		}
		return ret;
	}

	@Override
	public WDOperand opEtBinaire(String valeur) {
		// The string is parsed as a long, combined with the value, then narrowed to int by the
		// long constructor.
		return new WDEntier(value&Converter.parseLong(valeur));
	}

	@Override
	public WDOperand opEtBinaire(boolean valeur) {
		// A boolean counts as 1 or 0, so AND with true keeps only bit 0 of value.
		return new WDEntier((valeur?1:0)&value);
	}

	@Override
	public WDOperand opInc() {
		// Changes this object in place and wraps on overflow, like opDec.
		value++;
		return this;
	}

	@Override
	public boolean opInf(double valeur) {
		// The int is widened to double exactly, so there is no truncation. For example 3 < 3.5 is
		// true.
		return value<valeur;
	}

	@Override
	public boolean opInf(int valeur) {
		return value<valeur;
	}

	@Override
	public boolean opInf(long valeur) {
		return value<valeur;
	}

	@Override
	public boolean opInfEgal(double valeur) {
		return value<=valeur;
	}

	@Override
	public boolean opInfEgal(int valeur) {
		return value<=valeur;
	}

	@Override
	public boolean opInfEgal(long valeur) {
		return value<=valeur;
	}

	@Override
	public WDOperand opMod(WDObjet valeur) {
		WDOperand ret = null;
		valeur = valeur.getValeur();
		// The zero test uses getLong(), so it checks the operand's integer form rather than its
		// real value.
		if(valeur.getLong()==0) {
			WDErreurManager.throwError(WDMSG.formatMessage(messages[1]));
		} else {
			switch(valeur.getTypeVar()) {
			case 1:
			case 8:
			case 9:
			case 10:
			case 12:
				// Java's % takes the sign of the dividend, so -7 mod 3 gives -1. The result is
				// always a 64-bit WDEntier8.
				ret = new WDEntier8(value%valeur.getLong());
				break;
			default:
				ret = null;
				WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0],messages[5],getNomType(),valeur.getNomType()));
				break;
			}
		}
		return ret;
	}

	@Override
	public WDOperand opMoins(double valeur) {
		return new WDReel(value-valeur);
	}

	@Override
	public WDOperand opMoins(int valeur) {
		// Widening to long before subtracting avoids int wraparound, so Integer.MIN_VALUE minus 1
		// gives -2147483649 in a WDEntier8.
		return new WDEntier8((long)value-valeur);
	}

	@Override
	public WDOperand opMoins(long valeur) {
		return new WDEntier8(value-valeur);
	}

	@Override
	public WDOperand opMoins(WDObjet valeur) {
		WDOperand ret = null;
		valeur = valeur.getValeur();
		switch(valeur.getTypeVar()) {
		case 1:
		case 8:
		case 9:
		case 27:
			ret = new WDEntier8(value-valeur.getLong());
			break;
		case 10:
			// Currency arithmetic goes through BigDecimal built from this value's decimal text, so
			// no binary rounding occurs.
			ret = new WDMonetaire(getMonetaire().subtract(valeur.getMonetaire()));
			break;
		case 12:
			ret = new WDReel(value-valeur.getDouble());
			break;
		default:
			ret = null;
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0],"",getNomType(),valeur.getNomType()));
			break;
		}
		return ret;
	}

	@Override
	public WDOperand opMoinsUnaire() {
		return new WDEntier(-value);
	}

	@Override
	public WDOperand opMult(double valeur) {
		return new WDReel(value*valeur);
	}

	@Override
	public WDOperand opMult(int valeur) {
		// The long cast comes before the multiply, so 65536*65536 gives 4294967296 rather than
		// wrapping to 0.
		return new WDEntier8((long)value*valeur);
	}

	@Override
	public WDOperand opMult(long valeur) {
		return new WDEntier8(value*valeur);
	}

	@Override
	public WDOperand opMult(WDObjet valeur) {
		WDOperand ret = null;
		valeur = valeur.getValeur();
		switch(valeur.getTypeVar()) {
		case 1:
		case 8:
		case 9:
		case 27:
			ret = new WDEntier8(value*valeur.getLong());
			break;
		case 10:
			ret = new WDMonetaire(getMonetaire().multiply(valeur.getMonetaire()));
			break;
		case 12:
			ret = new WDReel(value*valeur.getDouble());
			break;
		default:
			ret = null;
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0],"",getNomType(),valeur.getNomType()));
			break;
		}
		return ret;
	}

	@Override
	public WDOperand opNonBinaire() {
		return new WDEntier(~value);
	}

	@Override
	public WDOperand opOuBinaire(double valeur) {
		return new WDEntier((long)value|(long)valeur);
	}

	@Override
	public WDOperand opOuBinaire(int valeur) {
		return new WDEntier(value|valeur);
	}

	@Override
	public WDOperand opOuBinaire(long valeur) {
		return new WDEntier8(getLong()|valeur);
	}

	@Override
	public WDOperand opOuBinaire(WDObjet valeur) {
		WDOperand ret = null;
		valeur = valeur.getValeur();
		switch(valeur.getTypeVar()) {
		case 9:
			ret = new WDEntier8(getLong()|valeur.getLong());
			break;
		default:
			// As with AND, only code 9 keeps the full 64 bits. Other codes are narrowed back to
			// int.
			ret = new WDEntier(value|valeur.getLong());
			break;
		}
		return ret;
	}

	@Override
	public WDOperand opOuBinaire(String valeur) {
		return new WDEntier(value|Converter.parseLong(valeur));
	}

	@Override
	public WDOperand opOuBinaire(boolean valeur) {
		return new WDEntier((valeur?1:0)|value);
	}

	@Override
	public WDOperand opOuExclusifBinaire(double valeur) {
		return new WDEntier((long)value^(long)valeur);
	}

	/**
	 * Two ints give an int result directly, with no widening.
	 */
	@Override
	public WDOperand opOuExclusifBinaire(int valeur) {
		return new WDEntier(value^valeur);
	}

	@Override
	public WDOperand opOuExclusifBinaire(long valeur) {
		return new WDEntier8(getLong()^valeur);
	}

	@Override
	public WDOperand opOuExclusifBinaire(WDObjet valeur) {
		WDOperand ret = null;
		valeur = valeur.getValeur();
		switch(valeur.getTypeVar()) {
		case 9:
			ret = new WDEntier8(getLong()^valeur.getLong());
			break;
		default:
			ret = new WDEntier(value^valeur.getLong());
			break;
		}
		return ret;
	}

	@Override
	public WDOperand opOuExclusifBinaire(String valeur) {
		return new WDEntier(value^Converter.parseLong(valeur));
	}

	@Override
	public WDOperand opOuExclusifBinaire(boolean valeur) {
		return new WDEntier((valeur?1:0)^value);
	}

	@Override
	public WDOperand opPlus(double valeur) {
		return new WDReel(value+valeur);
	}

	@Override
	public WDOperand opPlus(int valeur) {
		// Widening to long keeps Integer.MAX_VALUE + 1 as 2147483648 instead of wrapping it to a
		// negative value.
		return new WDEntier8((long)value+valeur);
	}

	@Override
	public WDOperand opPlus(long valeur) {
		return new WDEntier8(value+valeur);
	}

	@Override
	public WDOperand opPlus(WDObjet autre) {
		WDOperand ret = null;
		autre = autre.getValeur();
		switch(autre.getTypeVar()) {
		case 1:
		case 8:
		case 9:
		case 27:
			ret = new WDEntier8(value+autre.getLong());
			break;
		case 10:
			ret = new WDMonetaire(getMonetaire().add(autre.getMonetaire()));
			break;
		case 12:
			ret = new WDReel(value+autre.getDouble());
			break;
		// String operands take the integer's decimal text in front of their own, for example 5
		// with "x" gives "5x". The string class is chosen from the operand's type code.
		case 16:
			ret = new WDChaineU(getString()+autre.getString());
			break;
		case 28:
		case 30:
			ret = new WDChaine(getString()+autre.getString());
			break;
		case 19:
		case 24:
		case 25:
			ret = new WDChaineA(getString()+autre.getString());
			break;
		default:
			ret = null;
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(messages[0],"",getNomType(),autre.getNomType()));
			break;
		}
		return ret;
	}

	@Override
	public WDOperand opPlus(String autre) {
		// The concatenated text is handed to creerWDChaineFromString, which picks the string class
		// that is returned.
		return creerWDChaineFromString(getString()+autre);
	}

	@Override
	public boolean opSup(double valeur) {
		return value>valeur;
	}

	@Override
	public boolean opSup(int valeur) {
		return value>valeur;
	}

	@Override
	public boolean opSup(long valeur) {
		return value>valeur;
	}

	@Override
	public boolean opSupEgal(double valeur) {
		return value>=valeur;
	}

	@Override
	public boolean opSupEgal(int valeur) {
		return value>=valeur;
	}

	@Override
	public boolean opSupEgal(long valeur) {
		return value>=valeur;
	}

	@Override
	public void razVariable() {
		// Resets the variable to its zero state, which isNull then reports as null.
		value = 0;
	}

	/**
	 * Left empty because a bare int holds nothing to free.
	 */
	@Override
	public void release() {
	}

	@Override
	public void setValeur(double nombre) {
		// The Java cast truncates toward zero and saturates at the int limits, so 3.9 gives 3,
		// -3.9 gives -3, 1e10 gives Integer.MAX_VALUE and NaN gives 0.
		value = (int)nombre;
	}

	@Override
	public void setValeur(int val) {
		value = val;
	}

	@Override
	public void setValeur(long val) {
		// Keeps only the low 32 bits, as in the long constructor.
		value = (int)val;
	}

	@Override
	public void setValeur(WDObjet val) {
		// The source is unwrapped first, so references to other variables yield their current
		// value.
		value = val.getValeur().getInt();
	}

	@Override
	public void setValeur(String val) {
		// The parsed int goes through the int overload, so every string path ends in the same
		// assignment.
		setValeur(Converter.parseIntLenient(val));
	}

	@Override
	public void setValeur(boolean val) {
		value = val ? 1 : 0;
	}

	// déchiffre une chaîne masquée par XOR avec une clé cyclique de 5 valeurs
	private static String decode(char[] chaine) {
		// tab is the same array as the argument, so the caller's array is overwritten. The
		// interned string is rebuilt from that same modified array.
		char[] tab = chaine;
		for(int i=0,n=tab.length;i<n;i++) {
			char c = tab[i];
			int d = -1;
			switch(i%5) {
			case 0: d = 's';break;
			case 1: d = '1';break;
			case 2: d = '/';break;
			case 3: d = 7;break;
			default: d = 'O';break;
			}
			tab[i]=(char)(c^d);
		}
		return new String(chaine).intern();
	}

	private static char[] toXorChars(final String texte){
		char[] chaine = texte.toCharArray();
		if(chaine.length == 1) {
			// chaîne de moins de deux caractères : le premier caractère est masqué d'avance
			chaine[0] ^= 'O';
		}
		return chaine;
	}	

	/**
	 * Shared table of message keys, read by index in the error reports, type name and
	 * serialisation type above. Every entry is built once when the class loads and passes through
	 * toXorChars and then decode.
	 */
	private static String[] messages = {
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
		decode(toXorChars("")),
	};
}
