/*
 * Keeps a date-time as two owned parts, a WDDate and a WDHeure. Ordering and arithmetic work on
 * one millisecond count from day number 1: getNbMillisecondesDepuisOrigine builds it and
 * depuisOrigine turns it back into a date-time. Adding or subtracting a duration, subtracting two
 * date-times and normalising in verifDateHeure all go through that count, so hour overflow carries
 * into the date. Values come in through setValeur in one of three ways: copied from another
 * date-time, taken from a bare date with the time set to midnight, or split from a string after
 * its first 8 characters.
 */
package fr.pcsoft.wdjava.framework;

/**
 * Classe de stockage d'une information de type "DateHeure" (AAAAMMJJHHMMSSCC) : une date et une heure.
 */
public class WDDateHeure extends WDOperand implements IWDVariableTemporelle
{
	/**
	 * These are final and created before any constructor body runs, so the setValeur call in the
	 * constructor can write into both parts. Values are always copied into these objects and never
	 * replace them.
	 */
	private final WDDate date = new WDDate(0, 0, 0);
	private final WDHeure heure = new WDHeure(0, 0, 0);

	public WDDateHeure(WDObjet valeur)
	{
		setValeur(valeur);
	}

	// Date et heure correspondant à un nombre de millisecondes depuis l'origine (1er janvier 1800)
	private static WDDateHeure depuisOrigine(long nMs)
	{
		// Reverses getNbMillisecondesDepuisOrigine. floorDiv rounds toward minus infinity, so a
		// negative count lands on the previous day: nMs = -1 gives day number 0, and the next line
		// gives the last millisecond of that day (MS_PER_DAY - 1 once WDHeure wraps it).
		final WDDateHeure resultat = new WDDateHeure(WDDate.depuisNumeroJour((int) Math.floorDiv(nMs, (long) MS_PER_DAY) + 1));
		resultat.heure.setValeur(WDHeure.depuisMillisecondes(nMs));
		return resultat;
	}

	public String getChaineAnnee()
	{
		return this.date.getChaineAnnee();
	}

	public String getChaineMois()
	{
		return this.date.getChaineMois();
	}

	public String getChaineJour()
	{
		return this.date.getChaineJour();
	}

	public String getChaineHeure()
	{
		return this.heure.getChaineHeure();
	}

	public String getChaineMinute()
	{
		return this.heure.getChaineMinute();
	}

	public String getChaineSeconde()
	{
		return this.heure.getChaineSeconde();
	}

	public String getChaineMilliseconde()
	{
		return this.heure.getChaineMilliseconde();
	}

	public void setAnneeSansVerif(int nAnnee)
	{
		this.date.setAnneeSansVerif(nAnnee);
	}

	public void setMoisSansVerif(int nMois)
	{
		this.date.setMoisSansVerif(nMois);
	}

	public void setJourSansVerif(int nJour)
	{
		this.date.setJourSansVerif(nJour);
	}

	public void setHeureSansVerif(int nHeure)
	{
		this.heure.setHeureSansVerif(nHeure);
	}

	public void setMinuteSansVerif(int nMinute)
	{
		this.heure.setMinuteSansVerif(nMinute);
	}

	public void setSecondeSansVerif(int nSeconde)
	{
		this.heure.setSecondeSansVerif(nSeconde);
	}

	public void setMillisecondeSansVerif(int nMilliseconde)
	{
		this.heure.setMillisecondeSansVerif(nMilliseconde);
	}

	/**
	 * @return le nombre de millisecondes depuis l'origine des dates (1er janvier 1800)
	 */
	public long getNbMillisecondesDepuisOrigine()
	{
		// Day numbers start at 1, hence the -1. Day 1 at 00:00 gives 0, and day 2 at 01:00 gives
		// MS_PER_DAY + MS_PER_HOUR.
		return (this.date.getInt() - 1L) * MS_PER_DAY + this.heure.getMillisecondes();
	}

	/**
	 * Vérifie la date et l'heure : les dépassements de l'heure sont reportés sur la date.
	 * 
	 * @param bErreur vrai pour déclencher une erreur si la date (non vide) n'est pas valide
	 */
	public void verifDateHeure(boolean bErreur)
	{
		this.date.verifDate(bErreur);
		if (this.date.estValide())
		{
			// The round trip through the millisecond count carries time overflow into the date, so
			// hour 23 with minute 90 becomes the next day at 00:30. It is skipped when the date is
			// not valid, which leaves both parts as entered.
			setValeur(depuisOrigine(getNbMillisecondesDepuisOrigine()));
		}
	}

	/**
	 * Copie la date et l'heure (une copie simple partagerait leurs objets).
	 */
	@Override
	public WDObjet getClone()
	{
		// The constructor goes through the date-time branch of setValeur, which copies the values
		// into the new object's own date and time.
		return new WDDateHeure(this);
	}

	@Override
	protected double compare(WDObjet autre)
	{
		autre = autre.getValeur();
		if (autre.isDateHeure())
		{
			// This is a millisecond difference returned as a double, and its sign orders the two
			// date-times.
			return getNbMillisecondesDepuisOrigine() - ((WDDateHeure) autre).getNbMillisecondesDepuisOrigine();
		}
		// Any other type is compared as text against this value's date and time string.
		return getString().compareTo(autre.getString());
	}

	@Override
	public String getString()
	{
		return this.date.getString() + this.heure.getString();
	}

	@Override
	public String getDateHeure()
	{
		return getString();
	}

	@Override
	public String getDate()
	{
		return this.date.getString();
	}

	@Override
	public String getHeure()
	{
		return this.heure.getString();
	}

	@Override
	public int getTypeVar()
	{
		return 26;
	}

	@Override
	public boolean isDateHeure()
	{
		return true;
	}

	@Override
	public WDOperand opPlus(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isChaine())
		{
			// A string operand gives the concatenated text, not a date.
			return valeur.creerWDChaineFromString(getString() + valeur.getString());
		}
		if (!valeur.isDuree())
		{
			erreurTypesIncompatibles(valeur);
		}
		// The duration's milliseconds shift the count. The result is a new date-time and this one
		// is unchanged.
		return depuisOrigine(getNbMillisecondesDepuisOrigine() + valeur.getDuree());
	}

	@Override
	public WDOperand opMoins(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isDateHeure())
		{
			// Subtracting two date-times gives a WDDuree, which is negative when this one is
			// earlier.
			return new WDDuree(getNbMillisecondesDepuisOrigine() - ((WDDateHeure) valeur).getNbMillisecondesDepuisOrigine());
		}
		if (!valeur.isDuree())
		{
			erreurTypesIncompatibles(valeur);
		}
		return depuisOrigine(getNbMillisecondesDepuisOrigine() - valeur.getDuree());
	}

	@Override
	public void razVariable()
	{
		this.date.razVariable();
		this.heure.razVariable();
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isDateHeure())
		{
			final WDDateHeure dateHeure = (WDDateHeure) valeur;
			this.date.setValeur(dateHeure.date);
			this.heure.setValeur(dateHeure.heure);
		}
		else if (valeur.isDate())
		{
			this.date.setValeur(valeur);
			// A value that is only a date leaves the time at midnight.
			this.heure.razVariable();
		}
		else
		{
			// This calls the String overload below, which this class redefines, so the text is
			// split instead of being wrapped back into a WDChaine.
			setValeur(valeur.getDateHeure());
		}
	}

	/**
	 * @param sDateHeure date et heure au format AAAAMMJJHHMMSS suivi des centièmes ou des millièmes
	 */
	@Override
	public void setValeur(String sDateHeure)
	{
		// A string of 8 characters or fewer goes entirely to the date, and the time receives an
		// empty string.
		this.date.setValeur(sDateHeure.length() > 8 ? sDateHeure.substring(0, 8) : sDateHeure);
		this.heure.setValeur(sDateHeure.length() > 8 ? sDateHeure.substring(8) : "");
	}
}
