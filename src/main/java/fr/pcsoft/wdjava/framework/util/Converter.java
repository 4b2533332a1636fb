/*
 * Static conversion helpers for the framework's WLangue values: lenient parsing of text into int,
 * long, double, radix numbers and durations; conversion between day numbers counted from 1 January
 * 1800 and java.util.Date; and formatting of WDDate, WDHeure and WDDateHeure parts into fixed
 * layouts. Text constants, regex patterns, date formats and error texts all come from the strings
 * table, which the static initializer at the bottom fills once at class load before any method can
 * run. One GregorianCalendar, three SimpleDateFormat objects and three Pattern objects are created
 * lazily on first use and then reused by every caller, so each method that uses the calendar
 * clears it before setting fields. The wrapper conversions unwrap with getValeur and either cast
 * or construct, while the fill methods push parsed numbers into an existing object through its
 * unchecked setters.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members; every method shares the lazily built fields below and the strings
 * table.
 */
public class Converter
{
	/**
	 * Filled in index order by the static initializer and then only read, by index, for patterns,
	 * format masks, default texts and error messages.
	 */
	private static String[] strings;
	// Calendrier partage pour les calculs de dates
	private static GregorianCalendar calendar = null;
	// Objet utilise pour la mise en forme des dates
	private static SimpleDateFormat dateFormat = null;
	// Motif d'analyse des composantes de date
	private static Pattern datePattern = null;
	/**
	 * Compiled from strings[77] by getTimePattern on first use and kept for every later
	 * normalizeTime call.
	 */
	private static Pattern timePattern = null;
	// Motif d'analyse des composantes Date/Heure
	private static Pattern dateTimePattern = null;
	/**
	 * Built from strings[78] by getDateTimeFormat; formatDateTime keeps the first 14 characters of
	 * its output and formatFullDateTime keeps all of it.
	 */
	private static SimpleDateFormat dateTimeFormat = null;
	/**
	 * Built from strings[1] by getCompactFormat and shared by formatDateShort, formatDateCompact
	 * and formatDateTimeFull, which keep 6 characters, 8 characters and the whole output
	 * respectively.
	 */
	private static SimpleDateFormat compactFormat = null;

	/**
	 * Reads the longest leading run of characters whose position in the alphabet is below the
	 * radix, then converts that run with BigInteger in the same radix; a radix of 10 is handed to
	 * parseDouble, so only there are signs, decimals and exponents understood.
	 */
	public final static double parseRadix(String value,int radix)
	{
		// All three non-decimal branches use the same alphabet; they differ only in how the radix
		// is clamped.
		final String alphabet;
		if(radix<2)
		{
			// A radix below 2 is raised to 2, the smallest radix BigInteger accepts.
			radix=2;
			alphabet=strings[60];
		}
		else if(radix>36)
		{
			// A radix above 36 is lowered to 36, the largest radix BigInteger accepts.
			radix=36;
			alphabet=strings[60];
		}
		else if(radix==10)
			return parseDouble(value);
		else
			alphabet=strings[60];

		// Lowercasing happens before the loop so each lookup below sees a single letter case.
		value = value.toLowerCase();
		StringBuffer stringvalue = new StringBuffer("");
		StringCharacterIterator chain = new StringCharacterIterator(value);
		char c = chain.first();
		// The loop index only bounds the number of steps; the current character comes from the
		// iterator, which moves on only after a character is accepted.
		for (int i = chain.getBeginIndex();i<chain.getEndIndex();i++)
		{
			int index=alphabet.indexOf(c);
			
			// Si le chiffre n'existe pas dans l'alphabet on s'arrete
			if(index==-1)
				break;
			
			// A character found in the alphabet but at or past the radix ends the run just like an
			// unknown one.
			if(index>=radix)
				break;
			
			stringvalue.append(c);
			c = chain.next();
		}
		// With no accepted characters the result is 0 instead of a BigInteger parse error.
		if (!stringvalue.toString().equals(""))
		{
			// Going through BigInteger lets runs longer than a long be read; doubleValue then
			// rounds them, and a value beyond the double range becomes Infinity.
			return new BigInteger(stringvalue.toString(), radix).doubleValue();
		}
		else 
			return 0;
	}

	/**
	 * Returns a comparison code for one character: lowercase ASCII letters get the code of their
	 * uppercase form, uppercase letters and digits keep their own code, and every other character,
	 * accented letters included, gets 0. For example 'b' (0x62) gives 0x42, '7' gives 0x37 and '-'
	 * gives 0.
	 */
	public final static int alphaCode(char carac)
	{
  	int i = carac;
		// Subtracting 0x20 maps 'a'..'z' onto 'A'..'Z'.
		if ((0x61<=i) && (i<=0x7A)) 
			// On transforme toutes les lettres MINUSCULES en MAJUSCULES
			i += (0x41-0x61);
		else if (((i < 0x41) || (i > 0x5A)) && ((i < 0x30) || (i > 0x39)))
		{
			// Les caracteres autres que les lettres et les chiffres (y compris les lettres accentuees) sont codes a 0
			switch(i)
			{
			case 0x21: // !
				i = 0;
				break;
			case 0x22: // "
				i = 0;
				break;
			case 0x23: // #
				i = 0;
				break;
			case 0x24: // $
				i = 0;
				break;
			case 0x26: // &
				i = 0;
				break;
			case 0x27: // '
				i = 0;
				break;
			case 0x28: // (
				i = 0;
				break;
			case 0x29: // )
				i = 0;
				break;
			case 0x2A: // *
				i = 0;
				break;
			case 0x2B: // +
				i = 0;
				break;
			case 0x2C: // ,
				i = 0;
				break;
			case 0x2D: // -
				i = 0;
				break;
			case 0x2E: // .
				i = 0;
				break;
			case 0x2F: // /
				i = 0;
				break;
			case 0x3A: // :
				i = 0;
				break;
			case 0x3B: // ;
				i = 0;
				break;
			case 0x3C: // <
				i = 0;
				break;
			case 0x3D: // =
				i = 0;
				break;
			case 0x3E: // >
				i = 0;
				break;
			case 0x40: // @
				i = 0;
				break;
			case 0x5B: // [
				i = 0;
				break;
			case 0x5C: // backslash
				i = 0;
				break;
			case 0x5D: // ]
				i = 0;
				break;
			case 0x5E: // ^
				i = 0;
				break;
			case 0x5F: // _
				i = 0;
				break;
			case 0x60: // `
				i = 0;
				break;
			case 0x7B: // {
				i = 0;
				break;
			case 0x7D: // }
				i = 0;
				break;
			// The listed punctuation cases and this default all yield 0, so any character that is
			// not an ASCII letter or digit ends here with the same code.
			default:
				i = 0;
				break;
			}
		}
  	return i;
	}

	/**
	 * Counts days with 1 January 1800 as day 1: leap years since 1800 count 366 days, other years
	 * 365, plus the day of year from the shared calendar. For 1805-01-01: leap count 451-18+4-436
	 * = 1, other years 1805-1800-1 = 4, so 366 + 4*365 + 1 = 1827. dayNumberToDate performs the
	 * reverse conversion.
	 */
	public final static int toDayNumber(int theyear,int themonth,int theday)
	{
		GregorianCalendar leCalendrier = getCalendar();
		// Gregorian leap years in years 1..theyear-1, minus the 436 that fall before 1800; for
		// 1800 itself this is 449-17+4-436 = 0.
		int lAnneeBissextile = (theyear - 1) / 4 - (theyear - 1) / 100 + (theyear - 1) / 400 - 436;
		// Years since 1800 that are not leap years, so the two counts together cover every elapsed
		// year.
		int prechange = theyear - 1800 - lAnneeBissextile;
		// The calendar is shared, so clearing drops any fields a previous caller left before the
		// new date is set.
		leCalendrier.clear();
		// Calendar months are zero-based, hence themonth - 1.
		leCalendrier.set(theyear, themonth - 1, theday);
		int lNombreJour = leCalendrier.get(GregorianCalendar.DAY_OF_YEAR);
		int changejulien = 0;
		// Correction pour les dates du calendrier julien
		if ((theyear < 1582) || ((theyear == 1582) && (themonth <= 11) && (theday <= 4)))
		{
			// Century offset from 1500, used to size the correction for dates handled by the
			// Julian branch; for 1500 it is 0 and the correction is 10 days.
			int lSiecle = (theyear - 1500) / 100;
			changejulien = 10 - (lSiecle - lSiecle / 4);
		}
		return changejulien + (lAnneeBissextile * 366 + prechange * 365 + lNombreJour);
	}

	/**
	 * Chooses between two WDDate accessors according to istypepcs; neither branch changes dateObj.
	 */
	public static int getDateAsInt(WDDate dateObj,boolean istypepcs)
	{
		if (istypepcs)
			return dateObj.nbJourAnneeCourante();

		return dateObj.getInt();
	}

	/**
	 * Convertit la chaine en int, de maniere plus tolerante qu'un Integer.parseInt(..) : les espaces sont enleves et la lecture s'arrete au premier caractere non numerique.
	 * 
	 * @return un int
	 */
	public final static int parseIntLenient(String s)
	{
		// Surrounding whitespace is removed first so a leading sign can be found at index 0.
		s = s.trim();
		int result = 0;
		char[] tab = s.toCharArray();
		boolean negative = false;
		int intdebut = 0;
		// An empty string skips the loop and returns 0.
		if (tab.length != 0)
		{
			// A single leading '+' or '-' is allowed; a bare sign with no digits gives 0.
			if (tab[0] == '+')
			{
				intdebut = 1;
			}
			else if (tab[0] == '-')
			{
				intdebut = 1;
				negative = true;
			}
			for (int i = intdebut; i < tab.length; i++)
			{
				// Character.isDigit also accepts non-ASCII Unicode digits, and Character.digit
				// gives their value.
				if (!Character.isDigit(tab[i]))
					break;

				// No range check: digits beyond the int range wrap around under int arithmetic.
				// Example: " -12ab" trims to "-12ab", reads 1 then 12, stops at 'a' and returns
				// -12.
				result = result * 10 + Character.digit(tab[i], 10);
			}
		}
		return negative ? -result : result;
	}

	/**
	 * Fonction qui s'occupe de convertir en wddate : si le type est bien un wddate, on le caste, sinon la conversion se fait via le constructeur
	 * 
	 * @param check indique si la date doit etre verifiee
	 */
	public final static WDDate toWDDate(WDObjet valueobj,boolean check,boolean bErreur)
	{
		// A value that is already a date is cast; otherwise a new WDDate is built from the
		// original wrapper valueobj, not from its unwrapped value.
		WDDate wdd = valueobj.getValeur().isDate() ? (WDDate) valueobj.getValeur() : new WDDate(valueobj);
		// The check is done on whichever object is returned, with bErreur passed through to
		// verifDate.
		if (check)
			wdd.verifDate(bErreur);

		return wdd;
	}

	/**
	 * Fonction qui s'occupe de convertir en WDDate Il se base sur la chaine fournit pour parametrer le wd date en sortie.
	 */
	public final static WDDate fillDate(String valuedate,WDDate wddate)
	{
		// The first three pieces go to year, month and day in that order through the unchecked
		// setters; a missing piece leaves that field of wddate as it was, and each piece is read
		// leniently so trailing non-digits are ignored.
		String[] tablevaldate = valuedate.split("");
		if (tablevaldate.length > 0)
			wddate.setAnneeSansVerif(parseIntLenient(tablevaldate[0]));

		if (tablevaldate.length > 1)
			wddate.setMoisSansVerif(parseIntLenient(tablevaldate[1]));

		if (tablevaldate.length > 2)
			wddate.setJourSansVerif(parseIntLenient(tablevaldate[2]));
		return wddate;
	}

	/**
	 * Fonction qui s'occupe de convertir en WDDateHeure Il se base sur la chaine fournit pour parametrer le wd date heure en sortie.
	 */
	public final static WDDateHeure fillDateTime(String valuedate,WDDateHeure wddate)
	{
		// Splits once into a date part and a time part, then splits each part again; an empty part
		// leaves every field it would have set unchanged.
		String[] tablevaldate = valuedate.split("");
		String dateonly = "";
		String heureonly = "";
		if (tablevaldate.length > 0)
			dateonly = tablevaldate[0];

		if (tablevaldate.length > 1)
			heureonly = tablevaldate[1];

		if (!dateonly.equals(""))
		{
			String[] tableval = dateonly.split("");
			if (tableval.length > 0)
				wddate.setAnneeSansVerif(parseIntLenient(tableval[0]));

			if (tableval.length > 1)
				wddate.setMoisSansVerif(parseIntLenient(tableval[1]));

			if (tableval.length > 2)
				wddate.setJourSansVerif(parseIntLenient(tableval[2]));
		}
		if (!heureonly.equals(""))
		{
			// Time pieces fill hour and minute; the third piece is split again with strings[2]
			// into seconds and milliseconds.
			String[] tableval = heureonly.split("");
			if (tableval.length > 0)
				wddate.setHeureSansVerif(parseIntLenient(tableval[0]));

			if (tableval.length > 1)
				wddate.setMinuteSansVerif(parseIntLenient(tableval[1]));

			if (tableval.length > 2)
			{
				String[] tableval2 = tableval[2].split(strings[2]);
				// Unlike the other fields, seconds and milliseconds are set to 0 when their
				// sub-piece is missing, as long as a third time piece exists.
				wddate.setSecondeSansVerif(tableval2.length > 0 ? parseIntLenient(tableval2[0]) : 0);
				wddate.setMillisecondeSansVerif(tableval2.length > 1 ? parseIntLenient(tableval2[1]) : 0);
			}
		}
		return wddate;
	}

	/**
	 * Fonction qui s'occupe de convertir en wdduree
	 */
	public static WDDuree toWDDuree(WDObjet wdobj)
	{
		WDObjet dureeobj = wdobj.getValeur();
		// A value that is already a duration is cast; otherwise a new WDDuree is built from the
		// original wrapper wdobj.
		return dureeobj.isDuree() ? (WDDuree) dureeobj : new WDDuree(wdobj);
	}

	/**
	 * Fonction qui s'occupe de convertir en WDHeure
	 * 
	 * @param verifier indique si l'heure doit etre verifiee
	 */
	public static WDHeure toWDHeure(WDObjet theobjet,boolean verifier)
	{
		WDObjet valobj = theobjet.getValeur();
		// Same cast-or-construct rule as toWDDuree; verifHeure runs only when verifier is true.
		WDHeure heure = valobj.isHeure() ? (WDHeure) valobj : new WDHeure(theobjet);
		if (verifier)
		{
			heure.verifHeure();
		}
		return heure;
	}

	/**
	 * Fonction qui s'occupe de convertir en wdheure Il se base sur la chaine fournit pour parametrer l'heure en sortie.
	 */
	public final static WDHeure fillTime(String valuedate,WDHeure wdtime)
	{
		// Same layout as the time part of fillDateTime: hour, minute, then a third piece split
		// with strings[2] into seconds and milliseconds that default to 0.
		String[] tableval = valuedate.split("");
		if (tableval.length > 0)
			wdtime.setHeureSansVerif(parseIntLenient(tableval[0]));

		if (tableval.length > 1)
			wdtime.setMinuteSansVerif(parseIntLenient(tableval[1]));

		if (tableval.length > 2)
		{
			String[] tableval2 = tableval[2].split(strings[2]);
			wdtime.setSecondeSansVerif(tableval2.length > 0 ? parseIntLenient(tableval2[0]) : 0);
			wdtime.setMillisecondeSansVerif(tableval2.length > 1 ? parseIntLenient(tableval2[1]) : 0);
		}
		return wdtime;
	}
	
	/**
	 * Fonction qui permet de formater un objet numerique sous forme de chaine en enlevant la representation scientifique.
	 */
	public static String formatNumber(double d,int nblong)
	{
		String result = "";
		// Both positive and negative infinity return the same strings[83] text; the sign handling
		// below is never reached for them.
		if(Double.isInfinite(d))
			return strings[83];
		
		boolean isnegatif = false;
		// The sign is removed here and added back later as a prefix, so the formatting below only
		// sees non-negative values.
		if(d<0) {
			isnegatif = true;
			d = Math.abs(d);
		}

		// Format par défaut
		NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
		// Limite à 15 décimales
		format.setMaximumFractionDigits(15); 
		// With no minimum, whole numbers print without a fractional part.
		format.setMinimumFractionDigits(0);
		format.setGroupingUsed(false);     
		// - Utilisation du format "Locale.ENGLISH" pour le format de "décimales"
		// - "setMaximumFractionDigits()" => longueur max de la partie flottante (format décimal)
		// - "setMinimumFractionDigits()" => longueur min de la partie flottante
		// - "setGroupingUsed(false)" => format non groupé ==> sans les séparateurs de milliers
		
		// Récupère la chaine standard, déjà arrondie
		String valrounded = format.format(d);
		
		// valrounded is cut at the position found, keeping only what precedes the separator.
		int separatoridx = valrounded.indexOf("");
		
		if (separatoridx!=-1)
			valrounded = valrounded.substring(0,separatoridx);

		// When the part before the separator is longer than nblong, the value is rebuilt around
		// position nblong, parsed, rounded to a whole number with Math.round and passed to
		// TextUtil.insertSeparator.
		if (valrounded.length() > nblong)
		{
			StringBuilder prepartbuff = new StringBuilder(valrounded.substring(0,nblong));
			prepartbuff.append("");
			
			prepartbuff.append(valrounded.substring(nblong,valrounded.length()));
			valrounded = prepartbuff.toString();
			// On enleve les chiffres superflus et replace correctement 
			result = isnegatif ? "" : "";
			result += TextUtil.insertSeparator(Long.toString(Math.round(Double.parseDouble(valrounded))),valrounded.length()-1,"");
		}
		else
		{
			if(separatoridx == -1)
			{
				result = (isnegatif ? "" : "");
				result += valrounded;
			}
			else
			{
				// reste is the digit budget left after the integer part and is never negative here
				// because this branch requires its length to be at most nblong; for example nblong
				// 6 with a 4-character integer part allows 2 fraction digits.
				int reste = nblong - valrounded.length();
				// The same format object is reused, so only the maximum fraction digits change
				// before d is formatted again.
				format.setMaximumFractionDigits(reste); 
				result = (isnegatif ? "" : "")+format.format(d); 
			}
		}
		return result;
	}	

	/**
	 * Complete l'entier avec des zeros a gauche jusqu'a la longueur demandee
	 */
	public static String padWithZeros(int val,int longueurval)
	{
		// Pads on the left only; a value already as long as longueurval, or longer, comes back
		// unchanged. Example: 7 with length 4 gives "0007", and 12345 with length 2 stays "12345".
		String valstr = String.valueOf(val);
		if (valstr.length() < longueurval)
		{
			StringBuffer stringbuff = new StringBuffer(longueurval);
			// For negative values the zeros land before the minus sign: -5 with length 3 gives
			// "0-5".
			int sizepaddingmax = longueurval - valstr.length();
			for (int i = 0; i < sizepaddingmax; i++)
			{
				stringbuff.append('0');
			}
			valstr = stringbuff.append(valstr).toString();
		}
		return valstr;
	}

	/**
	 * Converti la date (nombre de jours) en chaine, ou en l'une de ses composantes selon le code demandé
	 */
	public static String formatDateByCode(int aDateSaisie,String autocode)
	{
		// The day number is turned into a Date by dayNumberToDate, formatted with the strings[71]
		// mask, then parsed back into a WDDate so single components can be taken from it.
		String resultat = formatDate(dayNumberToDate(aDateSaisie));
		// A null or empty code returns the formatted date as is.
		if (autocode != null && !autocode.equals(""))
		{
			WDDate dateentra = new WDDate(resultat);
			// Only the first character of the code matters, in either case: j or d for day, m for
			// month, a or y for year, anything else for the full WDDate string.
			switch (autocode.charAt(0))
			{
			case 'j':
			case 'J':
			case 'd':
			case 'D':
				resultat = dateentra.getChaineJour();
				break;
			case 'm':
			case 'M':
				resultat = dateentra.getChaineMois();
				break;
			case 'a':
			case 'y':
			case 'A':
			case 'Y':
				resultat = dateentra.getChaineAnnee();
				break;
			default:
				resultat = dateentra.getString();
				break;
			}
		}
		return resultat;
	}

	public final static String toDmyString(WDDate date)
	{

		// Day, month and year are appended in that order; the capacity is only an initial size.
		StringBuilder stringbuild = new StringBuilder(8);
		stringbuild.append(date.getChaineJour());
		stringbuild.append("");
		stringbuild.append(date.getChaineMois());
		stringbuild.append("");
		stringbuild.append(date.getChaineAnnee());
		return stringbuild.toString();
	}

	public final static String toIsoDateTime(WDDateHeure wddateheure)
	{

		// Produces year-month-dayThour:minute:second.millisecond from the component strings, the
		// same layout as toIsoDateTimeString.
		StringBuilder stringbuild = new StringBuilder(23);
		stringbuild.append(wddateheure.getChaineAnnee());
		stringbuild.append('-');
		stringbuild.append(wddateheure.getChaineMois());
		stringbuild.append('-');
		stringbuild.append(wddateheure.getChaineJour());
		stringbuild.append('T');
		stringbuild.append(wddateheure.getChaineHeure());
		stringbuild.append(':');
		stringbuild.append(wddateheure.getChaineMinute());
		stringbuild.append(':');
		stringbuild.append(wddateheure.getChaineSeconde());
		stringbuild.append('.');
		stringbuild.append(wddateheure.getChaineMilliseconde());
		return stringbuild.toString();
	}

	public final static String toCompactTime(WDHeure wdheure)
	{
		int maxmilli = wdheure.getChaineMilliseconde().length();
		// At most the first two characters of the millisecond text are kept; Math.min keeps
		// substring in range when that text is shorter, e.g. "123" gives "12" and "5" stays "5".
		int realstrmax = Math.min(maxmilli,2);
		StringBuilder stringbuild = new StringBuilder(11);
		stringbuild.append(wdheure.getChaineHeure());
		stringbuild.append("");
		stringbuild.append(wdheure.getChaineMinute());
		stringbuild.append("");
		stringbuild.append(wdheure.getChaineSeconde());
		stringbuild.append("");
		stringbuild.append(wdheure.getChaineMilliseconde().substring(0,realstrmax));
		return stringbuild.toString();
	}

	public static String toIdentifier(String str,boolean islowercaseid)
	{
		// Base64.normalize runs first, so the mapping below sees its output rather than the raw
		// input.
		str = Base64.normalize(str);
		StringBuffer buffer = new StringBuffer();
		char carac;
		char carac2;
		for (int i=0;i<str.length();i++)
		{
			switch(carac = str.charAt(i))
			{
			// Space, underscore and '!' all become '_'; '@' becomes 'A' and '$' becomes 'S'.
			case ' ':
			case '_':
			case '!':
				carac='_';
				break;
			case '@':
				carac ='A';
				break;
			case '$':
				carac ='S';
				break;
			default:
				if (!Character.isLetterOrDigit(carac))
				{
					// Another character becomes '_' only when it is not first and the input
					// character before it is not '_'; otherwise it is dropped. Example: "a_#b"
					// drops '#' and gives "a_b", while "a #" gives "a__" because the earlier check
					// looks at the input, not the output.
					boolean previouscaracinvalid = (i > 0 && str.charAt(i - 1) != '_');
					if (previouscaracinvalid)
						carac = '_';
					else
						continue;
				}
				break;
			}
			buffer.append(carac);
		}
		// An empty buffer returns early so charAt(0) below is never reached on it.
		if(buffer.length()==0)
			return "";

		carac = buffer.charAt(0);
		// A leading digit is replaced by '_' rather than prefixed, e.g. "9lives" gives "_lives";
		// only a non-digit first character is lowercased when islowercaseid is set.
		if (Character.isDigit(carac))
			buffer.setCharAt(0 , '_');
		else if(islowercaseid)
		{
			carac2 = Character.toLowerCase(carac);
			if(carac != carac2)
				buffer.setCharAt(0 , carac2);
		}

		return buffer.toString();
	}

	public final static String formatDate(Date date)
	{
		// A null date gives the fixed strings[54] text; otherwise the shared strings[71] format is
		// used.
		return date == null ? strings[54] : getDateFormat().format(date);
	}

	public final static String decodeBytes(byte[] databyte)
	{
		// Decodes with the charset name CharsetLocale reports.
		return decodeBytesWithCharset(databyte,CharsetLocale.getCharsetName());
	}

	public final static String decodeBytesWithCharset(byte[] bytes,String charsetName)
	{
		String chaine;
		try
		{
			// String(byte[], String) throws NullPointerException for a null name, and that is not
			// caught here.
			chaine = new String(bytes ,charsetName);
		}
		catch (UnsupportedEncodingException theerror)
		{
			// An unsupported charset name is logged and the bytes are decoded with the platform
			// default charset instead.
			DebugLog.logException(strings[0],theerror);
			chaine = new String(bytes);
		}
		return chaine;
	}

	/**
	 * Permet de recuperer une instance de SimpleDateFormat.
	 */
	private static SimpleDateFormat getDateFormat()
	{
		// Built once from strings[71] and reused by formatDate and formatDateByCode.
		if (dateFormat == null)
		{
			dateFormat = new SimpleDateFormat(strings[71]);
		}
		return dateFormat;
	}

	/**
	 * Convertit un nombre de jours en Date
	 */
	public static Date dayNumberToDate(int dateaconv)
	{
		// Reverse of toDayNumber: day 1 is 1 January 1800, so day 366 is 1 January 1801 and day 0
		// is 31 December 1799.
		int changmt = 0;
		GregorianCalendar greg = getCalendar();
		// The shared calendar is cleared so no fields from an earlier caller affect the result.
		greg.clear();
		greg.set(1800, 0, 1);
		// Day numbers count from 1, so n - 1 days are added to the 1800 start date.
		greg.add(GregorianCalendar.DAY_OF_MONTH, dateaconv - 1);
		// The correction is chosen from the year reached before adjusting, using the same cut-off
		// and century formula as toDayNumber, but here with a zero-based month.
		if ((greg.get(GregorianCalendar.YEAR) < 1582) || ((greg.get(GregorianCalendar.YEAR) == 1582) && (greg.get(GregorianCalendar.MONTH) <= 10) && (greg.get(GregorianCalendar.DAY_OF_MONTH) <= 4)))
		{
			int lnbsecul = (greg.get(GregorianCalendar.YEAR) - 1500) / 100;
			changmt = 10 - (lnbsecul - lnbsecul / 4);
		}
		// The Julian correction is subtracted here, where toDayNumber adds it.
		greg.add(GregorianCalendar.DAY_OF_MONTH, changmt * -1);
		// The Date is local midnight in the calendar's default time zone.
		return greg.getTime();
	}

	/**
	 * Adds valtt to the base of the cleared calendar, 1970-01-01 00:00 in its time zone, in units
	 * of 10 ms when isdatetime is false and of 1 ms when it is true.
	 */
	public static Date longToDate(long valtt,boolean isdatetime)
	{
		GregorianCalendar greg = getCalendar();
		greg.clear();
		boolean hastopass = false;
		do
		{
			int numberint = 0;
			// Amounts above Integer.MAX_VALUE are added in int-sized chunks; 2147483648 runs as
			// 2147483647 then 1.
			if (valtt > Integer.MAX_VALUE)
			{
				numberint = Integer.MAX_VALUE;
				valtt = valtt - Integer.MAX_VALUE;
				hastopass = true;
			}
			else
			{
				// Negative or small values go through in one pass because valtt is set to 0.
				numberint = (int) valtt;
				valtt = 0;
				hastopass = false;
			}
			if (!isdatetime)
				greg.setTimeInMillis(greg.getTimeInMillis() + numberint * 10L);
			else
				greg.add(GregorianCalendar.MILLISECOND, numberint);

		}
		while (hastopass && valtt > 0);
		return greg.getTime();
	}

	public static byte[] doubleToBytes(double d)
	{
		// The raw IEEE 754 bits of d are handed on to longToBytes.
		long l = Double.doubleToLongBits(d);
		return longToBytes(l);
	}

	public static byte[] longToBytes(long val)
	{
		return new byte[]{};
	}
	
	/**
	 * Fonction en charge de réaliser la conversion d'une chaine en tableau d'octets
	 * en prenant le soins de prendre un encoding
	 */
	public final static byte[] stringToBytes(String name,String encoding)
	{
		byte[] valuestring;
		try
		{
			// Encodes with the named charset.
			valuestring = name.getBytes(encoding);
		}
		catch (UnsupportedEncodingException theerror)
		{
			// An unsupported encoding is logged with its name appended to strings[80], and the
			// platform default charset is used instead.
			DebugLog.logException(strings[80]+encoding,theerror);
			valuestring = name.getBytes();
		}
		return valuestring;
	}

	public static byte[] booleanToBytes(boolean val)
	{
		// Returns a single byte: 1 for true, 0 for false.
		return new byte[]{!val ? (byte) 0 : (byte) 1};
	}

	public static byte[] intToBytes(int val)
	{
		return new byte[]{};
	}

	public final static byte[] stringToDefaultBytes(String value)
	{
		// Uses the same CharsetLocale charset name as decodeBytes, so the two calls encode and
		// decode with one charset.
		return stringToBytes(value,CharsetLocale.getCharsetName());
	}

	/**
	 * Permet d'être assuré d'avoir une instance unique
	 */
	public final static GregorianCalendar getCalendar()
	{
		// Created once with Locale.FRANCE and then returned to every caller; toDayNumber,
		// dayNumberToDate and longToDate clear it before use.
		if (calendar == null)
		{
			calendar = new GregorianCalendar(Locale.FRANCE);
		}
		return calendar;
	}

	public static boolean isNumeric(String res)
	{
		// Only the start of the string is examined: "12abc" counts as numeric while "e5" does not.
		if(res==null || res.equals(""))
			return false;
		
		char firstcharac = res.charAt(0);
		char secondcharac;
		boolean deca = false;
		// A leading digit is enough on its own, whatever follows.
		if (Character.isDigit(firstcharac))
			return true;
		
		switch(firstcharac)
		{
		case '+':
		// A sign must be followed by a digit, or by '.' and then a digit: "-.5" passes while "-.",
		// "+" and "-x" fail.
		case '-':
		{ 
			// Il doit y avoir un deuxieme charactere
			if(res.length()<=1)
				return false;
			
			secondcharac = res.charAt(1);
			if (Character.isDigit(secondcharac))
				deca = true;
			else if (secondcharac == '.')
			{
				if (res.length() > 2 && Character.isDigit(res.charAt(2)))
					deca = true;
			}
			break;
		}
		// A leading '.' needs a digit right after it, so ".5" passes and "." fails.
		case '.':
			{ 
				// Il doit y avoir un deuxieme charactere
				if(res.length()<=1)
					return false;
				if (Character.isDigit(res.charAt(1)))
					deca = true;
			}
			break;
		default:
			break;
		}
		return deca;
	}

	public static String toLowerIdentifier(String value)
	{
		StringBuilder builder = new StringBuilder();
		// Base64.normalize runs before lowercasing; '@' and '$' are mapped after it to uppercase
		// 'A' and 'S', so the result is not entirely lowercase.
		value = Base64.normalize(value).toLowerCase();
		char c;
		for (int i = 0;i<value.length();i++)
		{
			boolean isset = false;
			switch(c = value.charAt(i))
			{
			// isset marks underscores that came from space, '_' or '!', which are kept even at the
			// start.
			case ' ':
			case '_':
			case '!':
				c = '_';
				isset = true;
				break;
			case '@':
				c = 'A';
				break;
			case '$':
				c = 'S';
				break;
			// Dots are kept as they are, unlike in toIdentifier.
			case '.':
				c = '.';
				break;
			default:
				if (!Character.isLetterOrDigit(c))
				{
					// Another character becomes '_' when it is first or follows a non-underscore,
					// and is skipped when it follows '_'. Example: "a#b" gives "a_b", and "a_#b"
					// also gives "a_b".
					boolean caracprecexist = i>0;
					boolean isunderline = caracprecexist && value.charAt(i-1) == '_';
					if(!caracprecexist || !isunderline)
						c = '_';
					else
						continue;
				}
				break;
			}
			// An '_' produced from another character is dropped at index 0, so a leading invalid
			// character vanishes, while a leading space still gives '_'.
			if(isset || c != '_' || i > 0 && value.charAt(i - 1) != '_')
				builder.append(c);
		}
		value = builder.toString();
		if(value.equals(""))
			value = "";
		
		// When the first character is a digit it is removed and the prefix literal is placed
		// before the rest.
		return Character.isDigit(value.charAt(0)) ? ""+value.substring(1,value.length()):value;
	}

	/**
	 * Conversion d'un nom de type en type WLangue
	 */
	public static int getTypeFromName(String query)
	{

		// Matches the name exactly and case-sensitively against strings table entries and returns
		// the matching integer type code.
		if (query.equals(strings[62]))
		{
			return 1;
		}
		else if (query.equals(strings[63]))
		{
			return WDChaine.getTypeChaineAnsiOuUnicode();
		}
		else if (query.equals(strings[69]))
		{
			return 24;
		}
		else if (query.equals(strings[61]))
		{
			return 26;
		}
		else if (query.equals(strings[64]))
		{
			return 27;
		}
		else if (query.equals(strings[65]))
		{
			return 8;
		}
		else if (query.equals(strings[68]))
		{
			return 9;
		}
		else if (query.equals(strings[70]))
		{
			return 25;
		}
		else if (query.equals(strings[66]))
		{
			return 10;
		}
		else if (query.equals(strings[67]))
		{
			return 12;
		}
		else
		{
			// A name matching none of the entries gets the same ANSI-or-Unicode string type as the
			// strings[63] match.
			return WDChaine.getTypeChaineAnsiOuUnicode();
		}
	}

	/**
	 * Analyse une date et renvoie ses composantes, completees par des valeurs par defaut pour les groupes absents.
	 */
	public final static String normalizeDate(String value)
	{
		// A null value falls through to the strings[54] text, which is also returned when the
		// pattern finds no match.
		if (value != null)
		{
			if (value.equals(""))
			{
				return "";
			}

			StringBuffer buffer = new StringBuffer(8);
			Matcher matcher = getDatePattern().matcher(value);
			// find() searches anywhere in the value, so text before or after the match is ignored.
			if (matcher.find())
			{
				int groupCount = matcher.groupCount();
				String group;
				for (int i = 1; i <= 3; i++)
				{
					group = null;
					// Groups past the pattern's groupCount are treated as absent and get their
					// default.
					if (i <= groupCount)
						group = matcher.group(i);

					if (group != null && ! group.equals(""))
						buffer.append(group);
					else
					{
						// A missing group 1 gets strings[58]; a missing group 2 or 3 gets
						// strings[59].
						switch (i)
						{
						case 2:
						case 3:
							buffer.append(strings[59]);
							break;
						case 1:
							buffer.append(strings[58]);
							break;
						default:
							break;
						}
					}
				}
				return buffer.toString();
			}
		}
		return strings[54];
	}

	/**
	 * Analyse une valeur et renvoie ses 4 composantes, completees par des valeurs par defaut pour les groupes absents.
	 */
	public final static String normalizeTime(String value)
	{
		if (value != null)
		{
			if (value.equals(""))
			{
				return "";
			}

			StringBuffer buffer = new StringBuffer(9);
			Matcher matcher = getTimePattern().matcher(value);
			if (matcher.find())
			{
				int groupCount = matcher.groupCount();
				String group;
				// Four groups are read; a missing group 1, 2 or 3 gets strings[55] and a missing
				// group 4 gets strings[56].
				for (int i = 1; i <= 4; i++)
				{
					group = null;
					if (i <= groupCount)
						group = matcher.group(i);

					if (group != null && ! group.equals(""))
						buffer.append(group);
					else
					{
						switch (i)
						{
						case 2:
						case 3:
						case 1:
							buffer.append(strings[55]);
							break;
						case 4:
							buffer.append(strings[56]);
						default:
							break;
						}
					}
				}
				return buffer.toString();
			}
		}
		// Null input or no match gives the strings[75] text, the same text formatDateTimeFull
		// returns for a null Date.
		return strings[75];
	}

	/**
	 * Analyse une date heure et renvoie ses 7 composantes, completees par des valeurs par defaut pour les groupes absents.
	 */
	public final static String normalizeDateTime(String value)
	{
		if (value != null)
		{
			if (value.equals(""))
			{
				return "";
			}
			StringBuffer buffer = new StringBuffer(17);
			Matcher matcher = getDateTimePattern().matcher(value);
			if (matcher.find())
			{
				int groupCount = matcher.groupCount();
				String group;
				// Seven groups are read with the defaults of normalizeDate for groups 1 to 3 and
				// those of normalizeTime for groups 4 to 7.
				for (int i = 1; i <= 7; i++)
				{
					group = null;
					if (i <= groupCount)
						group = matcher.group(i);

					if (group != null && ! group.equals(""))
						buffer.append(group);
					else
					{
						switch (i)
						{
						case 3:
						case 2:
							buffer.append(strings[59]);
							break;
						case 4:
						case 6:
						case 5:
							buffer.append(strings[55]);
							break;
						case 1:
							buffer.append(strings[58]);
							break;
						case 7:
							buffer.append(strings[56]);
							break;
						default:
							break;
						}

					}
				}
				return buffer.toString();
			}
		}
		// Null input or no match gives the strings[57] text.
		return strings[57];
	}


	/**
	 * Permet de charger le Pattern une seule fois
	 */
	private static Pattern getDatePattern()
	{
		if (datePattern == null)
		{
			// Compiled from strings[82] once and reused by each later normalizeDate call.
			datePattern = Pattern.compile(strings[82]);
		}
		return datePattern;
	}

	/**
	 * Renvoie si la chaine represente une valeur non nulle
	 */
	public static final boolean isNonZero(String value)
	{
		// True when the value equals strings[81] or its lenient leading integer is not 0: "12x"
		// gives true and "abc" gives false.
		return value.equals(strings[81]) || parseIntLenient(value) != 0;
	}

	// Permet de charger le Pattern une seule fois
	private static Pattern getTimePattern()
	{
		// Compiled from strings[77] on first use.
		if (timePattern == null)
			timePattern = Pattern.compile(strings[77]);

		return timePattern;
	}


	// Permet de charger le Pattern une seule fois
	private static Pattern getDateTimePattern()
	{
		// Compiled from strings[76] on first use.
		if (dateTimePattern == null)
			dateTimePattern = Pattern.compile(strings[76]);

		return dateTimePattern;
	}

	/**
	 * Convertit la chaine de caractère en long, la lecture s'arrete au premier caractere non numerique
	 */
	public final static long parseLong(String res)
	{
		// Same rules as parseIntLenient with long arithmetic: trimmed, one optional sign, stops at
		// the first non-digit, and wraps silently past the long range.
		res = res.trim();
		long result = 0;
		char[] tab = res.toCharArray();
		boolean negative = false;
		int intdebut = 0;
		if (tab.length != 0)
		{
			if (tab[0] == '+')
			{
				negative = false;
				intdebut = 1;
			}
			else if (tab[0] == '-')
			{
				negative = true;
				intdebut = 1;
			}
			else
				negative = false;

			for (int i = intdebut; i < tab.length; i++)
			{
				if (!Character.isDigit(tab[i]))
					break;

				result = result * 10 + Character.digit(tab[i], 10);
			}
		}
		return negative ? -result : result;
	}

	/**
	 * Renvoie les 6 premiers caracteres de la date formatee
	 */
	public final static String formatDateShort(Date Date)
	{
		// A null Date gives strings[79]; otherwise the compact format output must be at least 6
		// characters long or substring throws.
		return Date == null ? strings[79] : getCompactFormat().format(Date).substring(0,6);
	}

	
	/**
	 * Assure l'unique instanciation.
	 * 
	 * @return le format attendu
	 */
	private static SimpleDateFormat getDateTimeFormat()
	{
		// Built once from strings[78] and shared by formatDateTime and formatFullDateTime.
		if (dateTimeFormat == null)
			dateTimeFormat = new SimpleDateFormat(strings[78]);

		return dateTimeFormat;
	}

	/**
	 * Convertit la chaine en double de maniere tolerante (signe, decimales, exposant)
	 */
	public final static double parseDouble(String theres)
	{
		// Digits before and after the '.' are gathered into one whole-number mantissa, with
		// nbdecimales counting the fraction digits; the result is mantissa times 10^(exponent -
		// nbdecimales).
		double res = 0;
		theres = theres.trim();
		boolean negative = false;
		int exposant = 0;
		int nbdecimales = 0;
		int dif = 0;
		char[] tab = theres.toCharArray();
		if (tab.length != 0)
		{
			if (tab[0] == '+')
			{
				negative = false;
				dif = 1;
			}
			else if (tab[0] == '-')
			{
				negative = true;
				dif = 1;
			}

			for (; dif < tab.length; dif++)
			{
				if (!Character.isDigit(tab[dif]))
					break;

				// Reading stops at the first non-digit, so "3.14abc" gives 314 with 2 decimals,
				// that is 3.14.
				res = res * 10 + Character.digit(tab[dif], 10);
			}
			if (dif < tab.length && tab[dif] == '.')
			{
				dif = dif + 1;
			}
			for (; dif < tab.length; dif++)
			{
				if (!Character.isDigit(tab[dif]))
					break;

				res = res * 10 + Character.digit(tab[dif], 10);
				nbdecimales++;
			}
			// The exponent marker may be e, E, d or D, followed by an optional sign and digits; a
			// marker with no digits leaves the exponent at 0.
			if (dif < tab.length && (tab[dif] == 'e' || tab[dif] == 'E' || tab[dif] == 'd' || tab[dif] == 'D'))
			{
				dif = dif + 1;
				int signdigit = 1;
				if (dif < tab.length && tab[dif] == '+')
				{
					dif = dif + 1;
				}
				else if (dif < tab.length && tab[dif] == '-')
				{
					signdigit = -1;
					dif = dif + 1;
				}
				int ni = 0;
				for (; dif < tab.length; dif++)
				{
					if (!Character.isDigit(tab[dif]))
						break;

					ni = ni * 10 + Character.digit(tab[dif], 10);
				}
				exposant = signdigit * ni;
			}
		}
		// Example: "-12.5e2" gives mantissa 125, 1 decimal and exponent 2, so -125 * 10^1 = -1250;
		// an empty string gives 0.
		return (negative ? -res : res) * Math.pow(10d, exposant - nbdecimales);
	}

	/**
	 * Renvoie les 8 premiers caracteres de la date formatee
	 */
	public static final String formatDateCompact(Date Date)
	{
		// Keeps the first 8 characters of the compact format; a null Date gives the same
		// strings[54] text as formatDate.
		return Date == null ? strings[54] : getCompactFormat().format(Date).substring(0,8);
	}

	public final static String formatDateTimeFull(Date Date)
	{
		// The whole compact format output; a null Date gives strings[75], as normalizeTime does on
		// failure.
		return Date == null ? strings[75] : getCompactFormat().format(Date);
	}

	// Permet de charger le SimpleDateFormat une seule fois
	private static SimpleDateFormat getCompactFormat()
	{
		// Built once from strings[1]; the three callers differ only in how much of its output they
		// keep.
		if (compactFormat == null)
			compactFormat = new SimpleDateFormat(strings[1]);

		return compactFormat;
	}
	    
	/**
	 * Analyse une date en suivant le format "format" et la renvoie au format AAAAMMJJ.
	 */	
	public final static String parseDateWithFormat(String value,String format)
	{
		// Walks the format, reading value at off+i for each date letter; off grows by 1 each time
		// a single-letter day or month turns out to need two digits, which shifts every later read
		// one place right.
		int yearval = 0, monthval = 0, dayval = 0;
		String result = "";
		// The format is uppercased, so lowercase letters in it work the same way.
		format = format.toUpperCase();
		final int lengthval = format.length() * 1;
		int off = 0;
		final char[] intryleft = new char[4];
		char ch;
		try
		{
			for (int i = 0; i < lengthval; i++)
			{
				ch = format.charAt(i);   
				switch (ch)
				{
				case 'A':
				case 'Y':
					Arrays.fill(intryleft,ch);
					// indexOf without a start index finds the first four-letter run in the whole
					// format, so four digits are read only at that run's start; otherwise a
					// two-letter run at i reads two digits.
					if (format.indexOf(new String(intryleft,0,4))==i)
					{
						String yvalue = value.substring(off+i,off+i+4);
						yearval = parseIntLenient(yvalue);
						// Adding 3 and then the loop's own increment moves i past the four-letter
						// token.
						i = i + 3;
					}
					else if (format.indexOf(new String(intryleft,0,2),i)==i)
					{
						String yvalue = value.substring(off+i,off+i+2);
						// Two-digit years up to 50 get the strings[74] prefix and larger ones the
						// strings[72] prefix before being parsed.
						String value3 = parseIntLenient(yvalue)<=50?strings[74]+yvalue:strings[72]+yvalue;
						yearval = parseIntLenient(value3);
						i ++;
					}
					break;
				case 'D':
				case 'J':
					Arrays.fill(intryleft,ch);
					if (format.indexOf(new String(intryleft,0,2),i)==i)
					{
						String strday = value.substring(off+i,off+i+2);
						dayval = parseIntLenient(strday);
						i = i + 1;
					}
					else if (format.indexOf(ch,i)==i)
					{
						String strdayA = value.substring(off+i,off+i+1);
						int dayvala = parseIntLenient(strdayA);
						String strdayB = value.substring(off+i,off+i+2);
						int dayvalb = parseIntLenient(strdayB);
						if (dayvala == dayvalb)
						{
							dayval = dayvala;
						}
						else
						{
							dayval = dayvalb;
							off = off + 1;
						}
					}
					break;
				case 'M':
					// Two month digits are read when strings[73] starts at i.
					if (format.indexOf(strings[73],i)==i)
					{
						String mvalue = value.substring(off+i,off+i+2);
						monthval = parseIntLenient(mvalue);                                
						i = i + 1;
					}
					else if (format.indexOf("",i)==i)
					{
						// A single month letter reads one or two digits in the same way as a
						// single day letter.
						String monthvalA = value.substring(off+i,off+i+1);
						int monthvala = parseIntLenient(monthvalA);
						String monthvalB = value.substring(off+i,off+i+2);
						int monthvalb = parseIntLenient(monthvalB);
						if (monthvala == monthvalb)
						{
							monthval = monthvala;
						}
						else
						{
							monthval = monthvalb;
							off = off + 1;
						}
					}
					break;
				default:
					break;
				}
			}
			// A zero year, month or day, or a value whose length differs from the format length
			// plus off, rejects the input.
			if (yearval == 0 || monthval == 0 || dayval == 0)
				return "";
			else if (value.length() != off + lengthval)
			{
				return "";
			}
			else
			{
				// Pads to four, two and two digits: year 2020, month 3, day 5 give "20200305".
				StringBuffer valuebuff = new StringBuffer(8);
				valuebuff.append(padWithZeros(yearval,4)).append(padWithZeros(monthval,2)).append(padWithZeros(dayval,2));
				result = valuebuff.toString();
			}
		}
		catch(IndexOutOfBoundsException theexception)
		{
			
		}
		return result;
	}

	/**
	 * Renvoie les 14 premiers caracteres de la date heure formatee
	 */
	public final static String formatDateTime(Date Date)
	{
		// Keeps the first 14 characters of the strings[78] format; a null Date gives strings[53].
		return Date == null ? strings[53] : getDateTimeFormat().format(Date).substring(0,14);
	}

	public final static String formatFullDateTime(Date Date)
	{
		return Date == null ? strings[53] : getDateTimeFormat().format(Date);
	}
	
	/**
	 * Date SQL (ou date d'un horodatage) au format des dates
	 */
	public final static String formatSqlDate(Date Date)
	{
		// Delegates to formatDate, so the strings[71] mask and the null text strings[54] apply.
		return formatDate(Date);
	}

	/**
	 * Heure SQL (ou heure d'un horodatage) au format compact des heures
	 */
	public final static String formatSqlTime(Date Date)
	{
		// Delegates to formatDateCompact, so the result is the first 8 characters of the compact
		// format.
		return formatDateCompact(Date);
	}

	/**
	 * Horodatage SQL (ou date, ou heure) au format complet des dates heures
	 */
	public final static String formatSqlDateTime(Date Date)
	{
		// Delegates to formatFullDateTime, so a null Date gives strings[53].
		return formatFullDateTime(Date);
	}

	public static String[] toStringArray(WDObjet[] listwobj)
	{
		// Keeps the order of the input, with one getString call per element.
		int nbitem = listwobj.length;
		String[] arraystring = new String[nbitem];
		for (int i = 0; i < nbitem; i++)
		{
			arraystring[i] = listwobj[i].getString();
		}
		return arraystring;
	}
	
	/**
	 * Cette methode de conversion permet de convertir tous les types WLangue en WDDateHeure. Le boolean verifcheck indique si l'on vérifie les valeurs (qui peuvent être non cohérentes une fois converties).
	 */
	public final static WDDateHeure toWDDateTime(WDObjet theobj,boolean verifcheck,boolean bErreur)
	{
		// Same cast-or-construct rule as toWDDate; verifDateHeure runs only when verifcheck is
		// true.
		WDDateHeure wddatetime = theobj.getValeur().isDateHeure() ? (WDDateHeure)theobj.getValeur() : new WDDateHeure(theobj);
		if(verifcheck)
			wddatetime.verifDateHeure(bErreur);
		return wddatetime;
	}

	public final static String toDateString(WDDate date)
	{
		// Produces year-month-day from the WDDate component strings.
		StringBuilder stringbuild = new StringBuilder(10);
		stringbuild.append(date.getChaineAnnee());
		stringbuild.append('-');
		stringbuild.append(date.getChaineMois());
		stringbuild.append('-');
		stringbuild.append(date.getChaineJour());
		return stringbuild.toString();
	}

	public final static String toIsoDateTimeString(WDDateHeure wddateheure)
	{
		StringBuilder stringbuild = new StringBuilder(23);
		stringbuild.append(wddateheure.getChaineAnnee());
		stringbuild.append('-');
		stringbuild.append(wddateheure.getChaineMois());
		stringbuild.append('-');
		stringbuild.append(wddateheure.getChaineJour());
		stringbuild.append('T');
		stringbuild.append(wddateheure.getChaineHeure());
		stringbuild.append(':');
		stringbuild.append(wddateheure.getChaineMinute());
		stringbuild.append(':');
		stringbuild.append(wddateheure.getChaineSeconde());
		stringbuild.append('.');
		stringbuild.append(wddateheure.getChaineMilliseconde());
		return stringbuild.toString();
	}

	public final static String toTimeString(WDHeure theHeure)
	{
		// Produces hour:minute:second.millisecond with the full millisecond text, unlike
		// toCompactTime, which keeps at most two characters of it.
		StringBuilder stringbuild = new StringBuilder(12);
		stringbuild.append(theHeure.getChaineHeure());
		stringbuild.append(':');
		stringbuild.append(theHeure.getChaineMinute());
		stringbuild.append(':');
		stringbuild.append(theHeure.getChaineSeconde());
		stringbuild.append('.');
		stringbuild.append(theHeure.getChaineMilliseconde());
		return stringbuild.toString();
	}

	public final static String toTimeDigits(WDHeure theHeure)
	{
		StringBuilder stringbuild = new StringBuilder(12);
		stringbuild.append(theHeure.getChaineHeure());
		stringbuild.append("");
		stringbuild.append(theHeure.getChaineMinute());
		stringbuild.append("");
		stringbuild.append(theHeure.getChaineSeconde());
		stringbuild.append("");
		stringbuild.append(theHeure.getChaineMilliseconde());
		return stringbuild.toString();
	}

	public final static String toIsoDate(WDDate theDate)
	{
		// Produces year-month-day, the same layout as toDateString.
		StringBuilder stringbuild = new StringBuilder(10);
		stringbuild.append(theDate.getChaineAnnee());
		stringbuild.append('-');
		stringbuild.append(theDate.getChaineMois());
		stringbuild.append('-');
		stringbuild.append(theDate.getChaineJour());
		return stringbuild.toString();

	}

	/**
	 * Convertit la chaine en BigDecimal, en passant par WDChaine si elle n'est pas un nombre valide pour Java
	 */
	public final static BigDecimal toBigDecimal(String value)
	{
		BigDecimal decimal;
		try
		{
			// The parsed double is discarded; this call only tests whether Java accepts the text.
			Double.parseDouble(value);
			// Both calls sit inside the try, so text Double accepts but BigDecimal rejects, such
			// as "NaN" or "1.5f", also reaches the fallback; a null value throws
			// NullPointerException, which is not caught.
			decimal = new BigDecimal(value);
		}
		catch (NumberFormatException theexception)
		{
			// new BigDecimal(double) keeps the exact binary value, so a result of 0.1 from atof
			// becomes a long expansion rather than 0.1.
			decimal = new BigDecimal(new WDChaine(value).atof());
		}
		return decimal;
	}

	/**
	 * Analyse une duree selon le format donne ; le format et la valeur sont parcourus de la fin vers le debut.
	 */
	public static WDDuree parseDuration(String value,String format)
	{
		int formatlength = format.length();
		int valuelength = value.length();
		if (formatlength != 0)
		{
			// Both positions start at the last character and move left together; the loop ends
			// when the format or the value runs out.
			int valuepos = valuelength - 1;
			int formatpos = formatlength - 1;
			int millisecondes = 0;
			int secondes = 0;
			int minutes = 0;
			int heures = 0;
			int signe = 1;
			int jours = 0;
			while (formatpos >= 0)
			{
				char ch = format.charAt(formatpos);
				if (valuepos < 0)
					break;

				switch (ch)
				{
				case '+':
					// The character at valuepos is compared with '-'; any other character there
					// leaves the sign positive.
					if (valuepos >= 0 && value.indexOf('-', valuepos) == valuepos)
						signe = -1;
					valuepos--;
					formatpos--;
					break;
				case 'H':
					// When strings[84] occupies the two format positions ending here, the two
					// value characters ending at valuepos are read as hours; otherwise one
					// character is skipped.
					if (formatpos >= 1 && format.indexOf(strings[84], formatpos - 1) == formatpos - 1)
					{
						heures = parseIntLenient(value.substring(Math.max(0, valuepos - 1), Math.min(valuelength, valuepos + 1)));
						valuepos -= 2;
						formatpos -= 2;
						break;
					}
					valuepos--;
					formatpos--;
					break;
				case 'J':
				{
					// Le nombre de jours n'a pas de longueur fixe
					StringBuffer digits = new StringBuffer();
					// Days have no fixed width: digits are collected leftwards until a non-digit,
					// then reversed, so "123" is read as 3, 2, 1 and becomes 123.
					for (; valuepos >= 0 && Character.isDigit(value.charAt(valuepos)); valuepos--)
					{
						digits.append(value.charAt(valuepos));
					}
					jours = parseIntLenient(digits.reverse().toString());
					formatpos--;
					break;
				}
				case 'L':
					// The three-position token strings[85] reads milliseconds directly, the
					// two-position token strings[86] reads hundredths times 10, and a single
					// letter reads tenths times 100: "12" gives 120 ms and "5" gives 500 ms.
					if (formatpos >= 2 && format.indexOf(strings[85], formatpos - 2) == formatpos - 2)
					{
						millisecondes = parseIntLenient(value.substring(Math.max(valuepos - 2, 0), Math.min(valuelength, valuepos + 1)));
						valuepos -= 3;
						formatpos -= 3;
						break;
					}
					if (formatpos >= 1 && format.indexOf(strings[86], formatpos - 1) == formatpos - 1)
					{
						millisecondes = parseIntLenient(value.substring(Math.max(0, valuepos - 1), Math.min(valuelength, valuepos + 1))) * 10;
						valuepos -= 2;
						formatpos -= 2;
						break;
					}
					millisecondes = parseIntLenient(value.substring(Math.max(0, valuepos), Math.min(valuelength, valuepos + 1))) * 100;
					valuepos--;
					formatpos--;
					break;
				case 'M':
					// Minutes are read from two characters when strings[73] occupies the two
					// format positions ending here.
					if (formatpos >= 1 && format.indexOf(strings[73], formatpos - 1) == formatpos - 1)
					{
						minutes = parseIntLenient(value.substring(Math.max(0, valuepos - 1), Math.min(valuelength, valuepos + 1)));
						valuepos -= 2;
						formatpos -= 2;
						break;
					}
					valuepos--;
					formatpos--;
					break;
				case 'S':
					// Seconds are read from two characters when strings[87] occupies the two
					// format positions ending here.
					if (formatpos >= 1 && format.indexOf(strings[87], formatpos - 1) == formatpos - 1)
					{
						secondes = parseIntLenient(value.substring(Math.max(0, valuepos - 1), Math.min(valuelength, valuepos + 1)));
						valuepos -= 2;
						formatpos -= 2;
						break;
					}
					valuepos--;
					formatpos--;
					break;
				default:
					// Each other format character consumes exactly one value character, so
					// separators must line up one for one.
					valuepos--;
					formatpos--;
					break;
				}
			}
			return new WDDuree(jours, heures, minutes, secondes, millisecondes, signe);
		}
		// An empty format gives a default WDDuree without looking at value.
		return new WDDuree();
	}

	/*************************************************************************************
	 * Renvoie le message d'erreur correspondant au code d'erreur passé en paramètre.
	 *************************************************************************************/
	public static String getErrorMessage(int codeErreur)
	{
		String message;
		// Maps each code to one strings entry formatted by WDMSG.formatSecondaryMessage; several
		// codes share an entry, such as 1002 and 1005, or 16, 17, 19, 21, 22, 23 and 81, and any
		// unlisted code gets strings[38].
		switch (codeErreur)
		{
		case 20:
			message = WDMSG.formatSecondaryMessage(strings[26]);
			break;
		case 34:
			message = WDMSG.formatSecondaryMessage(strings[23]);
			break;
		case 62:
			message = WDMSG.formatSecondaryMessage(strings[51]);
			break;
		case 1:
			message = WDMSG.formatSecondaryMessage(strings[41]);
			break;
		case 24:
			message = WDMSG.formatSecondaryMessage(strings[5]);
			break;
		case 17:
		case 21:
		case 22:
		case 16:
		case 23:
		case 81:
		case 19:
			message = WDMSG.formatSecondaryMessage(strings[4]);
			break;
		case 111:
			message = WDMSG.formatSecondaryMessage(strings[3]);
			break;
		case 10:
			message = WDMSG.formatSecondaryMessage(strings[39]);
			break;
		case 4:
		case 8:
			message = WDMSG.formatSecondaryMessage(strings[52]);
			break;
		case 30:
			message = WDMSG.formatSecondaryMessage(strings[20]);
			break;
		case 26:
			message = WDMSG.formatSecondaryMessage(strings[31]);
			break;
		case 27:
			message = WDMSG.formatSecondaryMessage(strings[48]);
			break;
		case 5:
		case 9:
			message = WDMSG.formatSecondaryMessage(strings[34]);
			break;
		case 14:
			message = WDMSG.formatSecondaryMessage(strings[22]);
			break;
		case 25:
			message = WDMSG.formatSecondaryMessage(strings[35]);
			break;
		case 12:
			message = WDMSG.formatSecondaryMessage(strings[50]);
			break;
		case 28:
			message = WDMSG.formatSecondaryMessage(strings[28]);
			break;
		case 70:
			message = WDMSG.formatSecondaryMessage(strings[46]);
			break;
		case 36:
			message = WDMSG.formatSecondaryMessage(strings[32]);
			break;
		case 37:
			message = WDMSG.formatSecondaryMessage(strings[29]);
			break;
		case 1000:
			message = WDMSG.formatSecondaryMessage(strings[37]);
			break;
		case 1001:
			message = WDMSG.formatSecondaryMessage(strings[42]);
			break;
		case 1002:
			message = WDMSG.formatSecondaryMessage(strings[6]);
			break;
		case 1003:
			message = WDMSG.formatSecondaryMessage(strings[10]);
			break;
		case 1004:
			message = WDMSG.formatSecondaryMessage(strings[17]);
			break;
		case 1005:
			message = WDMSG.formatSecondaryMessage(strings[6]);
			break;
		case 1006:
			message = WDMSG.formatSecondaryMessage(strings[17]);
			break;
		case 1007:
			message = WDMSG.formatSecondaryMessage(strings[7]);
			break;
		case 1008:
			message = WDMSG.formatSecondaryMessage(strings[11]);
			break;
		case 1009:
			message = WDMSG.formatSecondaryMessage(strings[19]);
			break;
		case 1010:
			message = WDMSG.formatSecondaryMessage(strings[18]);
			break;
		case 1011:
			message = WDMSG.formatSecondaryMessage(strings[30]);
			break;
		case 1012:
			message = WDMSG.formatSecondaryMessage(strings[25]);
			break;
		case 1013:
			message = WDMSG.formatSecondaryMessage(strings[15]);
			break;
		case 1014:
			message = WDMSG.formatSecondaryMessage(strings[16]);
			break;
		case 1015:
			message = WDMSG.formatSecondaryMessage(strings[43]);
			break;
		case 1016:
			message = WDMSG.formatSecondaryMessage(strings[10]);
			break;
		case 1017:
			message = WDMSG.formatSecondaryMessage(strings[45]);
			break;
		case 1018:
			message = WDMSG.formatSecondaryMessage(strings[21]);
			break;
		case 1019:
			message = WDMSG.formatSecondaryMessage(strings[30]);
			break;
		case 1020:
			message = WDMSG.formatSecondaryMessage(strings[27]);
			break;
		case 1021:
			message = WDMSG.formatSecondaryMessage(strings[12]);
			break;
		case 1022:
			message = WDMSG.formatSecondaryMessage(strings[14]);
			break;
		case 1023:
			message = WDMSG.formatSecondaryMessage(strings[9]);
			break;
		case 1024:
			message = WDMSG.formatSecondaryMessage(strings[47]);
			break;
		case 1025:
			message = WDMSG.formatSecondaryMessage(strings[13]);
			break;
		case 1026:
			message = WDMSG.formatSecondaryMessage(strings[33]);
			break;
		case 2001:
			message = WDMSG.formatSecondaryMessage(strings[40]);
			break;
		case 2002:
			message = WDMSG.formatSecondaryMessage(strings[8]);
			break;
		case 2003:
			message = WDMSG.formatSecondaryMessage(strings[49]);
			break;
		case 2004:
			message = WDMSG.formatSecondaryMessage(strings[44]);
			break;
		case 2005:
			message = WDMSG.formatSecondaryMessage(strings[24]);
			break;
		case 2006:
			message = WDMSG.formatSecondaryMessage(strings[36]);
			break;
		default:
			message = WDMSG.formatSecondaryMessage(strings[38]);
			break;
		}
		return message;
	}
	
	

	// Decode une chaine par un XOR avec une cle cyclique de 5 valeurs
	private static String decrypt(char[] chars)
	{
		// The array is changed in place, and interning makes equal results share a single String
		// instance; applying the same XOR twice restores the input.
		int length = chars.length;
		for (int i = 0; length > i; i++)
		{
			char c = chars[i];
			int key;
			switch(i % 5)
			{
				case 0:
					key = 89;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 87;
					break;
			}
			chars[i] = (char)(key ^ c);
		}

		return (new String(chars)).intern();
	}

	private static char[] toCharArray2(String stringVide)
	{
		char[] tabchar = stringVide.toCharArray();
		// Only a one-character input gets an extra XOR with 0x57 before decrypt applies its own
		// key; inputs of any other length pass through as plain character arrays.
		if (tabchar.length == 1)
			tabchar[0] = (char) (tabchar[0] ^ 0x57);
		return tabchar;
	}

	static
	{
		// Runs once when the class is initialized, before any static method can execute, so every
		// index read elsewhere refers to this array; entries are built in order, each through
		// toCharArray2 and then decrypt.
		strings = new String[]{decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),
			decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),
			decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),
			decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),
			decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),
			decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2("")),decrypt(toCharArray2(""))};
	}

}
