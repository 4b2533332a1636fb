/*
 * Validates and formats numeric entry in a text control against a digit mask. setMask resets the
 * parse state and calls parsePattern, which counts the mask's integer and fraction slots, records
 * the sign, percent and decimal flags, and builds both a regular expression (pattern) and a
 * DecimalFormat bounded by those counts. validateInsert and validateReplace apply each edit to the
 * displayed text, reject it when the result does not match pattern, and otherwise store the dotted
 * number as the control's internal value. formatNumber, formatValue and normalizeInput render
 * values back through the mask. Until setMask runs, pattern is the empty regex, which only an
 * empty result matches.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDMonetaire;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.text.CharacterIterator;
import java.text.DecimalFormat;
import java.text.StringCharacterIterator;
import java.util.Currency;
import java.util.Locale;

public class NumericMask
implements MaskInputHandler
{
	/**
	 * Written in place of mask spaces and dots, in the integer part and in the fraction part while
	 * value digits remain.
	 */
	private static final char nonBreakingSpace = '\u00A0';
	
	/**
	 * setMask compares its argument with the three aliases and swaps a match for strings[0],
	 * strings[1] or strings[2] (third, second, first alias); only the third alias also sets
	 * clearOnError.
	 */
	private static final String	thirdMaskAlias	= decode(toKeyChars(""));
	
	private static final String	secondMaskAlias	= decode(toKeyChars(""));
	
	private static final String	firstMaskAlias	= decode(toKeyChars(""));
	
  /**
   * parsePattern builds pattern from entries 3, 4, 5, 6, 8, 9 and 10 and appliedPattern from entry
   * 7; setMask uses entries 0 to 2 as replacement masks.
   */
  private static String[] strings = new String[]{decode(toKeyChars("")),decode(toKeyChars("")),decode(toKeyChars("")),
    decode(toKeyChars("")),decode(toKeyChars("")),decode(toKeyChars("")),decode(toKeyChars("")),
    decode(toKeyChars("")),decode(toKeyChars("")),decode(toKeyChars("")),decode(toKeyChars(""))};
	
	/**
	 * The control being edited; focus transfer and value reset cast it to ChampConteneur, so it
	 * must also be one of those.
	 */
	private SaisieTexteControl	input;
	
	/**
	 * Mask text last given to setMask, after parsePattern has edited its $ and % characters; a
	 * non-empty value tells setMask that an earlier mask exists.
	 */
	private String							masque					= "";
	
	/**
	 * integerDigits and fractionDigits count the 9 and 0 slots before and after the first comma;
	 * totalDigits is their sum.
	 */
	private int									integerDigits	= 0;
	
	private int									fractionDigits= 0;
	
	private int									totalDigits		= 0;
	
	private boolean							signed				= false;
	
	/**
	 * Set once a comma appears in the mask; every later digit slot counts as a fraction digit.
	 */
	private boolean							avecDecimales			= false;
	
	/**
	 * Regular expression that the whole edited text must match.
	 */
	private String							pattern				= "";
	
	/**
	 * Result of the last insert or replace that reached the match test.
	 */
	private boolean							valid					= true;
	
	private DecimalFormat				format				= new DecimalFormat();
	
	private String							appliedPattern= "";
	
	/**
	 * Mask index of the first 9 or 0, or -1 if there is none; formatValue keeps spaces and dots
	 * left of it even while padding.
	 */
	private int									firstDigitIndex			= -1;
	
	/**
	 * Count of 0 slots after the comma; subtracted from fractionDigits to give the format's
	 * minimum fraction digits.
	 */
	private int									zeroDigits		= 0;
	
	private boolean							monetary			= false;
	
	private boolean							updating			= false;
	
	/**
	 * Set by a single % in the mask; accepted input is divided by 100 and formatNumber multiplies
	 * by 100.
	 */
	private boolean							percent				= false;
	
	/**
	 * Boolean indiquant s'il faut sélectionner tout le texte du champ de saisie lorsque l'utilisateur entre une valeur invalide
	 */
	private boolean clearOnError = false;
	
	/**
	 * Replaced in setMask by the separator of the default-locale DecimalFormat; formatValue and
	 * normalizeInput read it.
	 */
	private char decimalSeparator	= ',';
	
	/**
	 * Nothing is parsed here; setMask must be called to build pattern and format.
	 */
	public NumericMask(SaisieTexteControl wdControle, boolean isChampMonetaire)
	{
		this.input = wdControle;
		this.monetary = isChampMonetaire;
	}
	
	/**
	 * Returns str as is, so validateInsert tests the inserted text unchanged.
	 */
	private String filterInput(String str, boolean replace)
	{
		return str;
	}
	
	private void parsePattern(String aMask)
	{
		// Reads characters from aMask but edits masque at the iterator index; setMask makes both
		// equal before the call.
		CharacterIterator it = new StringCharacterIterator(aMask);
		for(char actChar = it.first(); it.getIndex() < it.getEndIndex(); actChar = it.next())
		{
			switch(actChar)
			{
				case '$':
					// A doubled $ drops the first from masque and skips the second, leaving one
					// literal $; a single $ becomes the default locale's currency symbol.
					if(it.getIndex() < aMask.length() - 1 && aMask.charAt(it.getIndex() + 1) == '$')
					{
						masque = masque.substring(0, it.getIndex()) + masque.substring(it.getIndex() + 1, masque.length());
						it.next();
					}else
						masque = masque.substring(0, it.getIndex()) + Currency.getInstance(Locale.getDefault()).getSymbol() + masque.substring(it.getIndex() + 1, masque.length());
					break;
				case '%':
					// A doubled % collapses to one literal % in the same way; only a single % sets
					// percent.
					if(it.getIndex() < aMask.length() - 1 && aMask.charAt(it.getIndex() + 1) == '%')
					{
						masque = masque.substring(0, it.getIndex()) + masque.substring(it.getIndex() + 1, masque.length());
						it.next();
					}else
						this.percent = true;
					break;
				case '+':
					this.signed = true;
					break;
				// Each 9 or 0 counts as an integer or fraction slot depending on whether a comma
				// came first. Mask "+999,90" gives signed, integerDigits 3, fractionDigits 2,
				// zeroDigits 1, totalDigits 5 and firstDigitIndex 1.
				case '9':
					if(firstDigitIndex == -1)
						firstDigitIndex = it.getIndex();
					if(!this.avecDecimales)
						this.integerDigits++;
					else
						this.fractionDigits++;
					this.totalDigits++;
					break;
				case '0':
					if(firstDigitIndex == -1)
						firstDigitIndex = it.getIndex();
					if(!this.avecDecimales)
						this.integerDigits++;
					else
					{
						this.zeroDigits++;
						this.fractionDigits++;
					}
					this.totalDigits++;
					break;
				case ',':
					this.avecDecimales = true;
					break;
			}
		}
		// With no digit slots, pattern is strings[5] alone; otherwise it is an optional strings[9]
		// sign prefix, strings[6] followed by the integer count, then either the fraction part
		// with its count or strings[10].
		if(this.totalDigits == 0)
			this.pattern = strings[5];
		else
		{
			if(this.signed)
			{
				this.pattern = strings[9];
				this.pattern = this.pattern + strings[6] + this.integerDigits + "";
			}else
				this.pattern = strings[6] + this.integerDigits + "";
			if(this.avecDecimales)
			{
				this.pattern = this.pattern + strings[8];
				this.pattern = this.pattern + strings[4] + this.fractionDigits + strings[3];
			}else
				this.pattern = this.pattern + strings[10];
		}
		this.appliedPattern = "";
		if(this.avecDecimales)
			this.appliedPattern = this.appliedPattern + strings[7];
		this.format.applyPattern(this.appliedPattern);
		// A grouping size of zero turns grouping separators off, and the integer-digit maximum
		// makes the format drop high-order digits of wider values, which is why formatNumber
		// checks the width first.
		this.format.setGroupingSize(0);
		this.format.setMaximumIntegerDigits(this.integerDigits);
		this.format.setMinimumIntegerDigits(1);
		if(this.avecDecimales)
		{
			this.format.setMinimumFractionDigits(this.fractionDigits - this.zeroDigits);
			this.format.setMaximumFractionDigits(this.fractionDigits);
		}
	}
	
	/**
	 * Runs only when the control's automatic end-of-entry flag is set, and counts the digits
	 * before and after the first '.' or ','. Focus moves on once every digit slot is filled or,
	 * for a decimal mask, once the fraction slots are full: with mask "999,99", the text "12,34"
	 * fills only 4 of 5 slots, but its 2 fraction digits trigger the transfer.
	 */
	private void autoAdvance(String cNewVal)
	{
		int positiveMax = 0;
		int fractionCount = 0;
		boolean commaEncountered = false;
		if(this.input.isFinSaisieAutomatique())
		{
			int length = cNewVal.length();
			for(int i = 0; i < length; i++)
			{
				char aChar = cNewVal.charAt(i);
				if(Character.isDigit(aChar))
				{
					if(commaEncountered)
						fractionCount++;
					else
						positiveMax++;
				}else if(aChar == '.' || aChar == ',')
					commaEncountered = true;
			}
			if(positiveMax + fractionCount >= totalDigits)
				((ChampConteneur) this.input).transfererFocus();
			else if(this.avecDecimales && fractionCount >= this.fractionDigits)
				((ChampConteneur) this.input).transfererFocus();
		}
	}
	
	// XOR avec une clé cyclique de cinq valeurs
	private static String decode(char[] someSuperSecretChars)
	{
		int length = someSuperSecretChars.length;
		for(int i = 0; length > i; i++)
		{
			char c = someSuperSecretChars[i];
			int key;
			// The key cycles through 41, 99, 33, 110, 107 by index mod 5, so index 7 uses 33; the
			// array passed in is overwritten.
			switch(i % 5)
			{
				case 0:
					key = 41;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 110;
					break;
				default:
					key = 107;
					break;
			}
			someSuperSecretChars[i] = (char) (key ^ c);
		}
		return new String(someSuperSecretChars).intern();
	}
	
	private static char[] toKeyChars(String theSalainals)
	{
		char[] chars = theSalainals.toCharArray();
		// Only a one-character input gets an extra XOR with 0x6b, the same value as decode's key
		// at index positions 4, 9, 14 and so on.
		if(chars.length == 1)
			chars[0] ^= 0x6b;
		return chars;
	}
	
	/**
	 * Applies a replacement of length characters at offset by s to the displayed text and returns
	 * what may be written: s when accepted, "" when rejected. On acceptance the internal value is
	 * the text with '.' for ',', so "50" with a percent mask is stored as "0.5".
	 */
	@Override
	public String validateReplace(SaisieTexteControl sender, String s, int offset, int length)
	{
		this.updating = false;
		String newText;
		try
		{
			newText = sender.getTexteAffiche().substring(0, offset) + s + sender.getTexteAffiche().substring(offset + length, sender.getTexteAffiche().length());
		}catch(StringIndexOutOfBoundsException e)
		{
			// An offset or length outside the displayed text returns s without validation and
			// leaves valid unchanged.
			return s;
		}
		if(!newText.matches(this.pattern))
		{
			this.valid = false;
			if(this.clearOnError)
				sender.selectionnerTout();
			// Returning "" makes the edit write nothing.
			s = "";
		}else
		{
			this.valid = true;
			String number = newText.replace(',', '.');
			if(this.percent)
				number = String.valueOf(Converter.parseDouble(number) / 100.0);
			if(this.monetary)
				this.input.modifValeurInterne(new WDMonetaire(number).getString());
			else
				this.input.modifValeurInterne(number);
			// autoAdvance gets the displayed form, with its comma, not the stored number.
			autoAdvance(newText);
		}
		return s;
	}
	
	/**
	 * Same flow as validateReplace, but only for offset >= 0; a negative offset returns s
	 * untouched. updating records whether the edit is a paste.
	 */
	@Override
	public String validateInsert(SaisieTexteControl sender, String s, int offset, int length, boolean replace, boolean paste)
	{
		if(offset >= 0)
		{
			this.updating = paste;
			s = filterInput(s, replace);
			String newText;
			try
			{
				newText = sender.getTexteAffiche().substring(0, offset) + s + sender.getTexteAffiche().substring(offset + length, sender.getTexteAffiche().length());
			}catch(StringIndexOutOfBoundsException e)
			{
				return s;
			}
			if(!newText.matches(this.pattern))
			{
				this.valid = false;
				// On efface si l'utilisateur entre une valeur invalide
				if(this.clearOnError)
					sender.selectionnerTout();
				s = "";
			}else
			{
				this.valid = true;
				String number = newText.replace(',', '.');
				if(this.percent)
					number = String.valueOf(Converter.parseDouble(number) / 100.0);
				if(this.monetary)
					this.input.modifValeurInterne(new WDMonetaire(number).getString());
				else
					this.input.modifValeurInterne(number);
				autoAdvance(newText);
			}
		}
		return s;
	}
	
	/**
	 * Drops every reference the other methods dereference, so release must be the last call on
	 * this object.
	 */
	@Override
	public void release()
	{
		this.masque = null;
		this.pattern = null;
		this.format = null;
		this.appliedPattern = null;
		this.input = null;
	}
	
	@Override
	public void setMask(String mask)
	{
		if(mask.equals(firstMaskAlias))
			mask = strings[2];
		else if(mask.equals(secondMaskAlias))
			mask = strings[1];
		else if(mask.equals(thirdMaskAlias))
		{
			mask = strings[0];
			this.clearOnError = true;
		}
		// Read before masque is overwritten: only a second or later setMask reformats the
		// control's current value through setValeur.
		boolean removeSpecialChars = !this.masque.equals("");
		this.integerDigits = 0;
		this.fractionDigits = 0;
		this.totalDigits = 0;
		this.signed = false;
		this.avecDecimales = false;
		this.pattern = "";
		this.valid = true;
		// A fresh DecimalFormat uses default-locale symbols, so decimalSeparator becomes for
		// example '.' under the US locale.
		this.format = new DecimalFormat();
		this.decimalSeparator = this.format.getDecimalFormatSymbols().getDecimalSeparator();
		this.appliedPattern = "";
		this.firstDigitIndex = -1;
		this.zeroDigits = 0;
		this.masque = mask;
		parsePattern(this.masque);
		if(removeSpecialChars)
			((ChampConteneur) this.input).setValeur(((ChampConteneur) this.input).getValeur().getString());
	}
	
	@Override
	public boolean isValid()
	{
		return this.valid;
	}
	
	@Override
	public final int getOffset()
	{
		return 0;
	}
	
	/**
	 * With clearOnError set, value is ignored: the control's own string is parsed and passed to
	 * Base64.format with the constant 5182. Otherwise the formatted value is laid into the mask,
	 * right to left for the integer part, then left to right after the comma.
	 */
	public String formatValue(String value)
	{
		String str = "";
		value = value.replace(',', '.');
		if(this.clearOnError)
			str = Base64.format(Converter.parseDouble(((ChampConteneur) this.input).getString()), 5182);
		else
		{
			double val = Converter.parseDouble(value);
			value = this.format.format(val);
			StringBuffer tmp = new StringBuffer("");
			String sign = "";
			// sign stays empty either way, so a negative value only loses its leading '-' and '+'
			// slots add nothing.
			if(val < 0)
			{
				sign = "";
				value = value.substring(1, value.length());
			}
			int aMaskLength = 0;
			int tmpLength = 0;
			// aMaskLength and tmpLength start at the last integer position of mask and value; a
			// value without a separator gives indexOf - 1 = -2, reset to its last character. Mask
			// "999,99" with value "12,5" starts at 2 and 1.
			if(this.avecDecimales)
			{
				aMaskLength = this.masque.indexOf(',') - 1;
				tmpLength = value.indexOf(this.decimalSeparator) - 1;
				if(tmpLength < -1)
					tmpLength = value.length() - 1;
			}else
			{
				aMaskLength = this.masque.length() - 1;
				tmpLength = value.length() - 1;
			}
			boolean padOut = false;
			if(tmpLength < 0)
				padOut = true;
			// A 0 slot takes the next digit or pads with '0'; a 9 slot takes a digit or adds
			// nothing. Mask "0 999" with value "45" yields "045": both 9 slots to the right of the
			// space take digits, the remaining 9 slot and the space (not left of firstDigitIndex
			// 0) add nothing, and the 0 slot pads.
			for(int i = aMaskLength; i >= 0; i--)
			{
				char actChar = this.masque.charAt(i);
				char currentChar = 0;
				if(!padOut)
					currentChar = value.charAt(tmpLength);
				if(!padOut && currentChar == '-')
					tmpLength--;
				switch(actChar)
				{
					case '0':
						if(!padOut)
						{
							tmp.insert(0, currentChar);
							tmpLength--;
						}else
							tmp.insert(0, '0');
						break;
					case '9':
						if(!padOut)
						{
							tmp.insert(0, currentChar);
							tmpLength--;
						}
						break;
					case '+':
						tmp.insert(0, sign);
						break;
					case ' ':
					case '.':
						if(i < this.firstDigitIndex || !padOut) // translates to NBSP, except when padding from the first digit position onwards
							tmp.insert(0, nonBreakingSpace);
						break;
					default:
						tmp.insert(0, actChar);
				}
				// Once the value's integer digits are used up, every remaining slot switches to
				// padding.
				if(!padOut && tmpLength < 0)
				{
					padOut = true;
					tmpLength = 0;
				}
			}
			// The separator is appended only if the value has one. Fraction slots never pad: with
			// ',' as separator, mask "999,00" and value "12,5" give "12,5", and the last 0 slot
			// adds nothing.
			if(this.avecDecimales)
			{
				aMaskLength = this.masque.indexOf(',') + 1;
				tmpLength = value.indexOf(this.decimalSeparator) + 1;
				if(tmpLength == 0)
					tmpLength = value.length();
				else
					tmp.append(this.decimalSeparator);
				padOut = false;
				if(tmpLength >= value.length())
					padOut = true;
				while(aMaskLength < this.masque.length())
				{
					char actChar = this.masque.charAt(aMaskLength);
					char currentChar = 0;
					if(!padOut)
						currentChar = value.charAt(tmpLength);
					switch(actChar)
					{
						case '+':
							tmp.append(sign);
							break;
						case '0':
						case '9':
							if(!padOut)
							{
								tmp.append(currentChar);
								tmpLength++;
							}
							break;
						case ' ':
						case '.':
							if(!padOut)
								tmp.append(nonBreakingSpace); // non-breaking space
							else
								tmp.append(' ');
							break;
						default:
							tmp.append(actChar);
					}
					if(!padOut && tmpLength >= value.length())
					{
						padOut = true;
						tmpLength = 0;
					}
					aMaskLength++;
				}
			}
			str = tmp.toString();
		}
		return str;
	}
	
	@Override
	public final int getPadding()
	{
		return 0;
	}
	
	/**
	 * Stores the value as monetary, whole (no fractional part) or real, then renders it through
	 * the mask. If the integer part of the value, scaled by 100 for percent masks, has more
	 * characters than integerDigits (one more allowed when signed and negative), integerDigits '+'
	 * characters are returned instead: integerDigits 3 and 1234 give "+++".
	 */
	public String formatNumber(String original)
	{
		double temp = Converter.parseDouble(original);
		if(this.monetary)
			this.input.modifValeurInterne(new WDMonetaire(original).getString());
		else if(temp - (int) temp == 0)
			this.input.modifValeurInterne(new WDEntier(temp).getString());
		else
			this.input.modifValeurInterne(new WDReel(temp).getString());
		if(this.percent)
			temp *= 100;
		String tmp = "";
		int tmpThreshold = this.integerDigits;
		if(this.signed && temp < 0)
			tmpThreshold++;
		// The cast truncates toward zero, and the string length counts the '-' of a negative
		// value: -12 is 3 characters.
		Long longVersion = new Long((long) temp);
		if(longVersion.toString().length() > tmpThreshold)
		{
			StringBuffer tmpBuffer = new StringBuffer("");
			for(int j = 0; j < this.integerDigits; j++)
				tmpBuffer.append('+');
			tmp = tmpBuffer.toString();
		}else
			tmp = formatValue(temp + "");
		return tmp;
	}
	
	/**
	 * With clearOnError set, temp is returned unchanged; empty text becomes format's rendering of
	 * 0. Otherwise the digits, the first decimal separator (as '.') and the first '-' are kept
	 * wherever they appear and then reformatted: with ',' as separator, "1a2,5" becomes 12.5.
	 */
	public String normalizeInput(String temp)
	{
		if(!this.clearOnError)
		{
			if(temp.equals(""))
				return this.format.format(0.0);
			else
			{
				boolean isDecimal = false;
				StringBuffer tmp = new StringBuffer("");
				CharacterIterator it = new StringCharacterIterator(temp);
				char curChar = it.first();
				boolean hasDecimalSeparator = false;
				boolean hasNegativeSign = false;
				while(it.getIndex() < it.getEndIndex())
				{
					if(Character.isDigit(curChar))
						tmp.append(curChar);
					else if(curChar == this.decimalSeparator && !hasDecimalSeparator)
					{
						tmp.append('.');
						isDecimal = true;
						hasDecimalSeparator = true;
					}else if(curChar == '-' && !hasNegativeSign)
					{
						tmp.append('-');
						hasNegativeSign = true;
					}
					curChar = it.next();
				}
				try
				{
					if(isDecimal)
					{
						double actual = Double.parseDouble(tmp.toString());
						temp = this.format.format(actual);
					}else
					{
						long actual = Long.parseLong(tmp.toString());
						temp = this.format.format(actual);
					}
				}catch(Exception e)
				{}
			}
		}
		return temp;
	}
	
	/**
	 * Percent masks count as decimal because input is divided by 100.
	 */
	public boolean hasDecimals()
	{
		return this.avecDecimales || this.percent;
	}
	
	public final boolean isSigned()
	{
		return this.signed;
	}
	
	public final boolean hasDecimalPart()
	{
		return this.avecDecimales;
	}
}
