/*
 * Holds a time of day as separate hour, minute, second and millisecond fields, plus a free-text
 * am/pm mark. Calculations go through the millisecond count since midnight (getMillisecondes) and
 * back through depuisMillisecondes. That conversion wraps any count into one day, so adding and
 * subtracting never leave the day. The integer view counts hundredths of a second, and plain
 * integers that are added, subtracted or assigned use the same unit. The SansVerif setters store
 * any number, and verifHeure normalises the fields afterwards.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.util.Converter;

import java.util.Calendar;

/**
 * Classe de stockage d'une information de type "Heure" (HHMMSSCC).
 * <br>Sa valeur entière est le nombre de centièmes de seconde depuis minuit.
 */
public class WDHeure extends WDOperand implements IWDVariableTemporelle
{
	private int heure;
	private int minute;
	private int seconde;
	private int milliseconde;
	// Marque matin / après-midi de la saisie au format 12 heures
	private String ampm = EMPTY_TEXT;

	/**
	 * Heure courante.
	 */
	public WDHeure()
	{
		// Reads the clock in the default time zone when the object is built.
		final Calendar maintenant = Calendar.getInstance();
		setHeure(maintenant.get(Calendar.HOUR_OF_DAY), maintenant.get(Calendar.MINUTE), maintenant.get(Calendar.SECOND),
				maintenant.get(Calendar.MILLISECOND));
	}

	/**
	 * @param sHeure heure au format HHMMSS suivi des centièmes (2 chiffres) ou des millièmes (3 chiffres)
	 */
	public WDHeure(String sHeure)
	{
		setValeur(sHeure);
	}

	public WDHeure(WDObjet valeur)
	{
		setValeur(valeur);
	}

	public WDHeure(int nHeure, int nMinute, int nSeconde)
	{
		setHeure(nHeure, nMinute, nSeconde, 0);
	}

	private void setHeure(int nHeure, int nMinute, int nSeconde, int nMilliseconde)
	{
		this.heure = nHeure;
		this.minute = nMinute;
		this.seconde = nSeconde;
		this.milliseconde = nMilliseconde;
	}

	// Heure correspondant à un nombre de millisecondes depuis minuit (ramené à une journée)
	static WDHeure depuisMillisecondes(long nMs)
	{
		// Adding MS_PER_DAY before the second modulo brings negative counts into range: -1 becomes
		// MS_PER_DAY - 1, the last millisecond before midnight.
		nMs = ((nMs % MS_PER_DAY) + MS_PER_DAY) % MS_PER_DAY;
		final WDHeure heure = new WDHeure(0, 0, 0);
		heure.setHeure((int) (nMs / MS_PER_HOUR), (int) (nMs % MS_PER_HOUR / MS_PER_MINUTE), (int) (nMs % MS_PER_MINUTE / MS_PER_SECOND),
				(int) (nMs % MS_PER_SECOND));
		return heure;
	}

	// Nombre de millisecondes depuis minuit
	long getMillisecondes()
	{
		// Uses long arithmetic so that out-of-range values stored by the SansVerif setters do not
		// overflow int.
		return (long) this.heure * MS_PER_HOUR + (long) this.minute * MS_PER_MINUTE + (long) this.seconde * MS_PER_SECOND + this.milliseconde;
	}

	public int _getHeure()
	{
		return this.heure;
	}

	public int _getMinute()
	{
		return this.minute;
	}

	public String getChaineHeure()
	{
		return Converter.padWithZeros(this.heure, 2);
	}

	public String getChaineMinute()
	{
		return Converter.padWithZeros(this.minute, 2);
	}

	public String getChaineSeconde()
	{
		return Converter.padWithZeros(this.seconde, 2);
	}

	/**
	 * @return les millisecondes sur 3 chiffres
	 */
	public String getChaineMilliseconde()
	{
		return Converter.padWithZeros(this.milliseconde, 3);
	}

	public String getAMPM()
	{
		return this.ampm;
	}

	public void setAMPM(String sAMPM)
	{
		this.ampm = sAMPM;
	}

	public void setHeureSansVerif(int nHeure)
	{
		this.heure = nHeure;
	}

	public void setMinuteSansVerif(int nMinute)
	{
		this.minute = nMinute;
	}

	public void setSecondeSansVerif(int nSeconde)
	{
		this.seconde = nSeconde;
	}

	public void setMillisecondeSansVerif(int nMilliseconde)
	{
		this.milliseconde = nMilliseconde;
	}

	/**
	 * Reporte les dépassements (61 minutes deviennent 1 heure et 1 minute...) et ramène l'heure à une journée.
	 */
	public void verifHeure()
	{
		// Hours of 24 or more wrap into the day and the extra days are dropped, so 25:00 becomes
		// 01:00. WDDateHeure.verifDateHeure is the method that carries them into a date.
		final WDHeure heure = depuisMillisecondes(getMillisecondes());
		setHeure(heure.heure, heure.minute, heure.seconde, heure.milliseconde);
	}

	@Override
	protected double compare(WDObjet autre)
	{
		autre = autre.getValeur();
		if (autre.isHeure())
		{
			// Compares by millisecond difference, so times are ordered by clock value even when
			// their am/pm marks differ.
			return getMillisecondes() - ((WDHeure) autre).getMillisecondes();
		}
		return getString().compareTo(autre.getString());
	}

	/**
	 * @return le nombre de centièmes de seconde depuis minuit
	 */
	@Override
	public int getInt()
	{
		// Integer division drops the last millisecond digit, so 12:00:00.999 and 12:00:00.990 give
		// the same count.
		return (int) (getMillisecondes() / 10);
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
		// When read as a duration, a time is its distance from midnight.
		return getMillisecondes();
	}

	@Override
	public String getString()
	{
		// Keeps the first two of the three millisecond digits, which truncates to hundredths: 7 ms
		// gives "00" and 75 ms gives "07".
		return getChaineHeure() + getChaineMinute() + getChaineSeconde() + getChaineMilliseconde().substring(0, 2);
	}

	@Override
	public String getHeure()
	{
		return getString();
	}

	@Override
	public int getTypeVar()
	{
		return 25;
	}

	@Override
	public boolean isHeure()
	{
		return true;
	}

	@Override
	public WDOperand opPlus(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isChaine())
		{
			return valeur.creerWDChaineFromString(getString() + valeur.getString());
		}
		// Wraps past midnight: 23:59:59.990 plus the integer 2 adds 20 ms and gives 00:00:00.010.
		return depuisMillisecondes(getMillisecondes() + decalage(valeur));
	}

	@Override
	public WDOperand opMoins(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isHeure())
		{
			// This result is not wrapped, so 01:00 minus 02:00 gives a negative WDDuree of one
			// hour.
			return new WDDuree(getMillisecondes() - ((WDHeure) valeur).getMillisecondes());
		}
		return depuisMillisecondes(getMillisecondes() - decalage(valeur));
	}

	// Millisecondes d'un opérande ajouté à une heure : durée, ou entier en centièmes de seconde
	private long decalage(WDObjet valeur)
	{
		if (valeur.isDuree())
		{
			return valeur.getDuree();
		}
		if (!valeur.isEntier() && !valeur.isBooleen())
		{
			erreurTypesIncompatibles(valeur);
		}
		// Integers and booleans are taken as hundredths of a second, hence the factor of 10.
		return valeur.getLong() * 10;
	}

	@Override
	public WDOperand opInc()
	{
		// Steps by one hundredth of a second and wraps at midnight. The object itself is updated
		// and returned.
		setValeur(depuisMillisecondes(getMillisecondes() + 10));
		return this;
	}

	@Override
	public WDOperand opDec()
	{
		setValeur(depuisMillisecondes(getMillisecondes() - 10));
		return this;
	}

	@Override
	public void razVariable()
	{
		setHeure(0, 0, 0, 0);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isHeure())
		{
			final WDHeure heure = (WDHeure) valeur;
			setHeure(heure.heure, heure.minute, heure.seconde, heure.milliseconde);
			this.ampm = heure.ampm;
		}
		else if (valeur.isEntier())
		{
			// An integer is read as hundredths of a second since midnight and wrapped into one
			// day.
			setValeur(depuisMillisecondes(valeur.getLong() * 10));
		}
		else
		{
			// Any other value goes through its time string and the String overload below.
			setValeur(valeur.getHeure());
		}
	}

	/**
	 * @param sHeure heure au format HHMMSS suivi des centièmes (2 chiffres) ou des millièmes (3 chiffres)
	 */
	@Override
	public void setValeur(String sHeure)
	{
		final String sFraction = sHeure.length() > 6 ? sHeure.substring(6) : "";
		final int nFraction = WDDate.partie(sFraction, 0, 3);
		setHeure(WDDate.partie(sHeure, 0, 2), WDDate.partie(sHeure, 2, 4), WDDate.partie(sHeure, 4, 6),
				sFraction.length() >= 3 ? nFraction : nFraction * 10);
	}
}
