/*
 * A subclass plugs into the operators by overriding the WDObjet-argument arithmetic methods,
 * compare and getLong. opEgal tests that compare returns exactly zero, and opDiff negates opEgal.
 * So a class that redefines opEgal, as WDReel does, changes both, while the ordering operators
 * still use the exact compare. Bitwise results are always a WDEntier8 whatever the operand types.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Valeur WLangage munie des opérateurs arithmétiques, binaires et de comparaison.
 * <br>Les surcharges sur les types primitifs convertissent l'opérande en valeur WLangage et passent par la version
 * {@link WDObjet} ; les comparaisons reposent sur {@link #compare(WDObjet)} ; les opérateurs binaires travaillent
 * sur la valeur entière. Un opérateur qu'un type ne redéfinit pas déclenche l'erreur des types incompatibles.
 */
public abstract class WDOperand extends WDObjet
{
	@Override
	public abstract WDOperand opPlus(WDObjet valeur);

	public WDOperand opMoins(WDObjet valeur)
	{
		// Reports the operand's value type, so the message names the value actually used rather
		// than a field holding it.
		erreurTypesIncompatibles(valeur.getValeur());
		return null;
	}

	public WDOperand opMult(WDObjet valeur)
	{
		erreurTypesIncompatibles(valeur.getValeur());
		return null;
	}

	public WDOperand opDiv(WDObjet valeur)
	{
		erreurTypesIncompatibles(valeur.getValeur());
		return null;
	}

	public WDOperand opMod(WDObjet valeur)
	{
		erreurTypesIncompatibles(valeur.getValeur());
		return null;
	}

	public WDOperand opMoinsUnaire()
	{
		erreurTypesIncompatibles(this);
		return null;
	}

	@Override
	public WDOperand opInc()
	{
		// The value classes that can step (WDDuree, WDHeure, WDReel) redefine this. It also
		// overrides the WDObjet version, which writes back through setValeur.
		erreurTypesIncompatibles(this);
		return null;
	}

	@Override
	public WDOperand opDec()
	{
		erreurTypesIncompatibles(this);
		return null;
	}

	public WDOperand opPlus(int valeur)
	{
		return opPlus(new WDEntier(valeur));
	}

	public WDOperand opPlus(long valeur)
	{
		return opPlus(new WDEntier8(valeur));
	}

	public WDOperand opPlus(double valeur)
	{
		return opPlus(new WDReel(valeur));
	}

	public WDOperand opMoins(int valeur)
	{
		return opMoins(new WDEntier(valeur));
	}

	public WDOperand opMoins(long valeur)
	{
		return opMoins(new WDEntier8(valeur));
	}

	public WDOperand opMoins(double valeur)
	{
		return opMoins(new WDReel(valeur));
	}

	public WDOperand opMult(int valeur)
	{
		return opMult(new WDEntier(valeur));
	}

	public WDOperand opMult(long valeur)
	{
		return opMult(new WDEntier8(valeur));
	}

	public WDOperand opMult(double valeur)
	{
		return opMult(new WDReel(valeur));
	}

	public WDOperand opDiv(int valeur)
	{
		return opDiv(new WDEntier(valeur));
	}

	public WDOperand opDiv(long valeur)
	{
		return opDiv(new WDEntier8(valeur));
	}

	public WDOperand opDiv(double valeur)
	{
		return opDiv(new WDReel(valeur));
	}

	public WDOperand opPlus(String valeur)
	{
		// There is no type check: the text of any value is concatenated, so a WDReel plus "x"
		// gives its formatted number followed by "x".
		return creerWDChaineFromString(getString() + valeur);
	}

	public WDOperand opEtBinaire(WDObjet valeur)
	{
		// Each side goes through its getLong first, so reals are truncated: 5.7 and 3 give 5 & 3 =
		// 1.
		return new WDEntier8(getLong() & valeur.getValeur().getLong());
	}

	public WDOperand opEtBinaire(int valeur)
	{
		return opEtBinaire(new WDEntier(valeur));
	}

	public WDOperand opEtBinaire(long valeur)
	{
		return opEtBinaire(new WDEntier8(valeur));
	}

	public WDOperand opEtBinaire(double valeur)
	{
		// A double goes through WDReel, so its getLong truncates it before the operation.
		return opEtBinaire(new WDReel(valeur));
	}

	public WDOperand opEtBinaire(String valeur)
	{
		return opEtBinaire(new WDChaine(valeur));
	}

	public WDOperand opEtBinaire(boolean valeur)
	{
		return opEtBinaire(new WDBooleen(valeur));
	}

	public WDOperand opOuBinaire(WDObjet valeur)
	{
		return new WDEntier8(getLong() | valeur.getValeur().getLong());
	}

	public WDOperand opOuBinaire(int valeur)
	{
		return opOuBinaire(new WDEntier(valeur));
	}

	public WDOperand opOuBinaire(long valeur)
	{
		return opOuBinaire(new WDEntier8(valeur));
	}

	public WDOperand opOuBinaire(double valeur)
	{
		return opOuBinaire(new WDReel(valeur));
	}

	public WDOperand opOuBinaire(String valeur)
	{
		return opOuBinaire(new WDChaine(valeur));
	}

	public WDOperand opOuBinaire(boolean valeur)
	{
		return opOuBinaire(new WDBooleen(valeur));
	}

	public WDOperand opOuExclusifBinaire(WDObjet valeur)
	{
		return new WDEntier8(getLong() ^ valeur.getValeur().getLong());
	}

	public WDOperand opOuExclusifBinaire(int valeur)
	{
		return opOuExclusifBinaire(new WDEntier(valeur));
	}

	public WDOperand opOuExclusifBinaire(long valeur)
	{
		return opOuExclusifBinaire(new WDEntier8(valeur));
	}

	public WDOperand opOuExclusifBinaire(double valeur)
	{
		return opOuExclusifBinaire(new WDReel(valeur));
	}

	public WDOperand opOuExclusifBinaire(String valeur)
	{
		return opOuExclusifBinaire(new WDChaine(valeur));
	}

	public WDOperand opOuExclusifBinaire(boolean valeur)
	{
		return opOuExclusifBinaire(new WDBooleen(valeur));
	}

	public WDOperand opNonBinaire()
	{
		return new WDEntier8(~getLong());
	}

	public WDOperand opDecalageBinaireGauche(int valeur)
	{
		// Java uses only the low six bits of the shift count on a long, so shifting by 64 leaves
		// the value unchanged.
		return new WDEntier8(getLong() << valeur);
	}

	public WDOperand opDecalageBinaireDroite(int valeur)
	{
		return new WDEntier8(getLong() >> valeur);
	}

	public boolean opEgal(WDObjet valeur)
	{
		// The double returned by compare must be exactly 0, and subclasses that need a tolerance
		// redefine this method.
		return compare(valeur) == 0;
	}

	@Override
	public boolean opEgal(int valeur)
	{
		// Wraps the int directly rather than going through getValeur as the WDObjet version does.
		return opEgal(new WDEntier(valeur));
	}

	public boolean opEgal(long valeur)
	{
		return opEgal(new WDEntier8(valeur));
	}

	public boolean opEgal(double valeur)
	{
		return opEgal(new WDReel(valeur));
	}

	public boolean opEgal(String valeur)
	{
		return opEgal(new WDChaine(valeur));
	}

	@Override
	public boolean opEgal(boolean valeur)
	{
		return opEgal(new WDBooleen(valeur));
	}

	public boolean opDiff(WDObjet valeur)
	{
		// Follows any redefinition of opEgal, such as WDReel's tolerance.
		return !opEgal(valeur);
	}

	public boolean opDiff(int valeur)
	{
		return !opEgal(valeur);
	}

	public boolean opDiff(long valeur)
	{
		return !opEgal(valeur);
	}

	public boolean opDiff(double valeur)
	{
		return !opEgal(valeur);
	}

	public boolean opInf(WDObjet valeur)
	{
		// Relies on the sign of compare, whose meaning depends on the class: text order for
		// strings and a numeric difference for numbers.
		return compare(valeur) < 0;
	}

	public boolean opInf(int valeur)
	{
		return opInf(new WDEntier(valeur));
	}

	public boolean opInf(long valeur)
	{
		return opInf(new WDEntier8(valeur));
	}

	public boolean opInf(double valeur)
	{
		return opInf(new WDReel(valeur));
	}

	public boolean opInfEgal(WDObjet valeur)
	{
		return compare(valeur) <= 0;
	}

	public boolean opInfEgal(int valeur)
	{
		return opInfEgal(new WDEntier(valeur));
	}

	public boolean opInfEgal(long valeur)
	{
		return opInfEgal(new WDEntier8(valeur));
	}

	public boolean opInfEgal(double valeur)
	{
		return opInfEgal(new WDReel(valeur));
	}

	@Override
	public boolean opSup(WDObjet valeur)
	{
		return compare(valeur) > 0;
	}

	public boolean opSup(int valeur)
	{
		return opSup(new WDEntier(valeur));
	}

	public boolean opSup(long valeur)
	{
		return opSup(new WDEntier8(valeur));
	}

	public boolean opSup(double valeur)
	{
		return opSup(new WDReel(valeur));
	}

	public boolean opSupEgal(WDObjet valeur)
	{
		return compare(valeur) >= 0;
	}

	public boolean opSupEgal(int valeur)
	{
		return opSupEgal(new WDEntier(valeur));
	}

	public boolean opSupEgal(long valeur)
	{
		return opSupEgal(new WDEntier8(valeur));
	}

	public boolean opSupEgal(double valeur)
	{
		return opSupEgal(new WDReel(valeur));
	}
}
