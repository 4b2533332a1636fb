/*
 * Holds a double and does arithmetic against numbers, booleans and durations, each read through
 * getDouble. It switches to WDMonetaire when the other side is a currency value, and + with a
 * string concatenates. Equality allows the tolerance of NumericEquality, while < and > and their
 * variants compare exactly through compare. Conversions to whole types truncate toward zero.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.NumericEquality;

import java.math.BigDecimal;

/**
 * Classe de stockage d'une information de type "Réel".
 * <br>Les égalités sont testées à la précision de {@link NumericEquality}.
 */
public class WDReel extends WDOperand
{
	private double value;

	public WDReel(double valeur)
	{
		this.value = valeur;
	}

	@Override
	protected double compare(WDObjet autre)
	{
		autre = autre.getValeur();
		if (autre.isChaine())
		{
			return getString().compareTo(autre.getString());
		}
		if (autre.isNumerique() || autre.isBooleen() || autre.isDuree())
		{
			// A duration is compared by its milliseconds.
			return this.value - autre.getDouble();
		}
		erreurTypesIncompatibles(autre);
		return 0;
	}

	@Override
	public boolean getBoolean()
	{
		return this.value != 0;
	}

	@Override
	public int getInt()
	{
		// The Java cast truncates: -2.7 gives -2 and NaN gives 0.
		return (int) this.value;
	}

	@Override
	public long getLong()
	{
		return (long) this.value;
	}

	@Override
	public double getDouble()
	{
		return this.value;
	}

	@Override
	public long getDuree()
	{
		return getLong();
	}

	@Override
	public BigDecimal getMonetaire()
	{
		// valueOf goes through Double.toString, so 0.1 becomes the decimal 0.1 rather than its
		// full binary expansion.
		return BigDecimal.valueOf(this.value);
	}

	@Override
	public String getString()
	{
		return Converter.formatNumber(this.value, 15);
	}

	@Override
	public int getTypeVar()
	{
		return 12;
	}

	@Override
	public boolean isNull()
	{
		return this.value == 0;
	}

	@Override
	public boolean isNumerique()
	{
		return true;
	}

	@Override
	public boolean isReel()
	{
		return true;
	}

	@Override
	public boolean opEgal(WDObjet autre)
	{
		autre = autre.getValeur();
		// A string keeps the exact text comparison, and any other operand is read through
		// getDouble.
		return autre.isChaine() ? super.opEgal(autre) : NumericEquality.isEqual(this.value, autre.getDouble());
	}

	@Override
	public WDOperand opPlus(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isChaine())
		{
			return valeur.creerWDChaineFromString(getString() + valeur.getString());
		}
		if (valeur.isMonetaire())
		{
			// Both sides become BigDecimal so the result keeps currency precision. The double is
			// converted the same way as in getMonetaire.
			return new WDMonetaire(getMonetaire().add(valeur.getMonetaire()));
		}
		return new WDReel(this.value + nombre(valeur));
	}

	@Override
	public WDOperand opMoins(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isMonetaire())
		{
			return new WDMonetaire(getMonetaire().subtract(valeur.getMonetaire()));
		}
		return new WDReel(this.value - nombre(valeur));
	}

	@Override
	public WDOperand opMult(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isMonetaire())
		{
			return new WDMonetaire(getMonetaire().multiply(valeur.getMonetaire()));
		}
		return new WDReel(this.value * nombre(valeur));
	}

	@Override
	public WDOperand opDiv(WDObjet valeur)
	{
		final double diviseur = nombre(valeur.getValeur());
		if (diviseur == 0)
		{
			// Checked explicitly because double division by zero would otherwise give infinity or
			// NaN.
			throw new ArithmeticException();
		}
		return new WDReel(this.value / diviseur);
	}

	@Override
	public WDOperand opMod(WDObjet valeur)
	{
		// The divisor is truncated, so 0.5 counts as zero and throws. 7.9 mod 2.5 works on 7 and 2
		// and gives the WDEntier8 1.
		final long diviseur = (long) nombre(valeur.getValeur());
		if (diviseur == 0)
		{
			throw new ArithmeticException();
		}
		return new WDEntier8(getLong() % diviseur);
	}

	@Override
	public WDOperand opMoinsUnaire()
	{
		return new WDReel(-this.value);
	}

	@Override
	public WDOperand opInc()
	{
		// Steps by 1.0 in place and returns this object.
		this.value++;
		return this;
	}

	@Override
	public WDOperand opDec()
	{
		this.value--;
		return this;
	}

	// Valeur numérique d'un opérande de calcul ; erreur pour un opérande non numérique
	private double nombre(WDObjet valeur)
	{
		// Durations are accepted and count as their milliseconds, so 2.5 plus a 1000 ms duration
		// gives 1002.5.
		if (!valeur.isNumerique() && !valeur.isBooleen() && !valeur.isDuree())
		{
			erreurTypesIncompatibles(valeur);
		}
		return valeur.getDouble();
	}

	@Override
	public void razVariable()
	{
		this.value = 0;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		this.value = valeur.getValeur().getDouble();
	}

	@Override
	public void setValeur(double valeur)
	{
		this.value = valeur;
	}
}
