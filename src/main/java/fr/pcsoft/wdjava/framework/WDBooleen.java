/*
 * Holds a WL boolean and makes it work in calculations by treating it as the integer 0 or 1.
 * Arithmetic and comparison are handed to a WDEntier built from getInt(), so booleans follow the
 * integer rules.
 */
package fr.pcsoft.wdjava.framework;

import java.math.BigDecimal;

/**
 * Classe de stockage d'une information de type "Booléen".
 * <br>Dans les calculs et les conversions, Vrai vaut 1 et Faux vaut 0.
 */
public class WDBooleen extends WDOperand
{
	private boolean value;

	public WDBooleen()
	{
		this.value = false;
	}

	public WDBooleen(boolean valeur)
	{
		this.value = valeur;
	}

	@Override
	protected double compare(WDObjet autre)
	{
		// Comparing goes through the integer value, so Vrai compared with 1 gives equality.
		return new WDEntier(getInt()).compare(autre);
	}

	@Override
	public boolean getBoolean()
	{
		return this.value;
	}

	@Override
	public int getInt()
	{
		// Every numeric conversion below comes from this 0 or 1.
		return this.value ? 1 : 0;
	}

	@Override
	public long getLong()
	{
		return getInt();
	}

	@Override
	public double getDouble()
	{
		return getInt();
	}

	@Override
	public long getDuree()
	{
		return getInt();
	}

	@Override
	public BigDecimal getMonetaire()
	{
		return new BigDecimal(getInt());
	}

	@Override
	public String getString()
	{
		// The text form is "1" or "0", not a word.
		return String.valueOf(getInt());
	}

	@Override
	public int getTypeVar()
	{
		return 1;
	}

	@Override
	public boolean isBooleen()
	{
		return true;
	}

	@Override
	public boolean isNull()
	{
		// Faux counts as the null value of a boolean.
		return !this.value;
	}

	@Override
	public WDOperand opPlus(WDObjet valeur)
	{
		// Vrai + 2 is computed by WDEntier as 1 + 2.
		return new WDEntier(getInt()).opPlus(valeur);
	}

	@Override
	public WDOperand opMoins(WDObjet valeur)
	{
		return new WDEntier(getInt()).opMoins(valeur);
	}

	@Override
	public WDOperand opMult(WDObjet valeur)
	{
		return new WDEntier(getInt()).opMult(valeur);
	}

	@Override
	public WDOperand opDiv(WDObjet valeur)
	{
		return new WDEntier(getInt()).opDiv(valeur);
	}

	@Override
	public WDOperand opMod(WDObjet valeur)
	{
		return new WDEntier(getInt()).opMod(valeur);
	}

	@Override
	public WDOperand opMoinsUnaire()
	{
		// Negating Vrai gives the integer -1, not a boolean.
		return new WDEntier(-getInt());
	}

	@Override
	public void razVariable()
	{
		this.value = false;
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		// getValeur() is applied first, and the other value's own getBoolean rule decides the
		// result.
		this.value = valeur.getValeur().getBoolean();
	}
}
