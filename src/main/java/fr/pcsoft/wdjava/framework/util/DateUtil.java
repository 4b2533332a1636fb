package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDDateHeure;
import fr.pcsoft.wdjava.framework.WDDuree;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.text.StringCharacterIterator;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Utilitaire pour le traitement de données Date
 *
 */
public class DateUtil {

	public static final byte LUNDI    = 1;
	public static final byte MARDI    = 2;
	public static final byte MERCREDI = 3;
	public static final byte JEUDI    = 4;
	public static final byte VENDREDI = 5;
	public static final byte SAMEDI   = 6;
	public static final byte DIMANCHE = 7;
	public static final byte JANVIER  = 1;
	public static final byte FEVRIER  = 2;
	public static final byte MARS     = 3;
	public static final byte AVRIL    = 4;
	public static final byte MAI      = 5;
	public static final byte JUIN     = 6;
	public static final byte JUILLET  = 7;
	public static final byte AOUT     = 8;
	public static final byte SEPTEMBRE= 9;
	public static final byte OCTOBRE  =10;
	public static final byte NOVEMBRE =11;
	public static final byte DECEMBRE =12;

	public static final int NB_JOUR_SEMAINE = 7;

	/** Format par defaut d'une date */
	public static String ms_strDateDefaut = null;

	/** Format par defaut d'une heure */
	public static String ms_strHeureDefaut = null;

	private static String strings[] = {decodeString(toCharArray("")), //$NON-NLS$0$ //0
			decodeString(toCharArray("")), //$NON-NLS$0$ //1
			decodeString(toCharArray("")), //$NON-NLS$0$ //2
			decodeString(toCharArray("")), //$NON-NLS$0$ //3
			decodeString(toCharArray("")), //$NON-NLS$0$ //4
			decodeString(toCharArray("")), //$NON-NLS$0$ //5
			decodeString(toCharArray("")), //$NON-NLS$0$ //6
			decodeString(toCharArray("")), //$NON-NLS$0$ //7
			decodeString(toCharArray("")), //$NON-NLS$0$ //8
			decodeString(toCharArray("")), //$NON-NLS$0$ //9
			decodeString(toCharArray("")), //$NON-NLS$0$ //10
			decodeString(toCharArray("")), //$NON-NLS$0$ //11
			decodeString(toCharArray("")), //$NON-NLS$0$ //12
			decodeString(toCharArray("")), //$NON-NLS$0$ //13
			decodeString(toCharArray("")), //$NON-NLS$0$ //14
			decodeString(toCharArray("")), //$NON-NLS$0$ //15
			decodeString(toCharArray("")), //$NON-NLS$0$ //16
			decodeString(toCharArray("")), //$NON-NLS$0$ //17
			decodeString(toCharArray("")), //$NON-NLS$0$ //18
			decodeString(toCharArray("")), //$NON-NLS$0$ //19
			decodeString(toCharArray("")), //$NON-NLS$0$ //20
			decodeString(toCharArray("")), //$NON-NLS$0$ //21
			decodeString(toCharArray("")), //$NON-NLS$0$ //22
			decodeString(toCharArray("")), //$NON-NLS$0$ //23
			decodeString(toCharArray("")), //$NON-NLS$0$ //24
			decodeString(toCharArray("")), //$NON-NLS$0$ //25
			decodeString(toCharArray("")), //$NON-NLS$0$ //26
			decodeString(toCharArray("")), //$NON-NLS$0$ //27
			decodeString(toCharArray("")), //$NON-NLS$0$ //28
			decodeString(toCharArray("")), //$NON-NLS$0$ //29
			decodeString(toCharArray("")), //$NON-NLS$0$ //30
			decodeString(toCharArray("")), //$NON-NLS$0$ //31
			decodeString(toCharArray("")), //$NON-NLS$0$ //32
			decodeString(toCharArray("")), //$NON-NLS$0$ //33
			decodeString(toCharArray("")), //$NON-NLS$0$ //34
			decodeString(toCharArray("")), //$NON-NLS$0$ //35
			decodeString(toCharArray("")), //$NON-NLS$0$ //36
			decodeString(toCharArray("")), //$NON-NLS$0$ //37
			decodeString(toCharArray("")), //$NON-NLS$0$ //38
			decodeString(toCharArray("")), //$NON-NLS$0$ //39
			decodeString(toCharArray("")), //$NON-NLS$0$ //40
		} ;

	public final static int getDaysBetween( WDDate date1, WDDate date2 ) {
		return date2.getInt() - date1.getInt();
	}
	public static int getHoursBetween( WDHeure tempsDeb, WDHeure tempsFin )
	{
		return tempsFin.getValeur().getInt()-tempsDeb.getValeur().getInt();
	}

	/**
	 * Transfome un horaire UTC dans le fuseau horaire du device
	 */
	public final static long toLocalTime(long nTime)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(nTime);
		return nTime+cal.get(Calendar.DST_OFFSET)+cal.get(Calendar.ZONE_OFFSET);
	}

	/**
	 * Retourne la date courante sous la forme d'une chaine
	 */
	public final static String getCurrentDate() {
		return Converter.formatDate(new Date());
	}

	/**
	 * Calcul la date de Pâques pour une année donnée (selon le calendrier grégorien)
	 * 
	 * @param nAnnee Année pour laquelle on souhaite connaitre la date de Pâques
	 * @return La date de Pâques pour l'année au format "YYYYMMDD" ou une chaine vide si l'année est incorrecte
	 */
	public static String getEasterDate( int nAnnee ) {
		final StringBuffer result;
		short [] nEasterDate;

		nEasterDate= computeEaster(nAnnee);
		if(nEasterDate== null) {
			result = new StringBuffer(""); //$NON-NLS$0$
		} else {
			result = new StringBuffer(8).append(nEasterDate[0]).append(Converter.padWithZeros(nEasterDate[1], 2)).append(Converter.padWithZeros(nEasterDate[2], 2));
		}
		return result.toString();
	}

	/**
	 * Transforme la date dans le format souhaité.<br>
	 * <ol>
	 * <li>Jour : JJJJ - DDDD (en lettres), JJJ - DDD (sur 3 lettres), JJ - DD (sur 2 chiffres), J - D</li>
	 * <li>Mois : en lettres, sur 3 lettres, sur 2 chiffres ou sur 1 chiffre</li>
	 * <li>Année : AAAA - AA ou	YYYY - YY</li>
	 * </ol>
	 * @param poDate	date à formater
	 * @param pstrFormat	Format souhaité (en littéral)
	 * @return Date sous forme chaine au format souhaité
	 */
	public final static String formatDate( final WDDate poDate, String pstrFormat )
	{
		final char[] aChars= new char[4];
		poDate.verifDate(true);
		final StringBuffer result = new StringBuffer(""); //$NON-NLS$0$

		if(pstrFormat.equals(strings[11])) //$NON-NLS$0$
		{
			pstrFormat= WDProjet.getInstance().getFormatMasqueDate();
		}
		String strFormat= pstrFormat.toUpperCase();
		int nCurrentPos= 0;
		final int nFormatLen= pstrFormat.length();
		char cCurrentChar;
		while(nCurrentPos< nFormatLen) {
			cCurrentChar= strFormat.charAt(nCurrentPos);
			switch(cCurrentChar) {
				case 'A' :
				case 'Y' :
					// Année
					Arrays.fill(aChars, cCurrentChar);
					if( strFormat.indexOf(new String(aChars,0,4),nCurrentPos)==nCurrentPos) {
						// Année sur 4 chiffres
						result.append(poDate.getChaineAnnee());
						nCurrentPos+= 4;
					} else if( strFormat.indexOf(new String(aChars, 0,2),nCurrentPos)==nCurrentPos) {
						// Année sur 2 chiffres
						result.append(poDate.getChaineAnnee().substring(2,4));
						nCurrentPos+= 2;
					} else {
						result.append(pstrFormat.charAt(nCurrentPos));
						nCurrentPos++;
					}
					break;
				case 'D' : // English Day
				case 'J' : // French Day
					// Jour
					Arrays.fill(aChars, cCurrentChar);
					if( strFormat.indexOf(new String(aChars,0,4),nCurrentPos)==nCurrentPos) {
						// Jour en lettre
						result.append(poDate.getJourEnLettre());
						nCurrentPos+= 4;
					} else if(strFormat.indexOf(new String(aChars,0,3),nCurrentPos)==nCurrentPos) {
						// Jour sur 3 lettres
						result.append(poDate.getJourEnLettreSur3());
						nCurrentPos+= 3;
					} else if( strFormat.indexOf(new String(aChars,0,2),nCurrentPos)==nCurrentPos) {
						// Jour sur 2 chiffres
						result.append(poDate.getChaineJour());
						nCurrentPos+= 2;
					} else if(strFormat.indexOf(new String(aChars,0,1),nCurrentPos)==nCurrentPos) {
						// Jour sur 1 chiffre
						result.append(poDate._getJour());
						nCurrentPos++;
					} else {
						result.append(pstrFormat.charAt(nCurrentPos));
						nCurrentPos++;
					}
					break;
				case 'M' :
					// Mois
					if( strFormat.indexOf(strings[15],nCurrentPos)==nCurrentPos) { // Mois en lettres
						result.append( poDate.getMoisEnLettre());
						nCurrentPos+= 4;
					} else if(strFormat.indexOf(strings[16],nCurrentPos)==nCurrentPos) { // Mois sur 3 lettres
						result.append( poDate.getMoisEnLettreSur3());
						nCurrentPos+= 3;
					}  else if( strFormat.indexOf(strings[8],nCurrentPos)==nCurrentPos) { // Mois sur 2 chiffres
						result.append( poDate.getChaineMois());
						nCurrentPos+= 2;
					}  else if(pstrFormat.indexOf("",nCurrentPos)==nCurrentPos) { // Mois sur 1 chiffre
						result.append( poDate._getMois());
						nCurrentPos++;
					} else {
						result.append(pstrFormat.charAt(nCurrentPos));
						nCurrentPos++;
					}
					break;
				default :
					// Tout autre caractère
					result.append(pstrFormat.charAt(nCurrentPos));
					nCurrentPos++;
					break;
			}
		}

		return result.toString();
	}

	/**
	 * Retourne une chaine qui représente la durée entre deux dates/heures<br>
	 * <i>(dateheure fin)-(dateheure début) = durée</i>
	 * @param DateHeureDeb	date de départ
	 * @param DateHeureFin	date de fin
	 * @return Une durée au format signe, jours sur 7 chiffres puis 'HHMMSSCC'
	 */
	public static String getDurationBetween( WDDateHeure DateHeureDeb, WDDateHeure DateHeureFin ) {
		final long lMillisecondes= DateHeureFin.getNbMillisecondesDepuisOrigine() - DateHeureDeb.getNbMillisecondesDepuisOrigine();

		final WDDuree objDuree = new WDDuree(lMillisecondes);

		final StringBuffer strResult = new StringBuffer(16);
		int nSign= 1;
		if(objDuree.isDureeNegative()) {
			nSign= -1;
			strResult.append('-');
		} else {
			strResult.append('+');
		}

		strResult.append(Converter.padWithZeros(nSign*objDuree._getJour(), 7)).
			append(Converter.padWithZeros(nSign*objDuree._getHeure(), 2)).
			append(Converter.padWithZeros(nSign*objDuree._getMinute(), 2)).
			append(Converter.padWithZeros(nSign*objDuree._getSeconde(), 2)).
		append(Converter.padWithZeros(nSign*objDuree._getCentiemeSeconde(), 2));
		return strResult.toString();
	}

	/**
	 * Fonction de formatage d'une durée<br>
	 * <ol>
	 * <li><b>+</b> signe moins si la durée est négative</li>
	 * <li><b>J</b> Jour</li>
	 * <li>Heure, Minute et Seconde sur 2 chiffres</li>
	 * <li>MilliSeconde sur 3 chiffres, CentiemeSeconde sur 2 chiffres ou Dixieme de Seconde</li>
	 * </ol>
	 * @param pstrFormat	Format souhaité (en littéral)
	 * @return Durée sous forme chaine au format souhaité
	 */
	public final static String formatDuree( WDDuree duree, String pstrFormat ) {
		final StringBuffer result = new StringBuffer("");  	 //$NON-NLS$0$
		final int nSign;
		int nCurIndex;
		char cCurChar;
		if(duree.isDureeNegative()) {
			nSign= -1;
		} else {
			nSign= 1;
		}

		final StringCharacterIterator scIter = new StringCharacterIterator(pstrFormat);
		cCurChar = scIter.first();

		nCurIndex = scIter.getIndex();
		while(nCurIndex < scIter.getEndIndex()) {

			switch( cCurChar ) {
				case '+' :
					if(nSign< 0) {
						result.append('-');
					}
					cCurChar = scIter.next();
					break;
				case 'H' :
					if(pstrFormat.indexOf(strings[7],nCurIndex)==nCurIndex) {
						result.append(Converter.padWithZeros(nSign*duree._getHeure(),2));
						nCurIndex+= 2;
						cCurChar = scIter.setIndex(nCurIndex);
					} else {
						result.append(cCurChar);
						cCurChar = scIter.next();
					}
					break;
				case 'J' :
					result.append(nSign*duree._getJour());
					cCurChar = scIter.next();
					break;
				case 'M' :
					if(pstrFormat.indexOf(strings[8], nCurIndex)==nCurIndex) {
						result.append(Converter.padWithZeros(nSign*duree._getMinute(),2));
						nCurIndex+= 2;
						cCurChar = scIter.setIndex(nCurIndex);
					} else {
						result.append(cCurChar);
						cCurChar = scIter.next();
					}
					break;
				case 'L' :
					if(pstrFormat.indexOf(strings[40],nCurIndex)==nCurIndex) {
						result.append(Converter.padWithZeros(nSign*duree._getMilliSeconde(),3));
						nCurIndex+= 3;
						cCurChar = scIter.setIndex(nCurIndex);
					} else if(pstrFormat.indexOf(strings[39],nCurIndex)==nCurIndex) {
						result.append(Converter.padWithZeros(nSign*duree._getCentiemeSeconde(),2));
						nCurIndex+= 2;
						cCurChar = scIter.setIndex(nCurIndex);
					} else {
						result.append(String.valueOf(nSign*duree._getDixiemeSeconde()));
						cCurChar = scIter.next();
					}
					break;
				case 'S' :
					if(pstrFormat.indexOf(strings[14], nCurIndex)==nCurIndex) {
						result.append(Converter.padWithZeros(nSign*duree._getSeconde(),2));
						nCurIndex+= 2;
						cCurChar = scIter.setIndex(nCurIndex);
					} else {
						result.append(cCurChar);
						cCurChar = scIter.next();
					}
					break;
				default :
					// Tout autre caractère : on recopie tout
					result.append(cCurChar);
					cCurChar = scIter.next();
					break;
			}
			nCurIndex = scIter.getIndex();
		}

		return result.toString();

	}


	/**
	 * Formate l'heure
	 * @param pstrFormat	format de données à préciser
	 * @return l'heure formatée (heure, minutes, secondes, millisecondes sur 2 chiffres au plus, format 12h éventuel),
	 * chaine vide si le format est vide
	 */
	public final static String formatHeure( WDHeure pheure, String pstrFormat ) {
		String result= ""; //$NON-NLS$0$
		int nNbMilliSecondes;

		nNbMilliSecondes= Math.min(pheure.getChaineMilliseconde().length(),2);

		if(pstrFormat != null && !pstrFormat.equals("")) { //$NON-NLS$0$
			if(pstrFormat.equals(strings[11])) {
				pstrFormat= WDProjet.getInstance().getFormatMasqueHeure();
			}
			int nHeure = pheure._getHeure();
			String strLib = strings[13];
			if(pstrFormat.toUpperCase().indexOf( strings[10]) >= 0 ) { //$NON-NLS$0$
				// Format 12h

				if(nHeure >= 12)
				{ 	// Apres-midi
					strLib = strings[9];
					if (nHeure > 12)
					{	// Pas 12.. on passe en format 12h
						nHeure -= 12;
					}
				}
				else if (nHeure == 0)
				{
					nHeure = 12;
				}
				pstrFormat= ChaineUtil.replaceAll(pstrFormat, strings[10], strLib, true);
			}
			result = ChaineUtil.replaceAll(pstrFormat, strings[7],Converter.padWithZeros(nHeure,2),true);
			result = ChaineUtil.replaceAll(result, strings[8],pheure.getChaineMinute(),true);
			result = ChaineUtil.replaceAll(result, strings[14], pheure.getChaineSeconde(),true);
			result = ChaineUtil.replaceAll(result, strings[12], pheure.getChaineMilliseconde().substring(0,nNbMilliSecondes),true);
			return result;
		}
		return result;
	}

	/**
	 * Fonction qui retourne une partie d'une chaine<br>
	 * Elle retourne la partie de strData située à la position de la dernière occurrence de strLeft dans strInput<br>
	 * Pour certains masques, la partie est complétée par un préfixe choisi selon sa valeur (jusqu'à 50 ou au-delà)
	 * @param strData     définition des données
	 * @param strInput    Chaine à scanner
	 * @param strLeft     partie recherchée dans strInput
	 * @return partie demandée
	 */
	public final static String getLastSegment( String strData, String strInput, String strLeft )
	{
		String strTemp;
		String strRet="";		//$NON-NLS$0$
		int nTemp;

		nTemp=strInput.lastIndexOf(strLeft);
		if (nTemp!=-1)
		{
			strTemp="";				//$NON-NLS$0$
			if (nTemp<strData.length())
				if ((nTemp+strLeft.length())<strData.length())
					strTemp=strData.substring(nTemp,nTemp+strLeft.length());
				else
					strTemp=strData.substring(nTemp,strData.length());
			if ((strLeft.compareTo(strings[19]) == 0)||
				(strLeft.compareTo(strings[18]) == 0))
			{
				int n = Converter.parseIntLenient(strTemp);
				if(n<=50)
					strTemp =strings[17]+strTemp;
				else
					strTemp =strings[20]+ strTemp;
			}
			strRet=strTemp;
		}
		return strRet;
	}

	/**
	 * Fonction qui vérifie si une chaine est au format date "YYYYMMDD"
	 * 
	 * @param poDate Date à tester (format YYYYMMDD)
	 * @return boolean Vrai si la chaine est au format date et Faux dans le cas contraire
	 */
	public final static boolean isValidDateString( final WDDate poDate )
	{
		return poDate.getString().length()==8 ? poDate.estValide() : false;
	}

	/**
	 * Permet de vérifier si la valeur passée est une chaine de formatage de date
	 * @param valeur chaine à vérifier
	 * @return boolean vraie si chaine de formatage de date
	 */
	public final static boolean isDateMask( final String valeur )
	{
		return ((valeur.lastIndexOf(strings[22])!=-1)
		||valeur.matches(strings[25])
		||(valeur.lastIndexOf(strings[24])!=-1)
		||valeur.matches(strings[26])
		)&&valeur.indexOf(strings[8])!=-1
		&&((valeur.indexOf(strings[23])!=-1)
		||valeur.indexOf(strings[21])!=-1);
	}

	/**
	 * Transforme l'heure local en heure UTC
	 */
	public final static long toUtcTime(long nLocalTime)
	{
		final Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(nLocalTime);
		return (nLocalTime-(cal.get(Calendar.DST_OFFSET)+cal.get(Calendar.ZONE_OFFSET)));
	}

	/**
	 * Retourne la date courante sous la forme d'une chaine (8 premiers caractères)
	 */
	public final static String getCurrentDateCompact() {
		return Converter.formatDateCompact(new Date()).substring(0, 8);
	}

	/**
	 * Calcul la difference entre la date de fin et la date de debut
	 * & est retourné sour la forme AAAAMMJJ
	 * @param date_debut date de depart
	 * @param date_fin date de fin
	 * @return Une date sous la forme YYYYMMJJ
	 */
	public final static String getDateDifference( WDDate date_debut, WDDate date_fin )
	{
		String result = ""; //$NON-NLS$0$
		if(!date_debut.estValide() || !date_fin.estValide()) return result;
		if(date_fin.opInf(date_debut)) return result;

		int year_result = date_fin._getAnnee() - date_debut._getAnnee();
		int month_result = 0;
		int day_result = 0;
		if(date_fin._getMois() >= date_debut._getMois())
			month_result = date_fin._getMois() - date_debut._getMois();
		else {
			year_result--;
			month_result = 12 - date_debut._getMois() + date_fin._getMois();
		}

		if(date_fin._getJour() >= date_debut._getJour())
			day_result = date_fin._getJour() - date_debut._getJour();
		else {
			int mois = date_fin._getMois()-1;
			if(mois==0) mois = 12;
			//on ajoute le nombre de jour du mois précédant celui de la date de fin aux jours passés dans le mois de la date de fin
			final int[] month_lengths = MONTH_LENGTHS.clone();
			if(date_fin.isBissextile()) month_lengths[1] = 29;
			day_result = month_lengths[mois-1] - date_debut._getJour() + date_fin._getJour();
			if(month_result!=0)
				month_result--;
			else {
				year_result--;
				month_result=11;
			}
		}

		if(year_result>9999 || month_result>=12 || day_result>=31)
			return result;
		final StringBuffer strTmp = new StringBuffer(8);
		strTmp.append(Converter.padWithZeros(year_result, 4)).
			append(Converter.padWithZeros(month_result, 2)).
			append(Converter.padWithZeros(day_result, 2));
		return strTmp.toString();
	}
	private static final int[] MONTH_LENGTHS = {};

	/**
	 * Calcul la date de Pâques pour une année donnée (selon le calendrier grégorien)
	 * @param nAnnee Année pour laquelle on souhaite connaitre la date de Pâques
	 * @return un tableau {année, mois, jour} ou null si l'année est incorrecte
	 */
	private static short[] computeEaster( int nAnnee ) {
		if (nAnnee <=1583 || nAnnee >9999)
			return null;

		// Algorithme :
		final int nNombreOr = nAnnee%19 + 1;
		final int nSiecle = nAnnee/100 + 1;
		final int nCorrectionSolaire = nSiecle*3/4 - 12;
		final int nCorrectionLunaire = (nSiecle*8 + 5)/25 - 5;
		final int nDimanche = nAnnee*5/4 - nCorrectionSolaire - 10;
		final int nEpacte = (nCorrectionLunaire + (nNombreOr*11 + 20) - nCorrectionSolaire)%30;

		// Pleine lune pascale
		int nPleineLune = 44 - ((nEpacte==25 && nNombreOr>11) || nEpacte==24 ? nEpacte+1 : nEpacte);
		if (nPleineLune < 21)
			nPleineLune += 30;

		// Dimanche suivant la pleine lune, compté depuis le 1er mars
		int nJour = nPleineLune + 7 - (nPleineLune + nDimanche)%7;
		final int nMois;
		if (nJour > 31)
		{
			nMois = 4;
			nJour -= 31;
		}
		else
		{
			nMois = 3;
		}
		return new short[]{(short)nAnnee, (short)nMois, (short)nJour};
	}

	public final static String getMonthName( int nMois ) {
		final String strMoisAnnee = WDProjet.getInstance().getMoisAnnee();
		final String[] moisField = strMoisAnnee != null ? ChaineUtil.split(strMoisAnnee) : null;

		switch ( nMois )
		{
		case 1 : return moisField!=null && moisField.length>=1 ? moisField[0] : WDMSG.formatAltMessage(strings[29]);
		case 2 : return moisField!=null && moisField.length>=2 ? moisField[1] : WDMSG.formatAltMessage(strings[30]);
		case 3 : return moisField!=null && moisField.length>=3 ? moisField[2] : WDMSG.formatAltMessage(strings[34]);
		case 4 : return moisField!=null && moisField.length>=4 ? moisField[3] : WDMSG.formatAltMessage(strings[31]);
		case 5 : return moisField!=null && moisField.length>=5 ? moisField[4] : WDMSG.formatAltMessage(strings[37]);
		case 6 : return moisField!=null && moisField.length>=6 ? moisField[5] : WDMSG.formatAltMessage(strings[32]);
		case 7 : return moisField!=null && moisField.length>=7 ? moisField[6] : WDMSG.formatAltMessage(strings[27]);
		case 8 : return moisField!=null && moisField.length>=8 ? moisField[7] : WDMSG.formatAltMessage(strings[38]);
		case 9 : return moisField!=null && moisField.length>=9 ? moisField[8] : WDMSG.formatAltMessage(strings[28]);
		case 10 : return moisField!=null && moisField.length>=10 ? moisField[9] : WDMSG.formatAltMessage(strings[36]);
		case 11 : return moisField!=null && moisField.length>=11 ? moisField[10] : WDMSG.formatAltMessage(strings[35]);
		default : return moisField!=null && moisField.length>=12 ? moisField[11] : WDMSG.formatAltMessage(strings[33]);
		}
	}

	public final static String getMonthShortName( int nMois ) {
		String shortName = getMonthName(nMois);
		if((WDProjet.getInstance().getLangueCourante() == 5) &&
			((nMois == 6) ||
			 (nMois == 7)))
		{
			// Pour la langue 5, juin et juillet sont tronqués à 4 caractères
			if (shortName.length()>4) shortName = shortName.substring(0, 4)+""; //$NON-NLS$0$
		} else {
			if (shortName.length()>3) shortName = shortName.substring(0, 3)+""; //$NON-NLS$0$
		}
		return shortName;
	}

	public final static String getDayName( final int nJour )
	{
		final String strJourSemaine = WDProjet.getInstance().getJourSemaine();
		final String[] jourField= strJourSemaine != null ? ChaineUtil.split(strJourSemaine) : null;

		switch(nJour)
		{
			case 1 : return jourField!=null && jourField.length>=1 ? jourField[0] : WDMSG.formatAltMessage(strings[2]);
			case 2 : return jourField!=null && jourField.length>=2 ? jourField[1] : WDMSG.formatAltMessage(strings[6]);
			case 3 : return jourField!=null && jourField.length>=3 ? jourField[2] : WDMSG.formatAltMessage(strings[1]);
			case 4 : return jourField!=null && jourField.length>=4 ? jourField[3] : WDMSG.formatAltMessage(strings[3]);
			case 5 : return jourField!=null && jourField.length>=5 ? jourField[4] : WDMSG.formatAltMessage(strings[4]);
			case 6 : return jourField!=null && jourField.length>=6 ? jourField[5] : WDMSG.formatAltMessage(strings[5]);
			case 7 : return jourField!=null && jourField.length>=7 ? jourField[6] : WDMSG.formatAltMessage(strings[0]);
		}
		return ""; //$NON-NLS$0$
	}

	public final static String getDayShortName( final int nJour )  {
		String shortName = getDayName(nJour);
		if (shortName.length()>3) shortName = shortName.substring(0, 3)+""; //$NON-NLS$0$
		return shortName;
	}

	public final static String getDayInitial( final int nJour )  {
		String initial = getDayName(nJour);
		if (initial.length()>1) initial = initial.substring(0, 1);
		return initial;
	}

	public final static int toCalendarDayOfWeek( final int nDayOfWeek )  {
		switch(nDayOfWeek) {
			case LUNDI : return Calendar.MONDAY;
			case MARDI : return Calendar.TUESDAY;
			case MERCREDI : return Calendar.WEDNESDAY;
			case JEUDI : return Calendar.THURSDAY;
			case VENDREDI : return Calendar.FRIDAY;
			case SAMEDI : return Calendar.SATURDAY;
			case DIMANCHE : return Calendar.SUNDAY;
		}
		return Calendar.SUNDAY;
	}

	public final static byte fromCalendarDayOfWeek( final int nDayOfWeek )  {
		switch(nDayOfWeek) {
			case Calendar.MONDAY 	: return LUNDI;
			case Calendar.TUESDAY 	: return MARDI;
			case Calendar.WEDNESDAY 	: return MERCREDI;
			case Calendar.THURSDAY 	: return JEUDI;
			case Calendar.FRIDAY 		: return VENDREDI;
			case Calendar.SATURDAY 	: return SAMEDI;
			case Calendar.SUNDAY 	: return DIMANCHE;
		}
		return DIMANCHE;
	}

	public static final int decrement( final int nValue ) {
		return nValue-1;
	}

	public static final int increment( final int nValue ) {
		return nValue+1;
	}
	static short[] computeEasterParts(int year) {
		return computeEaster(year);
	}

	private static String decodeString(char[] string) {
		int length = string.length;
		char currentChar;
		int index = 0;
		for ( ; length > index ; ++index ) {
			currentChar = string[index];
			switch(index%5) {
				case 0 :
					currentChar ^= 9;
					break;
				case 1 :
					currentChar ^= 34;
					break;
				case 2 :
					currentChar ^= 80;
					break;
				case 3 :
					currentChar ^= 93;
					break;
				default :
					currentChar ^= 105;
					break;
			}
			string[index] = currentChar;
		}
		return new String(string).intern();
	}
	private static char[] toCharArray(String v) {
		char tab[] = v.toCharArray();
		if(tab.length == 1) tab[0]^=105;
		return tab;
	}
}
