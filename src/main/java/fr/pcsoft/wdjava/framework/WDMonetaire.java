/*
 * Holds a monetary amount as a BigDecimal and implements the runtime's conversions, comparisons
 * and arithmetic for it. Most constructors and both setValeur overloads round half-up to six
 * decimal places. The no-argument constructor and razVariable leave a zero of scale 0. Each binary
 * operator unwraps its operand with getValeur and branches on that operand's type tests: text is
 * compared by its string form, other monetary values are used directly, and integers, booleans and
 * (in most operators) reals are rebuilt as a BigDecimal from their string. Arithmetic returns new
 * instances, while opInc and opDec change this one; unsupported types and zero divisors are
 * reported through WDErreurManager.throwError using message entries from a static table.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.NumericEquality;

import java.math.BigDecimal;

public class WDMonetaire extends WDOperand implements IWDDecimal {
	/**
	 * Built once at class load: each entry runs a literal through prepareKey and then decode, and
	 * the result is interned. Methods pick entries by index as message keys, type names and
	 * message arguments, so reordering entries changes which text each error reports.
	 */
	private static String [] strings={decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey("")),//$NON-NLS-1$
											decode(prepareKey(""))//$NON-NLS-1$
											};

	/**
	 * Normally scale 6; release sets it to null, after which any method that reads it fails with
	 * NullPointerException.
	 */
	private BigDecimal value;
 
	public WDMonetaire() {
		// Scale stays 0 here, unlike the rounding constructors, so getString starts from the text
		// of a scale-0 BigDecimal.
		value=new BigDecimal(0);
	}
	
	public WDMonetaire(double dValue) {
		// new BigDecimal(double) keeps the exact binary value, e.g. 0.1 becomes
		// 0.1000000000000000055511151231257827..., which the rescale below rounds to 0.100000.
		value=new BigDecimal(dValue);
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}
	
	public WDMonetaire(int iValue) {
		value=new BigDecimal(iValue);
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}

	public WDMonetaire(long lValue) {
		value=new BigDecimal(lValue);
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}

	public WDMonetaire(WDObjet valeur) {
		setValeur(valeur);
	}
	
	public WDMonetaire(String valeur) {
		BigDecimal v;
		try {
			// Used only as a validity test. Any NumberFormatException, from this parse or from the
			// BigDecimal constructor (which rejects forms such as "NaN" or "1e5d"), sends the text
			// to the fallback. A null argument throws NullPointerException, which is not caught.
			Double.parseDouble(valeur);
			v=new BigDecimal(valeur);
		} catch(NumberFormatException e) {
			WDChaine wd=new WDChaine(valeur);
			// Fallback converts through the runtime string type's atof and then takes the exact
			// binary value of that double.
			v=new BigDecimal(wd.atof());
		}
		value=v;
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}
	
	public WDMonetaire(BigDecimal dValue) {
		value=dValue;
		// Half-up rounding to six places: 2.0000005 becomes 2.000001 and 2.0000004 becomes
		// 2.000000. A null argument fails with NullPointerException on setScale.
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}

	public WDMonetaire(boolean bValue) {
		if(bValue) {
			value=new BigDecimal(1);
		} else {
			value=new BigDecimal(0);
		}
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}
	
	/**
	 * XORs each character in place with a key that cycles over five values by index modulo 5, e.g.
	 * index 7 gives 7%5=2 and key 0x72, then interns the resulting String.
	 */
	private static String decode(char [] d) {
		char [] tab=d;
		int taille=tab.length;
		char c;
		
		int i=0;
		int key;
		while(i<taille) {
			c=tab[i];
			
			switch(i%5) {
				case 0: {
					key=0x40;
				}break;
				case 1: {
					key=0x0C;
				}break;
				case 2: {
					key=0x72;
				}break;
				case 3: {
					key=0x35;
				}break;
				default: {
					key=0x32;
				}break;
			}
			
			tab[i]=(char)(c^key);
			++i;
		}
		return (new String(tab)).intern();
	}
	private static char [] prepareKey(String k) {
		char [] r=k.toCharArray();
		// Only a one-character array is altered, XORed with 0x32; longer arrays pass through
		// unchanged.
		if(r.length == 1) {
			r[0]^=0x32;
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDObjet#compare(WDObjet)
	 */
	protected double compare(WDObjet objet) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getBoolean()
	 */
	public boolean getBoolean() {
		// Goes through intValue, which truncates and keeps only the low 32 bits: 0.5 gives 0
		// (false), and 4294967296 gives 0 (false).
		return getInt()!=0;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getDate()
	 */
	public String getDate() {
		// Conversion to a date is refused. If throwError returns, the caller receives null;
		// getDateHeure and getHeure follow the same pattern with different message arguments.
		WDErreurManager.throwError(WDMSG.getMessageWith2Args(strings[0],WDMSG.formatSecondaryMessage(strings[1]),WDMSG.formatSecondaryMessage(strings[11])));
		return null;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getDateHeure()
	 */
	public String getDateHeure() {
		WDErreurManager.throwError(WDMSG.getMessageWith2Args(strings[0],WDMSG.formatSecondaryMessage(strings[1]),WDMSG.formatSecondaryMessage(strings[7])));
		return null;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getDouble()
	 */
	public double getDouble() {
		return value.doubleValue();
	}

	/* (non-Javadoc)
	 * @see WDObjet#getDuree()
	 */
	public long getDuree() {
		// longValue truncates toward zero, so -2.7 gives -2.
		return value.longValue();
	}

	/* (non-Javadoc)
	 * @see WDObjet#getHeure()
	 */
	public String getHeure() {
		WDErreurManager.throwError(WDMSG.getMessageWith2Args(strings[0],WDMSG.formatSecondaryMessage(strings[1]),WDMSG.formatSecondaryMessage(strings[2])));
		return null;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getInt()
	 */
	public int getInt() {
		return value.intValue();
	}

	/* (non-Javadoc)
	 * @see WDObjet#getLong()
	 */
	public long getLong() {
		return value.longValue();
	}

	/* (non-Javadoc)
	 * @see WDObjet#getMonetaire()
	 */
	public BigDecimal getMonetaire() {
		// Returns the stored instance itself; BigDecimal is immutable, so callers cannot change
		// this amount through it.
		return value;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getNomType()
	 */
	public String getNomType() {
		return WDMSG.formatSecondaryMessage(strings[1]);
	}

	/* (non-Javadoc)
	 * @see WDObjet#getString()
	 */
	public String getString() {
		// Starts from BigDecimal.toString, which reflects the scale. The text is trimmed only when
		// it contains the first literal: repeated trailing copies of the second literal are
		// removed, then at most one trailing copy of the third.
		String result=value.toString();
		if(result.indexOf("")!=-1) { //$NON-NLS-1$
			while(result.endsWith("")) { //$NON-NLS-1$
				result=result.substring(0,result.length()-1);
			}
			if(result.endsWith("")) { //$NON-NLS-1$
				result=result.substring(0,result.length()-1);
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getTypeVar()
	 */
	public int getTypeVar() {
		return 10;
	}

	/* (non-Javadoc)
	 * @see WDObjet#getTypeXMLPourSerialisation()
	 */
	public String getTypeXMLPourSerialisation() {
		return strings[8];
	}

	/* (non-Javadoc)
	 * @see WDObjet#isDecimal()
	 */
	public boolean isDecimal() {
		return true;
	}

	/* (non-Javadoc)
	 * @see WDObjet#isMonetaire()
	 */
	public boolean isMonetaire() {
		return true;
	}

	/* (non-Javadoc)
	 * @see WDObjet#isNull()
	 */
	public boolean isNull() {
		// No opEgal(int) is declared here, so this call resolves to an inherited overload.
		return opEgal(0);
	}

	/* (non-Javadoc)
	 * @see WDObjet#isNumerique()
	 */
	public boolean isNumerique() {
		return true;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opDec()
	 */
	public WDOperand opDec() {
		// Changes this object in place without rescaling and returns it; opInc does the same with
		// add.
		value=value.subtract(new BigDecimal("")); //$NON-NLS-1$
		return this;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opDiff(WDObjet)
	 */
	public boolean opDiff(WDObjet valeur) {
		boolean r=true;
		// Unwraps the operand before any type test so that the tests see the underlying value.
		valeur=valeur.getValeur();
		if(valeur.isChaine()) {
			if(getString().compareTo(valeur.getString())==0) {
				r=false;
			}
		} else if(valeur.isEntier() || valeur.isBooleen() || valeur.isReel()) {
			// compareTo ignores scale, so 2.000000 against an integer whose text is "2" compares
			// as 0 and the result is false.
			if(value.compareTo(new BigDecimal(valeur.getString()))==0) {
				r=false;
			}
		} else if(valeur.isReel()) {
			if(NumericEquality.isEqual(getDouble(),valeur.getDouble())) {
				r=false;
			}
		} else if(valeur.isMonetaire()) {
			if(value.compareTo(valeur.getMonetaire())==0) {
				r=false;
			}
		} else {
			// If throwError returns, the method reports false.
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],strings[9],WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType()));
			r=false;
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opDiv(WDObjet)
	 */
	public WDOperand opDiv(WDObjet valeur) {
		WDMonetaire r=null;
		valeur=valeur.getValeur();
		if(valeur.isEntier() || valeur.isBooleen() || valeur.isReel()) {
			// The zero test uses the double form. A tiny nonzero monetary divisor therefore
			// passes, while BigDecimal's divide throws ArithmeticException only for an exact zero.
			if(valeur.getDouble()==0) {
				WDErreurManager.throwError(WDMSG.formatMessage(strings[6]));				
			} else {
				// divide with only a rounding mode keeps this value's scale, so 10.000000 / 3
				// gives 3.333333. Null is returned when throwError returns.
				r=new WDMonetaire(value.divide(new BigDecimal(valeur.getValeur().getString()),BigDecimal.ROUND_HALF_UP));
			}
		} else if(valeur.isMonetaire()) {
			if(valeur.getDouble()==0) {
				WDErreurManager.throwError(WDMSG.formatMessage(strings[6]));				
			} else {
				r=new WDMonetaire(value.divide(valeur.getMonetaire(),BigDecimal.ROUND_HALF_UP));
			}
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],"",WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType())); //$NON-NLS-1$
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opEgal(WDObjet)
	 */
	public boolean opEgal(WDObjet valeur) {
		boolean r=true;
		valeur=valeur.getValeur();
		if(valeur.isChaine()) {
			if(getString().compareTo(valeur.getString())!=0) {
				r=false;
			}
		} else if(valeur.isEntier() || valeur.isBooleen()) {
			if(value.compareTo(new BigDecimal(valeur.getString()))!=0) {
				r=false;
			}
		} else if(valeur.isReel()) {
			// Reals are compared as doubles through NumericEquality; the other numeric branches
			// use exact BigDecimal comparison.
			r=NumericEquality.isEqual(getDouble(),valeur.getDouble());
		} else if(valeur.isMonetaire()) {
			if(value.compareTo(valeur.getMonetaire())!=0) {
				r=false;
			}
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],"",WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType())); //$NON-NLS-1$
			r=false;
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opInc()
	 */
	public WDOperand opInc() {
		value=value.add(new BigDecimal("")); //$NON-NLS-1$
		return this;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opInf(WDObjet)
	 */
	public boolean opInf(WDObjet valeur) {
		boolean r=true;
		valeur=valeur.getValeur();
		if(valeur.isChaine()) {
			// String comparison is lexicographic on the text, so a form beginning "10" sorts
			// before one beginning "9".
			if(getString().compareTo(valeur.getString())>=0) {
				r=false;
			}
		} else if(valeur.isEntier() || valeur.isBooleen() || valeur.isReel()) {
			if(value.compareTo(new BigDecimal(valeur.getString()))>=0) {
				r=false;
			}
		} else if(valeur.isMonetaire()) {
			if(value.compareTo(valeur.getMonetaire())>=0) {
				r=false;
			}
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],"",WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType())); //$NON-NLS-1$
			r=false;
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opInfEgal(WDObjet)
	 */
	public boolean opInfEgal(WDObjet valeur) {
		boolean r=true;
		valeur=valeur.getValeur();
		if(valeur.isChaine()) {
			if(getString().compareTo(valeur.getString())>0) {
				r=false;
			}
		} else if(valeur.isEntier() || valeur.isBooleen() || valeur.isReel()) {
			if(value.compareTo(new BigDecimal(valeur.getString()))>0) {
				r=false;
			}
		} else if(valeur.isMonetaire()) {
			if(value.compareTo(valeur.getMonetaire())>0) {
				r=false;
			}
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],strings[10],WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType()));
			r=false;
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opMod(WDObjet)
	 */
	public WDOperand opMod(WDObjet valeur) {
		WDEntier r=null;
		valeur=valeur.getValeur();
		if(valeur.isEntier() || valeur.isReel() || valeur.isMonetaire()) {
			// Both sides are truncated to int first: 7.9 mod 2.5 becomes 7 % 2 = 1, returned as an
			// integer object. A divisor such as 0.5 truncates to 0 and raises the division error.
			if(valeur.getInt()==0) {
				WDErreurManager.throwError(WDMSG.formatMessage(strings[6]));								
			} else {
				r=new WDEntier(getInt()%valeur.getInt());
			}
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],strings[5],WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType()));
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opMoins(WDObjet)
	 */
	public WDOperand opMoins(WDObjet valeur) {
		WDMonetaire r=null;
		valeur=valeur.getValeur();
		if(valeur.isEntier() || valeur.isBooleen() || valeur.isReel()) {
			// The constructor rescales the difference to six places before it is returned.
			r=new WDMonetaire(value.subtract(new BigDecimal(valeur.getValeur().getString())));
		} else if(valeur.isMonetaire()) {
			r=new WDMonetaire(value.subtract(valeur.getMonetaire()));
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],"",WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType()));//$NON-NLS-1$
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opMoinsUnaire()
	 */
	public WDOperand opMoinsUnaire() {
		return new WDMonetaire(value.negate());
	}

	/* (non-Javadoc)
	 * @see WDOperand#opMult(WDObjet)
	 */
	public WDOperand opMult(WDObjet valeur) {
		WDMonetaire r=null;
		valeur=valeur.getValeur();
		if(valeur.isEntier() || valeur.isBooleen() || valeur.isReel()) {
			// The raw product has the sum of the scales, e.g. 1.500000 * 1.500000 = 2.250000000000
			// (scale 12); the constructor rounds it back to 2.250000.
			r=new WDMonetaire(value.multiply(new BigDecimal(valeur.getValeur().getString())));
		} else if(valeur.isMonetaire()) {
			r=new WDMonetaire(value.multiply(valeur.getMonetaire()));
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],"",WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType()));//$NON-NLS-1$
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opPlus(WDObjet)
	 */
	public WDOperand opPlus(WDObjet valeur) {
		WDOperand r;
		valeur=valeur.getValeur();
		// Text, date and time operands produce a string concatenation of both string forms, not a
		// sum.
		if(valeur.isChaine() || valeur.isDate() || valeur.isHeure() || valeur.isHeure()) {
			r=new WDChaine(getString()+valeur.getString());
		} else if(valeur.isMonetaire()) {
			r=new WDMonetaire(value.add(valeur.getMonetaire()));
		}  else {
			// Every other type has no error branch; its getString text goes to the BigDecimal
			// constructor, which throws NumberFormatException if that text is not a decimal
			// number.
			r=new WDMonetaire(value.add(new BigDecimal(valeur.getValeur().getString())));
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opSup(WDObjet)
	 */
	public boolean opSup(WDObjet valeur) {
		boolean r=true;
		valeur=valeur.getValeur();
		if(valeur.isChaine()) {
			if(getString().compareTo(valeur.getString())<=0) {
				r=false;
			}
		} else if(valeur.isEntier() || valeur.isBooleen()|| valeur.isReel()) {
			if(value.compareTo(new BigDecimal(valeur.getString()))<=0) {
				r=false;
			}
		} else if(valeur.isMonetaire()) {
			if(value.compareTo(valeur.getMonetaire())<=0) {
				r=false;
			}
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],"",WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType()));//$NON-NLS-1$
			r=false;
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDOperand#opSupEgal(WDObjet)
	 */
	public boolean opSupEgal(WDObjet valeur) {
		boolean r=true;
		valeur=valeur.getValeur();
		if(valeur.isChaine()) {
			if(getString().compareTo(valeur.getString())<0) {
				r=false;
			}
		} else if(valeur.isEntier() || valeur.isBooleen()|| valeur.isReel()) {
			// As in the other numeric branches, the operand's text must parse as a BigDecimal.
			if(value.compareTo(new BigDecimal(valeur.getString()))<0) {
				r=false;
			}
		} else if(valeur.isMonetaire()) {
			if(value.compareTo(valeur.getMonetaire())<0) {
				r=false;
			}
		} else {
			WDErreurManager.throwError(WDMSG.getMessageWith3Args(strings[3],strings[4],WDMSG.formatSecondaryMessage(strings[1]),valeur.getNomType()));
			r=false;
		}
		return r;
	}

	/* (non-Javadoc)
	 * @see WDObjet#razVariable()
	 */
	public void razVariable() {
		// Resets to a scale-0 zero, the same state as the no-argument constructor.
		value=new BigDecimal(0);
	}

	/* (non-Javadoc)
	 * @see WDOperand#release()
	 */
	public void release() {
		value=null;
	}

	/* (non-Javadoc)
	 * @see WDObjet#setValeur(WDObjet)
	 */
	public void setValeur(WDObjet v) {
		// Takes the other object's monetary form and rescales it; setScale returns a new
		// BigDecimal, so the source object's value is left unchanged.
		value=v.getMonetaire();
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}
	
	/* (non-Javadoc)
	 * @see WDObjet#setValeur(java.lang.String)
	 */
	public void setValeur(String v) {
		// Parsing is delegated to Converter, and the result is then rounded half-up to six places
		// like every other setter.
		value=Converter.toBigDecimal(v);
		value=value.setScale(6,BigDecimal.ROUND_HALF_UP);
	}
}
