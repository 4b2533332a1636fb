/*
 * Holds a signed length of time as a single long count of milliseconds, with no separate sign or
 * unit state. Components come from truncating division and remainder, so each one has the same
 * sign as the value. Arithmetic returns new WDDuree objects, except opInc and opDec, which change
 * this object by one millisecond. A duration added to a date, a time or a date-time is handed to
 * that operand, so the result has that operand's type.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.util.Converter;

/**
 * Classe de stockage d'une information de type "Durée", en millisecondes.
 * <br>Les composantes (jours, heures...) d'une durée négative sont négatives.
 */
public class WDDuree extends WDOperand implements IWDVariableTemporelle
{
	private long value;

	public WDDuree()
	{
		this.value = 0;
	}

	public WDDuree(long nMillisecondes)
	{
		this.value = nMillisecondes;
	}

	public WDDuree(WDObjet valeur)
	{
		setValeur(valeur);
	}

	/**
	 * @param nSigne -1 pour une durée négative
	 */
	public WDDuree(int nJours, int nHeures, int nMinutes, int nSecondes, int nMillisecondes, int nSigne)
	{
		// Any nSigne that is not negative, zero included, gives a positive duration. The long
		// casts keep the sum from overflowing int for large day counts.
		this.value = (nSigne < 0 ? -1 : 1)
				* ((long) nJours * MS_PER_DAY + (long) nHeures * MS_PER_HOUR + (long) nMinutes * MS_PER_MINUTE + (long) nSecondes * MS_PER_SECOND + nMillisecondes);
	}

	public boolean isDureeNegative()
	{
		return this.value < 0;
	}

	public int _getJour()
	{
		// Division truncates toward zero, so minus one and a half days gives day -1, and the
		// remainder gives hour -12.
		return (int) (this.value / MS_PER_DAY);
	}

	public int _getHeure()
	{
		return (int) (this.value % MS_PER_DAY / MS_PER_HOUR);
	}

	public int _getMinute()
	{
		return (int) (this.value % MS_PER_HOUR / MS_PER_MINUTE);
	}

	public int _getSeconde()
	{
		return (int) (this.value % MS_PER_MINUTE / MS_PER_SECOND);
	}

	public int _getMilliSeconde()
	{
		return (int) (this.value % MS_PER_SECOND);
	}

	public int _getCentiemeSeconde()
	{
		return _getMilliSeconde() / 10;
	}

	public int _getDixiemeSeconde()
	{
		return _getMilliSeconde() / 100;
	}

	@Override
	protected double compare(WDObjet autre)
	{
		autre = autre.getValeur();
		if (autre.isChaine())
		{
			return getString().compareTo(autre.getString());
		}
		// Any operand that is not a string is read through getDuree, so a plain number counts as
		// milliseconds.
		return this.value - autre.getDuree();
	}

	@Override
	public long getDuree()
	{
		return this.value;
	}

	@Override
	public long getLong()
	{
		return this.value;
	}

	@Override
	public int getInt()
	{
		return (int) this.value;
	}

	@Override
	public double getDouble()
	{
		return this.value;
	}

	/**
	 * @return le signe, les jours sur 7 chiffres puis HHMMSSCC
	 */
	@Override
	public String getString()
	{
		final int nSigne = isDureeNegative() ? -1 : 1;
		// Multiplying by nSigne turns each negative component positive for padding, and the sign
		// is written once in front. For example, minus one day, two hours and 30 ms gives "-" +
		// "0000001" + "02" + "00" + "00" + "03".
		return (nSigne < 0 ? "-" : "+") + Converter.padWithZeros(nSigne * _getJour(), 7) + Converter.padWithZeros(nSigne * _getHeure(), 2)
				+ Converter.padWithZeros(nSigne * _getMinute(), 2) + Converter.padWithZeros(nSigne * _getSeconde(), 2)
				+ Converter.padWithZeros(nSigne * _getCentiemeSeconde(), 2);
	}

	@Override
	public int getTypeVar()
	{
		return 27;
	}

	@Override
	public boolean isDuree()
	{
		return true;
	}

	@Override
	public boolean isNull()
	{
		return this.value == 0;
	}

	@Override
	public WDOperand opPlus(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isChaine())
		{
			return valeur.creerWDChaineFromString(getString() + valeur.getString());
		}
		if (valeur.isDate() || valeur.isHeure() || valeur.isDateHeure())
		{
			// Delegating keeps the result a date, time or date-time, the same as when that operand
			// comes first.
			return ((WDOperand) valeur).opPlus(this);
		}
		return new WDDuree(this.value + valeur.getDuree());
	}

	@Override
	public WDOperand opMoins(WDObjet valeur)
	{
		// There is no type check here: the operand's getDuree is subtracted as milliseconds.
		return new WDDuree(this.value - valeur.getValeur().getDuree());
	}

	@Override
	public WDOperand opMult(WDObjet valeur)
	{
		// The result is rounded to the nearest millisecond, so 3 ms times 0.5 gives 1.5 and then
		// 2.
		return new WDDuree(Math.round(this.value * nombre(valeur.getValeur())));
	}

	@Override
	public WDOperand opDiv(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isDuree())
		{
			// A duration divided by a duration is a plain ratio, so 3000 ms / 2000 ms gives 1.5 as
			// a WDReel.
			return new WDReel((double) this.value / valeur.getDuree());
		}
		final double diviseur = nombre(valeur);
		if (diviseur == 0)
		{
			throw new ArithmeticException();
		}
		return new WDDuree(Math.round(this.value / diviseur));
	}

	@Override
	public WDOperand opMod(WDObjet valeur)
	{
		final long diviseur = valeur.getValeur().getDuree();
		if (diviseur == 0)
		{
			throw new ArithmeticException();
		}
		// Java's remainder keeps the sign of this duration, so -7 ms mod 2 ms gives -1 ms.
		return new WDDuree(this.value % diviseur);
	}

	// Coefficient numérique d'une multiplication ou d'une division
	private double nombre(WDObjet valeur)
	{
		if (!valeur.isNumerique() && !valeur.isBooleen())
		{
			erreurTypesIncompatibles(valeur);
		}
		return valeur.getDouble();
	}

	@Override
	public WDOperand opMoinsUnaire()
	{
		return new WDDuree(-this.value);
	}

	@Override
	public WDOperand opInc()
	{
		// This changes the object in place and returns it, unlike opPlus, which builds a new one.
		this.value++;
		return this;
	}

	@Override
	public WDOperand opDec()
	{
		this.value--;
		return this;
	}

	@Override
	public void razVariable()
	{
		this.value = 0;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.value = valeur.getValeur().getDuree();
	}
}
