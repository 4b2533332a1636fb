/*
 * A WL string typed as ANSI that keeps that type through operations.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Classe de stockage d'une information de type "Chaîne ANSI".
 */
public class WDChaineA extends WDChaine
{
	public WDChaineA()
	{
		super();
	}

	public WDChaineA(String valeur)
	{
		super(valeur);
	}

	@Override
	protected WDChaine creerWDChaineFromString(String valeur)
	{
		// Concatenation that starts from an ANSI string therefore gives an ANSI string.
		return new WDChaineA(valeur);
	}

	@Override
	public int getTypeVar()
	{
		return 19;
	}
}
