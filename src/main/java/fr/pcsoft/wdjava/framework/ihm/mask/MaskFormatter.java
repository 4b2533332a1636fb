/*
 * Validates and reshapes text typed into a SaisieTexteControl according to an integer mask code.
 * setMode first clears every setting, then fills in what the chosen code needs: a typing pattern,
 * a check pattern, a typing filter, a replacement filter, a length cap and an error message.
 * format takes one of two paths. With remplacement it runs the replacement filter. Otherwise it
 * filters the new token, splices it into the displayed text at the cursor, caps the result at
 * maxLength, and returns BAD_FORMAT when the whole text fails the typing pattern. isValidInput and
 * isValidFormat test complete values against the two patterns, and the static positions array
 * carries selection bounds out through getSelectionStart and getSelectionEnd.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.regex.Pattern;

public class MaskFormatter implements MaskInputHandler {
	/**
	 * Mask codes accepted by the constructors and setMode; the numbers do not follow declaration
	 * order, so go by each constant's value rather than its place in the list.
	 */
	public static final int MASQUE_VIDE                                = 0;
	public static final int MASQUE_DEBUT_MAJUSCULE                     = 1;
	public static final int MASQUE_MAJUSCULE                           = 2;
	public static final int MASQUE_MINUSCULE                           = 3;
	public static final int MASQUE_LETTRE                              = 4;
	public static final int MASQUE_CHIFFRE                             = 5;
	public static final int MASQUE_LETTRE_CHIFFRE                      = 6;
	public static final int MASQUE_LETTRE_MAJUSCULE                     = 7;
	public static final int MASQUE_LETTRE_CHIFFRE_MAJUSCULE            = 8;
	public static final int MASQUE_TELEPHONE                           = 9;
	public static final int MASQUE_NOM_FICHIER                         = 10;
	public static final int MASQUE_INSEE                               = 11;
	public static final int MASQUE_INSEE_CLE                           = 12;
	public static final int MASQUE_LETTRE_LETTRE_CHIFFRE               = 13;
	public static final int MASQUE_LETTRE_MAJUSCULE_CHIFFRE            = 14;
	public static final int MASQUE_NOMBRE                              = 15;
	public static final int MASQUE_NOM_FICHIER_SANS_CHEMIN             = 16;
	public static final int MASQUE_MAIL                                = 17;
	public static final int MASQUE_MAJUSCULE_SANS_ACCENT               = 18;
	public static final int MASQUE_PATRONYME                           = 19;
	public static final int MASQUE_PATRONYME_MAJUSCULE                 = 20;
	public static final int MASQUE_TELEPHONE_FR                        = 21;
	public static final int MASQUE_ADRESSE_IP                          = 22;
	public static final int MASQUE_ADRESSE_IP_V6                       = 23;
	/**
	 * Declared among the address codes but numbered 27 and 63; setMode handles both by value, and
	 * 63 is the highest code it accepts.
	 */
	public static final int MASQUE_ADRESSE_EMAIL_RFC2822               = 27;
	public static final int MASQUE_ADRESSE_EMAIL_RFC2822_MULT          = 63;
	public static final int MASQUE_NUM_SIREN                           = 24;
	public static final int MASQUE_NUM_SIRET                           = 25;
	public static final int MASQUE_ADRESSE_MAC                         = 26;
	public static final int MASQUE_NOMBRE_ROMAIN                       = 28;
	public static final int MASQUE_CODE_POSTAL_FR                      = 29;

	public static final int MASQUE_COMPTE_BANCAIRE                     = 30;
	public static final int MASQUE_CARTE_VISA                          = 31;
	public static final int MASQUE_CARTE_AM_EXP                        = 32;
	public static final int MASQUE_NUM_SECU_UK                         = 33;
	public static final int MASQUE_NUM_SECU_US                         = 34;
	public static final int MASQUE_NUM_SECU_CANADA                     = 35;
	public static final int MASQUE_NUM_SECU_AUSTRALIE                  = 36;
	public static final int MASQUE_NUM_SECU_BELGIQUE                   = 37;
	public static final int MASQUE_NUM_SECU_ESPAGNE                    = 38;
	public static final int MASQUE_NUM_SECU_GRECE                      = 39;
	public static final int MASQUE_NUM_SECU_ITALIE                     = 40;
	public static final int MASQUE_NUM_SECU_PAYS_BAS                   = 41;
	public static final int MASQUE_NUM_SECU_SINGAPOUR                 = 42;
	public static final int MASQUE_NUM_SECU_BRESIL                     = 43;

	public static final int MASQUE_ISBN_10                             = 44;	          
	public static final int MASQUE_CODE_POSTAL_ALL                     = 45;                       
	public static final int MASQUE_CODE_POSTAL_AUT                     = 46;
	public static final int MASQUE_CODE_POSTAL_AUS                     = 47;
	public static final int MASQUE_CODE_POSTAL_BEL                     = 48;
	public static final int MASQUE_CODE_POSTAL_CAN                     = 49;
	public static final int MASQUE_CODE_POSTAL_PB                      = 50;
	public static final int MASQUE_CODE_POSTAL_ITA                     = 51;
	public static final int MASQUE_CODE_POSTAL_ESP                     = 52;
	public static final int MASQUE_CODE_POSTAL_UK                      = 53;	                     
	public static final int MASQUE_CODE_POSTAL_US                      = 54;
	public static final int MASQUE_CODE_POSTAL_BRE                     = 55;
	public static final int MASQUE_CODE_POSTAL_GRE                     = 56;
	public static final int MASQUE_CODE_POSTAL_POR                     = 57;
	public static final int MASQUE_CODE_POSTAL_SING                    = 58;
	public static final int MASQUE_CODE_POSTAL_SUI                     = 59;
	public static final int MASQUE_ISBN_13                             = 60;
	public static final int MASQUE_RIB                                 = 61;
	public static final int MASQUE_MAIL_MULTIPLE                       = 62;
	/**
	 * Exclusive upper bound checked by setMode: any code at or above it, or below MASQUE_VIDE, is
	 * replaced by MASQUE_VIDE.
	 */
	public static final int MASQUE_UNDEF                               = 64;                       

	private static final char dot = 0x2e;
	private static final String nonFormatted = decodeString(toCharBuffer(""));
	/**
	 * Returned by format in place of the filtered token when the spliced text fails the typing
	 * pattern, so a caller can recognise a rejected keystroke by comparing with this value.
	 */
	public static final String BAD_FORMAT = decodeString(toCharBuffer(""));         					
	/**
	 * Typing pattern source for MASQUE_COMPTE_BANCAIRE; it is the only mode whose typing pattern
	 * does not come from the strings table or buildPattern.
	 */
	private static final String digitsPattern = decodeString(toCharBuffer("")); 
	private static final String letterPattern = decodeString(toCharBuffer(""));
	private static final String emptyPattern  = decodeString(toCharBuffer(""));

	private static final String leftPattern       = decodeString(toCharBuffer(""));
	private static final String rightPattern      = decodeString(toCharBuffer(""));
	private static final String separatorPattern = decodeString(toCharBuffer(""));

	/**
	 * Pattern sources and WDMSG.e arguments, read by index in setMode and buildPattern; many modes
	 * share entries, e.g. strings[27] and strings[73] serve four postal-code modes.
	 */
	private static String[] strings = new String[] {
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), decodeString(toCharBuffer("")), 
		decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))
	};
	/**
	 * Selection start and end. The field is static, so every MaskFormatter shares one pair; format
	 * sets both to -1 on each call, and getPositions hands out the array itself so it can be
	 * written.
	 */
	private static int[] positions = new int[] { -1, -1 };

	/**
	 * Current mask code; setMode is its only writer and keeps it within MASQUE_VIDE to 63, and
	 * reset leaves it as it is.
	 */
	private int mode = MASQUE_VIDE;
	/**
	 * Typing pattern: format requires the whole spliced text to match it, and isValidInput tests
	 * against it; when it is null, both checks are skipped.
	 */
	private Pattern pattern = null;
	/**
	 * Filter applied to each new token on the typing path; null means the token is used as typed.
	 */
	private TextFilter formatter = null;
	/**
	 * Pattern for complete values, read only by isValidFormat.
	 */
	private Pattern checkPattern = null;
	/**
	 * Filter for the replacement path through applyPostFormatter; some modes reuse the typing
	 * filter instance here, others leave it null so replacement text comes back untouched.
	 */
	private TextFilter activeFormatter = null;
	/**
	 * Cap applied to the spliced text before matching; -1 means no cap, and Integer.MAX_VALUE also
	 * never cuts because no String length exceeds it.
	 */
	private int maxLength = -1;
	/**
	 * Message for the current mode; setMode resets it to an empty string, while reset sets it to
	 * null.
	 */
	private String errorMessage = "";
	/**
	 * Text as it was before the replacement filter ran; format clears it on every call, and only
	 * applyPostFormatter fills it.
	 */
	private String lastInput = null;

	/**
	 * With MASQUE_VIDE no pattern or filter is set, so both paths of format return the given text
	 * unchanged.
	 */
	public MaskFormatter() {
		this(MASQUE_VIDE);
	}

	/**
	 * A code outside the accepted range is turned into MASQUE_VIDE by setMode instead of failing.
	 */
	public MaskFormatter(final int masqueType) {
		setMode(masqueType);
	}

	/**
	 * Identity when the current mode sets no typing filter.
	 */
	private String applyFilter(final String texte,final int positionCurseur,final SaisieTexteControl saisie) {
		return formatter != null ? formatter.filter(texte,positionCurseur,saisie) : texte;
	}

	/**
	 * Builds the source for the RFC 2822 email modes: genereForSaisie picks strings[1] for typing
	 * or strings[0] for checking, and multiple turns that base into base + strings[2] + base +
	 * strings[3], so it appears twice.
	 */
	private static final String buildPattern(final boolean genereForSaisie, final boolean multiple) {
		String pool       = null;
		if (genereForSaisie) {
			final String restr = strings[1];
			pool = multiple ? restr + strings[2] + restr + strings[3] : restr;
		} else {
			final String masq = strings[0];
			pool = multiple ? masq + strings[2] + masq + strings[3] : masq;
		}
		return pool;
	}

	/**
	 * Discards the whole token when its first character is one of the ten listed characters,
	 * returning an empty string. Only the first character is examined, so "é5" gives an empty
	 * string while "5é" comes back as it is; an empty value is returned unchanged.
	 */
	private String rejectAzertyDigitRowKey(final String value) {
		if (value.length() > 0) {
			switch (value.charAt(0)) {
				case '\''                      : { return ""; }
				case '-'                      : { return ""; }
				case 'è'                      : { return ""; }
				case '_'                      : { return ""; }
				case 'é'                      : { return ""; }
				case 'à'                      : { return ""; }
				case '('                      : { return ""; }
				case '\u00E7'                      : { return ""; }
				case '\"'                      : { return ""; }
				case '&'                      : { return ""; }
			}
		}
		return value;
	}

	/**
	 * Each call builds a new instance bound to this formatter; where setMode wants one object on
	 * both paths, it assigns formatter to activeFormatter rather than calling this twice.
	 */
	private final TextFilter createUpperCaseFilter() {
		return new UpperCaseMask(this);
	}

	private final TextFilter createLowerCaseFilter() {
		return new LowerCaseMask(this);
	}

	/**
	 * Plain typing: neither replacement nor paste.
	 */
	@Override
	public String format(final SaisieTexteControl saisie,
			final String texte,
			final int positionCurseur,
			final int longueurNouveauTokenSaisi) {
		return format(saisie,texte,positionCurseur,longueurNouveauTokenSaisi,false,false);
	}

	@Override
	public String format(final SaisieTexteControl saisie,
						 final String texte,
						 final int positionCurseur,
						 final int longueurNouveauTokenSaisi,
						 final boolean remplacement,
						 final boolean collage) {
		// Per-call state is cleared first so getLastInput and the selection getters never report
		// an earlier call; positions is shared by all instances, so this also resets what other
		// instances last wrote.
		lastInput = null;
		positions[0] = -1;
		positions[1] = -1;
		String saisieFiltree = null;
		// Replacement path: only the replacement filter runs, through applyPostFormatter, with no
		// pattern check and no cap, so this branch never substitutes BAD_FORMAT.
		if (remplacement) {
			saisieFiltree = applyPostFormatter(texte,positionCurseur,saisie);
		} else {
			// In MASQUE_CHIFFRE the token is first screened by rejectAzertyDigitRowKey, so a
			// rejected key reaches the filter as an empty token.
			saisieFiltree = applyFilter(mode == MASQUE_CHIFFRE ? rejectAzertyDigitRowKey(texte) : texte,positionCurseur,saisie);
			if (pattern != null) {
				// Splices the filtered token over the displayed text: prefix up to the cursor, the
				// token, then what follows the replaced span. E.g. displayed "1234", cursor 2,
				// span 1, token "9" gives "12"+"9"+"4" = "1294", and with span 0 it gives "12934";
				// positionCurseur plus the span must not exceed the displayed length, or substring
				// throws.
				final String initialText = saisie.getTexteAffiche();
				// The initial capacity is the final length, so the span must not exceed the
				// displayed length plus the token length, or the capacity is negative and the
				// constructor throws.
				final StringBuffer newText = new StringBuffer(initialText.length()-longueurNouveauTokenSaisi+saisieFiltree.length());
				newText.append(initialText.substring(0,positionCurseur))
					.append(saisieFiltree)
					.append(initialText.substring(positionCurseur+longueurNouveauTokenSaisi));
				// The cap only shapes the candidate that is matched; the returned token is not
				// shortened. E.g. maxLength 5 and candidate "123456" test "12345".
				if (maxLength > 0 && maxLength<newText.length()) {
					newText.setLength(maxLength);
				}
				// matches() needs the entire candidate to fit, not just a prefix, so a typing
				// pattern must accept every partial text met while typing, or those keystrokes
				// come back as BAD_FORMAT.
				if (!pattern.matcher(newText.toString()).matches()) {
					saisieFiltree = BAD_FORMAT;
				}
			}
		}
		return saisieFiltree;
	}

	/**
	 * Reads the shared static pair, so the value reflects the last write by any instance, or -1
	 * right after a format call.
	 */
	@Override
	public final int getSelectionEnd() {
		return positions[1];
	}

	@Override
	public final int getSelectionStart() {
		return positions[0];
	}

	/**
	 * Every mode reports the control as editable.
	 */
	@Override
	public boolean isEditable() {
		return true;
	}

	/**
	 * Tests a complete value against checkPattern; modes without one accept any value.
	 */
	public boolean isValidFormat(final String format) {
		return checkPattern != null ? checkPattern.matcher(format).matches() : true;
	}

	/**
	 * Tests a value directly against the typing pattern, without splicing or capping; true when
	 * the mode has no typing pattern.
	 */
	public boolean isValidInput(final String value) {
		return pattern != null ? pattern.matcher(value).matches() : true;
	}

	/**
	 * Drops patterns, filters and stored input but keeps mode and maxLength; getErrorMessage
	 * returns null afterwards, and calling setMode again restores the full configuration.
	 */
	@Override
	public void reset() {
		pattern = null;
		formatter = null;
		checkPattern = null;
		activeFormatter = null;
		errorMessage = null;
		lastInput = null;
	}

	@Override
	public void setText(String texte) {
		
	}
	
	/**
	 * Switches the mask: clamps the code, clears every setting, then sets only what the chosen
	 * case needs, so nothing carries over from the previous mode. Any setting a case omits stays
	 * null, -1 or empty, and patterns are compiled anew on each call.
	 */
	public void setMode(final int masqueType) {
		// E.g. 70 or -3 become MASQUE_VIDE, while 63 is kept as given.
		final int mask              = masqueType >= MASQUE_VIDE && masqueType < MASQUE_UNDEF ? masqueType : MASQUE_VIDE;
		mode = mask;
		pattern = null;
		formatter = null;
		checkPattern = null;
		activeFormatter = null;
		errorMessage = "";
		maxLength = -1;
		switch (mask) {
			// The same filter instance serves typing and replacement, and with no pattern any text
			// is accepted.
			case MASQUE_DEBUT_MAJUSCULE            : {				formatter = new CapitalizeFirstFilter(this);				activeFormatter = formatter;				break;
			}
			// Replacement uses a different filter from typing, and the candidate is capped at 42
			// characters before it is matched.
			case MASQUE_COMPTE_BANCAIRE            : {				pattern = Pattern.compile(digitsPattern);				checkPattern = Pattern.compile(strings[20]);				formatter = new QuadSpaceMask(this);				activeFormatter = new TrimmedReplaceFilter(this);				maxLength = 42;				errorMessage = WDMSG.e(strings[52]);				break;
			}
			// Only a typing pattern and a message; the Integer.MAX_VALUE cap never truncates.
			case MASQUE_MAIL_MULTIPLE              : {				errorMessage = WDMSG.e(strings[26]);				maxLength = Integer.MAX_VALUE;				pattern = Pattern.compile(strings[45]);				break;
			}
			case MASQUE_MAJUSCULE                  : {				formatter = createUpperCaseFilter();				activeFormatter = formatter;				break;
			}
			case MASQUE_MINUSCULE                  : {				formatter = createLowerCaseFilter();				activeFormatter = formatter;				break;
			}
			// MASQUE_LETTRE and MASQUE_LETTRE_MAJUSCULE share strings[10]; the latter adds the
			// upper-case filter on both paths.
			case MASQUE_LETTRE                     : {				pattern = Pattern.compile(strings[10]);				break;
			}
			// This is also the mode in which format screens each token with
			// rejectAzertyDigitRowKey before filtering.
			case MASQUE_CHIFFRE                    : {				pattern = Pattern.compile(strings[38]);				break;
			}
			case MASQUE_LETTRE_CHIFFRE             : {				pattern = Pattern.compile(strings[54]);				break;
			}
			case MASQUE_LETTRE_MAJUSCULE           : {				pattern = Pattern.compile(strings[10]);				formatter = createUpperCaseFilter();				activeFormatter = formatter;				break;
			}
			case MASQUE_LETTRE_CHIFFRE_MAJUSCULE   : {				pattern = Pattern.compile(strings[54]);				formatter = createUpperCaseFilter();				activeFormatter = formatter;				break;
			}
			case MASQUE_TELEPHONE                  : {				pattern = Pattern.compile(strings[65]);				break;
			}
			case MASQUE_NOM_FICHIER                : {				pattern = Pattern.compile(strings[50]);				maxLength = 255;				break;
			}
			// Both INSEE modes use strings[67] and differ only in cap (13 against 15) and message.
			case MASQUE_INSEE                      : {				pattern = Pattern.compile(strings[67]);				errorMessage = WDMSG.e(strings[113]);				maxLength = 13;				break;
			}
			case MASQUE_INSEE_CLE                  : {				pattern = Pattern.compile(strings[67]);				maxLength = 15;				errorMessage = WDMSG.e(strings[35]);				break;
			}
			case MASQUE_LETTRE_LETTRE_CHIFFRE      : {				pattern = Pattern.compile(strings[103]);				break;
			}
			// A typing filter but no replacement filter, so replacement text passes through
			// applyPostFormatter unchanged and lastInput stays null.
			case MASQUE_LETTRE_MAJUSCULE_CHIFFRE   : {				pattern = Pattern.compile(strings[103]);				formatter = createUpperCaseFilter();				break;
			}
			case MASQUE_NOMBRE                     : {				pattern = Pattern.compile(strings[22]);				formatter = new AmpersandFilter(this);				break;
			}
			case MASQUE_NOM_FICHIER_SANS_CHEMIN    : {				pattern = Pattern.compile(strings[12]);
				maxLength = 255;				break;
			}
			case MASQUE_MAIL                       : {				pattern = Pattern.compile(strings[69]);				maxLength = 255;				errorMessage = WDMSG.e(strings[26]);				break;
			}
			// Typing and replacement use two different filter classes here, not one shared
			// instance.
			case MASQUE_MAJUSCULE_SANS_ACCENT      : {				formatter = new UpperCaseFilter(this);				activeFormatter = createUpperCaseFilter();				break;
			}
			case MASQUE_PATRONYME                  : {				pattern = Pattern.compile(strings[63]);				break;
			}
			case MASQUE_PATRONYME_MAJUSCULE        : {				pattern = Pattern.compile(strings[63]);				formatter = createUpperCaseFilter();				break;
			}
			// The replacement filter differs from the typing filter; the spliced text is capped at
			// 14 characters.
			case MASQUE_TELEPHONE_FR               : {				pattern = Pattern.compile(strings[39]);				formatter = new ReplaceCodeFilterThirteen(this);				activeFormatter = new PairDotMask(this);				maxLength = 14;				break;
			}
			// Typing filter plus separate typing and check patterns; with no replacement filter,
			// replaced text is left as is.
			case MASQUE_ADRESSE_IP                 : {				formatter = new DigitSequenceFilter(this);				pattern = Pattern.compile(strings[95]);				checkPattern = Pattern.compile(strings[28]);				errorMessage = WDMSG.e(strings[57]);				maxLength = 15;				break;
			}
			case MASQUE_ADRESSE_IP_V6              : {				pattern = Pattern.compile(strings[121]);				checkPattern = Pattern.compile(strings[37]);				maxLength = 39;				errorMessage = WDMSG.e(strings[88]);				break;
			}
			// MASQUE_NUM_SIREN and MASQUE_NUM_SECU_PAYS_BAS use the same patterns, strings[29] and
			// strings[47], and the same cap of 9; only this case adds filters.
			case MASQUE_NUM_SIREN                  : {				pattern = Pattern.compile(strings[29]);				checkPattern = Pattern.compile(strings[47]);				formatter = new CheckDigitAppendFilter(this);				activeFormatter = new SpaceEveryThreeFilter(this);				maxLength = 9;				errorMessage = WDMSG.e(strings[31]);				break;
			}
			case MASQUE_NUM_SIRET                  : {				pattern = Pattern.compile(strings[53]);				checkPattern = Pattern.compile(strings[42]);				activeFormatter = new DigitGroupMask(this);				formatter = new CheckDigitAppend7Or12Filter(this);				maxLength = 14;				errorMessage = WDMSG.e(strings[74]);				break;
			}
			case MASQUE_ADRESSE_MAC                : {				pattern = Pattern.compile(strings[25]);				checkPattern = Pattern.compile(strings[9]);				maxLength = 17;				errorMessage = WDMSG.e(strings[18]);				activeFormatter = new ReplaceMask(this);				break;
			}
			// Both patterns come from buildPattern, the typing one from strings[1] and the check
			// one from strings[0]; the _MULT case repeats this with multiple set.
			case MASQUE_ADRESSE_EMAIL_RFC2822      : {				formatter = createLowerCaseFilter();				pattern = Pattern.compile(buildPattern(true,false));				checkPattern = Pattern.compile(buildPattern(false,false));				errorMessage = WDMSG.e(strings[24]);				maxLength = Integer.MAX_VALUE;				break;
			}
			case MASQUE_NOMBRE_ROMAIN              : {				pattern = Pattern.compile(strings[13]);				formatter = createUpperCaseFilter();				checkPattern = Pattern.compile(strings[59]);				errorMessage = WDMSG.e(strings[66]);				maxLength = Integer.MAX_VALUE;				break;
			}
			// strings[27] and strings[73] with a cap of 5 serve the FR, ITA, ESP and GRE postal
			// modes, which differ only in message.
			case MASQUE_CODE_POSTAL_FR             : {				pattern = Pattern.compile(strings[27]);				checkPattern = Pattern.compile(strings[73]);				maxLength = 5;				errorMessage = WDMSG.e(strings[82]);				break;
			}
			case MASQUE_CARTE_VISA                 : {				pattern = Pattern.compile(strings[41]);				checkPattern = Pattern.compile(strings[19]);				maxLength = 19;				errorMessage = WDMSG.e(strings[32]);				activeFormatter = new ReplaceCodeFilterOne(this);				break;
			}
			case MASQUE_CARTE_AM_EXP               : {				pattern = Pattern.compile(strings[109]);				checkPattern = Pattern.compile(strings[33]);				maxLength = 17;				errorMessage = WDMSG.e(strings[110]);				activeFormatter = new ReplaceCodeFilterTwo(this);				break;
			}
			case MASQUE_NUM_SECU_UK                : {				formatter = createUpperCaseFilter();				pattern = Pattern.compile(strings[116]);				checkPattern = Pattern.compile(strings[120]);				maxLength = 13;				errorMessage = WDMSG.e(strings[76]);				activeFormatter = new ReplaceCodeFilterThree(this);				break;
			}
			case MASQUE_NUM_SECU_US                : {				pattern = Pattern.compile(strings[79]);				checkPattern = Pattern.compile(strings[43]);				maxLength = 11;				errorMessage = WDMSG.e(strings[70]);				activeFormatter = new ReplaceCodeFilterFour(this);				break;
			}
			case MASQUE_NUM_SECU_CANADA            : {				pattern = Pattern.compile(strings[8]);				checkPattern = Pattern.compile(strings[64]);				maxLength = 11;				errorMessage = WDMSG.e(strings[46]);				activeFormatter = new ReplaceCodeFilterFive(this);				formatter = new CheckDigitAppendSevenFilter(this);				break;
			}
			case MASQUE_NUM_SECU_AUSTRALIE         : {				pattern = Pattern.compile(strings[102]);				checkPattern = Pattern.compile(strings[93]);				maxLength = 10;				errorMessage = WDMSG.e(strings[71]);				break;
			}
			case MASQUE_NUM_SECU_BELGIQUE          : {				activeFormatter = new ReplaceCodeFilterSix(this);				pattern = Pattern.compile(strings[61]);				checkPattern = Pattern.compile(strings[16]);				maxLength = 13;				errorMessage = WDMSG.e(strings[112]);				break;
			}
			case MASQUE_NUM_SECU_ESPAGNE           : {				pattern = Pattern.compile(strings[48]);				checkPattern = Pattern.compile(strings[55]);				activeFormatter = new ReplaceCodeFilterSeven(this);				formatter = createUpperCaseFilter();				maxLength = 10;				errorMessage = WDMSG.e(strings[98]);				break;
			}
			case MASQUE_NUM_SECU_GRECE             : {				pattern = Pattern.compile(strings[11]);				checkPattern = Pattern.compile(strings[81]);				activeFormatter = new ReplaceCodeFilterEight(this);				formatter = createUpperCaseFilter();				errorMessage = WDMSG.e(strings[62]);				maxLength = 7;				break;
			}
			case MASQUE_NUM_SECU_ITALIE            : {				activeFormatter = new ReplaceCodeFilterNine(this);				pattern = Pattern.compile(strings[23]);				formatter = createUpperCaseFilter();				checkPattern = Pattern.compile(strings[78]);				maxLength = 20;				errorMessage = WDMSG.e(strings[40]);				break;
			}
			case MASQUE_NUM_SECU_PAYS_BAS          : {				errorMessage = WDMSG.e(strings[111]);				maxLength = 9;				pattern = Pattern.compile(strings[29]);				checkPattern = Pattern.compile(strings[47]);				break;
			}
			case MASQUE_NUM_SECU_SINGAPOUR         : {				pattern = Pattern.compile(strings[60]);				checkPattern = Pattern.compile(strings[101]);				formatter = createUpperCaseFilter();				activeFormatter = new ReplaceCodeFilterTen(this);				maxLength = 11;				errorMessage = WDMSG.e(strings[49]);				break;
			}
			case MASQUE_NUM_SECU_BRESIL            : {				pattern = Pattern.compile(strings[114]);				checkPattern = Pattern.compile(strings[34]);				maxLength = 11;				errorMessage = WDMSG.e(strings[17]);				break;
			}
			// ISBN-10 and ISBN-13 share the message from strings[97] but differ in patterns,
			// typing filter and cap.
			case MASQUE_ISBN_10                    : {				pattern = Pattern.compile(strings[21]);				formatter = new Mod11Mask(this);				checkPattern = Pattern.compile(strings[100]);				maxLength = 13;				errorMessage = WDMSG.e(strings[97]);				break;
			}
			case MASQUE_CODE_POSTAL_ALL            : {				pattern = Pattern.compile(strings[118]);				formatter = createUpperCaseFilter();				checkPattern = Pattern.compile(strings[6]);				maxLength = 6;				errorMessage = WDMSG.e(strings[85]);				break;
			}
			// strings[56] and strings[30] with a cap of 4 serve the AUT, AUS, BEL and SUI postal
			// modes.
			case MASQUE_CODE_POSTAL_AUT            : {				pattern = Pattern.compile(strings[56]);				checkPattern = Pattern.compile(strings[30]);				maxLength = 4;				errorMessage = WDMSG.e(strings[5]);				break;
			}
			case MASQUE_CODE_POSTAL_AUS            : {				pattern = Pattern.compile(strings[56]);				checkPattern = Pattern.compile(strings[30]);				maxLength = 4;				errorMessage = WDMSG.e(strings[94]);				break;
			}
			case MASQUE_CODE_POSTAL_BEL            : {				pattern = Pattern.compile(strings[56]);				checkPattern = Pattern.compile(strings[30]);				maxLength = 4;				errorMessage = WDMSG.e(strings[44]);				break;
			}
			case MASQUE_CODE_POSTAL_CAN            : {				pattern = Pattern.compile(strings[80]);				checkPattern = Pattern.compile(strings[68]);				activeFormatter = new ReplaceMask2(this);				formatter = createUpperCaseFilter();				errorMessage = WDMSG.e(strings[104]);				maxLength = 7;				break;
			}
			case MASQUE_CODE_POSTAL_PB             : {				activeFormatter = new ReplaceCodeFilterEleven(this);				pattern = Pattern.compile(strings[75]);				formatter = createUpperCaseFilter();				checkPattern = Pattern.compile(strings[51]);				maxLength = 7;				errorMessage = WDMSG.e(strings[99]);				break;
			}
			case MASQUE_CODE_POSTAL_ITA            : {				pattern = Pattern.compile(strings[27]);				checkPattern = Pattern.compile(strings[73]);				maxLength = 5;				errorMessage = WDMSG.e(strings[15]);				break;
			}
			case MASQUE_CODE_POSTAL_ESP            : {				pattern = Pattern.compile(strings[27]);				checkPattern = Pattern.compile(strings[73]);				maxLength = 5;				errorMessage = WDMSG.e(strings[89]);				break;
			}
			case MASQUE_CODE_POSTAL_UK             : {				formatter = createUpperCaseFilter();				activeFormatter = new ReplaceCodeFilterTwelve(this);				pattern = Pattern.compile(strings[72]);				checkPattern = Pattern.compile(strings[36]);				maxLength = 8;				errorMessage = WDMSG.e(strings[115]);				break;
			}
			case MASQUE_CODE_POSTAL_US             : {				pattern = Pattern.compile(strings[107]);				checkPattern = Pattern.compile(strings[58]);				maxLength = 10;				errorMessage = WDMSG.e(strings[92]);				break;
			}
			case MASQUE_CODE_POSTAL_BRE            : {				activeFormatter = new ReplaceCodeFilterFourteen(this);				pattern = Pattern.compile(strings[119]);				maxLength = 9;				checkPattern = Pattern.compile(strings[77]);				errorMessage = WDMSG.e(strings[7]);				break;
			}
			case MASQUE_CODE_POSTAL_GRE            : {				errorMessage = WDMSG.e(strings[91]);				maxLength = 5;				pattern = Pattern.compile(strings[27]);				checkPattern = Pattern.compile(strings[73]);				break;
			}
			case MASQUE_CODE_POSTAL_POR            : {				activeFormatter = new SubstitutionMask(this);				formatter = createUpperCaseFilter();				pattern = Pattern.compile(strings[87]);				checkPattern = Pattern.compile(strings[86]);				maxLength = 38;				errorMessage = WDMSG.e(strings[90]);				break;
			}
			case MASQUE_CODE_POSTAL_SING           : {				pattern = Pattern.compile(strings[14]);				maxLength = 6;				checkPattern = Pattern.compile(strings[83]);				errorMessage = WDMSG.e(strings[117]);				break;
			}
			case MASQUE_CODE_POSTAL_SUI            : {				pattern = Pattern.compile(strings[56]);				maxLength = 4;				checkPattern = Pattern.compile(strings[30]);				errorMessage = WDMSG.e(strings[84]);				break;
			}
			case MASQUE_ISBN_13                    : {				pattern = Pattern.compile(strings[96]);				formatter = new Mod10Mask(this);				checkPattern = Pattern.compile(strings[105]);				maxLength = 17;				errorMessage = WDMSG.e(strings[97]);				break;
			}
			// A typing filter and a distinct replacement filter; cap 26.
			case MASQUE_RIB                        : {				formatter = new AutoSpaceMask(this);				activeFormatter = new ReverseSubstitutionMask(this);				pattern = Pattern.compile(strings[4]);				checkPattern = Pattern.compile(strings[106]);				errorMessage = WDMSG.e(strings[108]);				maxLength = 26;				break;
			}
			case MASQUE_ADRESSE_EMAIL_RFC2822_MULT : {				checkPattern = Pattern.compile(buildPattern(false,true));				formatter = createLowerCaseFilter();				pattern = Pattern.compile(buildPattern(true,true));				errorMessage = WDMSG.e(strings[24]);				maxLength = Integer.MAX_VALUE;				break;
			}
			// Reached only by MASQUE_VIDE, since every code from 1 to 63 has its own case; mode is
			// already 0 here, so the line just restates it.
			default                         :
				this.mode = MASQUE_VIDE;
		}
	}

	/**
	 * Runs the replacement filter after saving the unfiltered text in lastInput; with no
	 * replacement filter the text is returned as given and lastInput keeps its value.
	 */
	public String applyPostFormatter(final String texte,
									 final int position,
									 final SaisieTexteControl saisie) {
		String saisieFiltree = texte;
		if (activeFormatter != null) {
			lastInput = saisieFiltree;
			saisieFiltree = activeFormatter.filter(saisieFiltree,position,saisie);
		}
		return saisieFiltree;
	}
	
	/**
	 * Returns the live shared array, not a copy, so code in this package can set the selection
	 * bounds by writing positions[0] and positions[1].
	 */
	static int[] getPositions() {
		return positions;
	}
	
	public final String getLastInput() {return lastInput;}
	
	/**
	 * The clamped code actually in effect, which may differ from the value passed to setMode.
	 */
	public final int getMask() {return mode;}
	/**
	 * -1 when the mode sets no cap.
	 */
	public final int getMaxLength() {return maxLength;}
	
	/**
	 * Empty for modes that set no message, null after reset.
	 */
	public final String getErrorMessage() {return errorMessage;}
	
	// XOR-decodes the characters in place with a rotating 5-value key
	private static String decodeString(final char[] chars) {
		// The index modulo 5 picks the key, so characters 0, 5, 10 and so on share one key; the
		// array passed in is overwritten.
		int i = 0;
		for(final int len=chars.length; len>i ; i++) {
			final char c = chars[i];
			int key = 0;
			switch (i%5) {
				case 0 : {key = 86;break;}
				case 1 : {key = 35;break;}
				case 2 : {key = 127;break;}
				case 3 : {key = 55;break;}
				default :key = 50;
			}
			chars[i] = (char)(c ^ key);
		}
		// intern() returns the canonical instance, so equal results are one object and also
		// compare equal with ==.
		return new String(chars).intern();
	}

	/**
	 * A one-character input has that character XORed with 0x32 before decodeString applies its own
	 * key at index 0; longer inputs pass through unchanged. toCharArray returns a fresh array, so
	 * the in-place writes in decodeString never touch pStr.
	 */
	private static char[] toCharBuffer(String pStr) {
		final char chars[] = pStr.toCharArray();
		if (chars.length == 1) {
			chars[0] ^=0x32;
		}
		return chars;
	}

}
