/*
 * Holds a WL date as separate year, month and day fields. For arithmetic and date-to-date
 * comparison it goes through the day number from Converter.toDayNumber, and depuisNumeroJour turns
 * a day number back into fields through a Gregorian calendar. As text it is read and written as
 * eight digits, AAAAMMJJ, with all zeros meaning an empty date. The constructors, setValeur and
 * the SansVerif setters never check validity; estValide and verifDate check only on demand.
 */
package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.DateUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Classe de stockage d'une information de type "Date" (AAAAMMJJ).
 * <br>Sa valeur entière est le numéro du jour : 1 pour le 1er janvier 1800.
 */
public class WDDate extends WDOperand implements IWDVariableTemporelle
{
	private int annee;
	private int mois;
	private int jour;

	/**
	 * Date du jour.
	 */
	public WDDate()
	{
		final Calendar maintenant = Calendar.getInstance();
		// Calendar months start at 0, hence the + 1 to store months 1 to 12.
		setDate(maintenant.get(Calendar.YEAR), maintenant.get(Calendar.MONTH) + 1, maintenant.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * @param sDate date au format AAAAMMJJ
	 */
	public WDDate(String sDate)
	{
		setValeur(sDate);
	}

	public WDDate(WDObjet valeur)
	{
		setValeur(valeur);
	}

	/**
	 * @param nMois mois de 1 à 12
	 */
	public WDDate(int nAnnee, int nMois, int nJour)
	{
		setDate(nAnnee, nMois, nJour);
	}

	/**
	 * The fields are stored unchecked, so a date such as 2023-02-30 can exist until estValide is
	 * called.
	 */
	private void setDate(int nAnnee, int nMois, int nJour)
	{
		this.annee = nAnnee;
		this.mois = nMois;
		this.jour = nJour;
	}

	// Date correspondant à un numéro de jour
	static WDDate depuisNumeroJour(int nNumero)
	{
		final GregorianCalendar calendrier = Converter.getCalendar();
		calendrier.setTime(Converter.dayNumberToDate(nNumero));
		// This is the only way back from a day number; opPlus, opMoins, opInc and opDec all go
		// through it.
		return new WDDate(calendrier.get(Calendar.YEAR), calendrier.get(Calendar.MONTH) + 1, calendrier.get(Calendar.DAY_OF_MONTH));
	}

	public int _getAnnee()
	{
		return this.annee;
	}

	public int _getMois()
	{
		return this.mois;
	}

	public int _getJour()
	{
		return this.jour;
	}

	public String getChaineAnnee()
	{
		// Each part is padded to a fixed width, so 2024-03-05 reads "20240305".
		return Converter.padWithZeros(this.annee, 4);
	}

	public String getChaineMois()
	{
		return Converter.padWithZeros(this.mois, 2);
	}

	public String getChaineJour()
	{
		return Converter.padWithZeros(this.jour, 2);
	}

	public String getJourEnLettre()
	{
		return DateUtil.getDayName(getNumeroJour());
	}

	public String getJourEnLettreSur3()
	{
		return DateUtil.getDayShortName(getNumeroJour());
	}

	public String getMoisEnLettre()
	{
		return DateUtil.getMonthName(this.mois);
	}

	public String getMoisEnLettreSur3()
	{
		return DateUtil.getMonthShortName(this.mois);
	}

	/**
	 * @return le jour de la semaine : 1 pour lundi ... 7 pour dimanche
	 */
	public int getNumeroJour()
	{
		final GregorianCalendar calendrier = Converter.getCalendar();
		// clear() resets the shared calendar first, so fields left from earlier use do not affect
		// this date; the month is passed zero-based.
		calendrier.clear();
		calendrier.set(this.annee, this.mois - 1, this.jour);
		return DateUtil.fromCalendarDayOfWeek(calendrier.get(Calendar.DAY_OF_WEEK));
	}

	/**
	 * @return le rang du jour dans son année (1 pour le 1er janvier)
	 */
	public int nbJourAnneeCourante()
	{
		final GregorianCalendar calendrier = Converter.getCalendar();
		calendrier.clear();
		calendrier.set(this.annee, this.mois - 1, this.jour);
		return calendrier.get(Calendar.DAY_OF_YEAR);
	}

	public boolean isBissextile()
	{
		// 2024 and 2000 are leap years, and 1900 is not, being divisible by 100 but not by 400.
		return (this.annee % 4 == 0 && this.annee % 100 != 0) || this.annee % 400 == 0;
	}

	// Nombre de jours du mois de la date
	private int nbJoursMois()
	{
		switch (this.mois)
		{
			case 2:
				// February has 29 days only in a leap year, so 20230229 fails estValide while
				// 20240229 passes.
				return isBissextile() ? 29 : 28;
			case 4:
			case 6:
			case 9:
			case 11:
				return 30;
			default:
				return MAX_DAY_OF_MONTH;
		}
	}

	public boolean estValide()
	{
		// Any year above 0 is accepted; the month must be 1 to 12 and the day must fit within that
		// month.
		return this.annee > 0 && this.mois >= 1 && this.mois <= MONTHS_PER_YEAR && this.jour >= 1 && this.jour <= nbJoursMois();
	}

	// Une date vide (00000000) n'est pas une date invalide
	private boolean estVide()
	{
		return this.annee == 0 && this.mois == 0 && this.jour == 0;
	}

	/**
	 * Vérifie la date.
	 * 
	 * @param bErreur vrai pour déclencher une erreur si la date (non vide) n'est pas valide
	 */
	public void verifDate(boolean bErreur)
	{
		// An empty date passes even though it is not valid, and nothing happens when bErreur is
		// false.
		if (bErreur && !estVide() && !estValide())
		{
			erreurTypesIncompatibles(new WDChaine(getString()));
		}
	}

	public void setAnneeSansVerif(int nAnnee)
	{
		this.annee = nAnnee;
	}

	public void setMoisSansVerif(int nMois)
	{
		this.mois = nMois;
	}

	public void setJourSansVerif(int nJour)
	{
		this.jour = nJour;
	}

	@Override
	protected double compare(WDObjet autre)
	{
		autre = autre.getValeur();
		if (autre.isDate())
		{
			// Two dates are ordered by day number; any other value is compared on the AAAAMMJJ
			// text.
			return getInt() - autre.getInt();
		}
		return getString().compareTo(autre.getString());
	}

	/**
	 * @return le numéro du jour (1 pour le 1er janvier 1800)
	 */
	@Override
	public int getInt()
	{
		return Converter.toDayNumber(this.annee, this.mois, this.jour);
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
	public String getString()
	{
		return getChaineAnnee() + getChaineMois() + getChaineJour();
	}

	@Override
	public String getDate()
	{
		return getString();
	}

	@Override
	public int getTypeVar()
	{
		return 24;
	}

	@Override
	public boolean isDate()
	{
		return true;
	}

	@Override
	public boolean isNull()
	{
		return estVide();
	}

	@Override
	public WDOperand opPlus(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isChaine())
		{
			// Adding a string gives a string of the other operand's type: 20240305 + "X" gives
			// "20240305X".
			return valeur.creerWDChaineFromString(getString() + valeur.getString());
		}
		// An integer counts as a number of days: 20240131 + 1 goes through the day number and
		// gives 20240201.
		return depuisNumeroJour(getInt() + nbJours(valeur));
	}

	@Override
	public WDOperand opMoins(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isDate())
		{
			// Subtracting one date from another gives the number of days between them, as a
			// WDEntier, not a date.
			return new WDEntier(getInt() - valeur.getInt());
		}
		return depuisNumeroJour(getInt() - nbJours(valeur));
	}

	// Nombre de jours d'un opérande ajouté à une date : entier ou durée
	private int nbJours(WDObjet valeur)
	{
		if (valeur.isDuree())
		{
			// A duration counts only in whole days: the integer division drops any part of a day
			// left over.
			return (int) (valeur.getDuree() / MS_PER_DAY);
		}
		if (!valeur.isEntier() && !valeur.isBooleen())
		{
			// Values other than durations, integers and booleans are reported as incompatible
			// types.
			erreurTypesIncompatibles(valeur);
		}
		return valeur.getInt();
	}

	@Override
	public WDOperand opInc()
	{
		// The increment changes this date in place and returns it, unlike opPlus, which returns a
		// new date.
		setValeur(depuisNumeroJour(getInt() + 1));
		return this;
	}

	@Override
	public WDOperand opDec()
	{
		setValeur(depuisNumeroJour(getInt() - 1));
		return this;
	}

	@Override
	public void razVariable()
	{
		// Resetting gives the empty date 00000000, which isNull reports.
		setDate(0, 0, 0);
	}

	@Override
	public void setValeur(WDObjet valeur)
	{
		valeur = valeur.getValeur();
		if (valeur.isDate())
		{
			final WDDate date = (WDDate) valeur;
			setDate(date.annee, date.mois, date.jour);
		}
		else if (valeur.isEntier())
		{
			// An integer is read as a day number, not as AAAAMMJJ digits.
			setValeur(depuisNumeroJour(valeur.getInt()));
		}
		else
		{
			// Anything else goes through its getDate() text, so a WDChaine holding "20240315"
			// gives 2024-03-15.
			setValeur(valeur.getDate());
		}
	}

	/**
	 * @param sDate date au format AAAAMMJJ
	 */
	@Override
	public void setValeur(String sDate)
	{
		setDate(partie(sDate, 0, 4), partie(sDate, 4, 6), partie(sDate, 6, 8));
	}

	// Valeur entière des caractères [nDebut, nFin[ de la chaîne (0 s'ils n'existent pas)
	static int partie(String s, int nDebut, int nFin)
	{
		// Missing characters give 0 for that part: "202403" gives year 2024, month 3 and day 0,
		// because its length of 6 is not above 6.
		return s.length() > nDebut ? Converter.parseIntLenient(s.substring(nDebut, Math.min(nFin, s.length()))) : 0;
	}
}
