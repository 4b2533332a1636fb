/*
 * InputFilter that sends every edit of an input field through the field's formatter, chosen by
 * input type: masks (0), numeric types (1, 4, 7) and date/time types (2, 3). It tells programmatic
 * setText calls (settingText) apart from user typing and lets ignoreChange swaps through
 * unchanged. Display refresh, change events and auto-advance are deferred to a TextPostRunnable
 * posted on the view's handler.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;
import fr.pcsoft.wdjava.framework.ihm.mask.DateMaskFormatter;
import fr.pcsoft.wdjava.framework.ihm.mask.MaskFormatter;
import fr.pcsoft.wdjava.framework.ihm.mask.NumericMask;

class TextInputFilter implements InputFilter {
	
	/**
	 * Les chaines codées.
	 */
	private static String[] strings = new String[] {decodeChars(toXorChars("")), decodeChars(toXorChars(""))};

	final WDChampSaisie owner;
	TextInputFilter(WDChampSaisie champSaisie) {
		owner = champSaisie;
	}
	
	private void postText(String text, boolean finSaisie) {
		ViewUtils.getViewHandler(owner.editText).post(new TextPostRunnable(this,text,finSaisie));
	}
	
	private static String decodeChars(char[] chars) {
		char c;
		
		int nb = chars.length;
		int key;

		for (int i=0;nb>i;i++) {
			c = chars[i];
			switch (i%5) {
				case 0:key = 0x02;break;
				case 1:key = 0x50;break;
				case 2:key = 0x44;break;
				case 3:key = 0x69;break;
				default:key=0x5F;
			}
			chars[i] = (char)(c^key);
		}
		return new String(chars).intern();
	}
	private static char[] toXorChars(String chaine) {
		char[] chars = chaine.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x5F;
		}
		return chars;
	}
	
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		CharSequence resultat;
		
		// An edit that neither inserts nor replaces anything returns null, which keeps the edit as
		// it is.
		if (start!=end || dstart!=dend) {
			int nbMax = WDChampSaisie.getMaxLength(owner);
			// Field mode 1 rejects all user typing by returning an empty string, while
			// programmatic setText still goes through.
			if (owner.fieldMode==1 && !owner.settingText) {
				resultat = "";
			} else if (owner.settingText && owner.ignoreChange) {
				owner.ignoreChange = false;
				resultat = null;
			} else {
				String texteSaisi = source.subSequence(start, end).toString();
				
				switch (owner.typeSaisie) {
					case 0:
						MaskFormatter maskFormatter = (MaskFormatter) owner.formatter;
						boolean invalid = !maskFormatter.isValidInput(owner.getTexteAffiche());
						resultat = maskFormatter.validateInsert(owner, texteSaisi , dstart , dend-dstart, owner.settingText, owner.strictMode);
						
						// When the result equals strings[1] the insert is dropped, and if the
						// displayed text was already invalid beforehand the whole text is
						// selected.
						if (resultat.equals(strings[1])) {
							if (invalid) {
								owner.selectionnerTout(); // on sélectionne tout
							}
							return "";
						}

						// A positive mask length overrides the field's own maximum length.
						if (maskFormatter.getMaxLength()>0) {
							nbMax = maskFormatter.getMaxLength();
						}
						
						if (nbMax>0) {
							// gestion du maximum
							int maxNbToAdd = nbMax - (dest.length() - (dend-dstart));
							if (maxNbToAdd<=0) {
								return "";
							} else if (maxNbToAdd < resultat.length()) { 
								resultat = resultat.subSequence(0, maxNbToAdd);
							}
							
							if (!owner.settingText) {
								// Auto-advance is requested when the typed text fills or exceeds
								// the remaining room, for example 3 typed characters with room for
								// 3.
								postText(null,WDChampSaisie.isAutoAdvance(owner) && maxNbToAdd>0 && end-start>0 && maxNbToAdd<= end-start);
							}
						} else {
							if (!owner.settingText) {
								postText(null,false);
							}
						}

						break;
					case 1:
					case 4:
					case 7:
						boolean editModif = owner.settingText;
						// A programmatic set on a focused numeric field is treated as an edit that
						// replaces the whole current text, so the formatter validates it instead
						// of formatting it for display.
						if (editModif && owner.editText.hasFocus()) {
							editModif = false;
							dend = owner.editText.getText().length();
							dstart = 0;
						}
						if (editModif) {
							NumericMask maskFormat = (NumericMask)(owner.secondaryFormatter!=null?owner.secondaryFormatter:owner.formatter);
							resultat = maskFormat.formatNumber(texteSaisi);
						} else {
							// An invalid result rejects the insert, and if it came from setText
							// the internal value is also cleared.
							resultat = owner.formatter.validateInsert(owner, texteSaisi , dstart , dend-dstart, owner.settingText, owner.strictMode);
						
							if (owner.formatter.isValid()) {
								postText(null,false);
							} else {
								if (owner.settingText) {
									owner.modifValeurInterne("");
								}
								return "";
							}
						}
						
						break;
					case 2:
					case 3:
						DateMaskFormatter dateFormatter = (DateMaskFormatter) owner.formatter;
						if (owner.settingText) { // setText remplace tout le texte
							resultat = dateFormatter.setValueAndFormat(texteSaisi, true, owner.secondaryFormatter!=null?(DateMaskFormatter)owner.secondaryFormatter:null);
							if (owner.editText.hasFocus()) {
								String valeur = dateFormatter.getBufferText();
								owner.ignoreChange = true;
								owner.editText.setText(valeur);
								owner.ignoreChange = false;
							}
						} else {
							// User typing is applied to the date buffer, the resulting text is
							// posted for later display, and the insert itself returns empty. End
							// of input is signalled when auto-finish is on, there is no selection
							// and the cursor sits at or past the end of the text.
							resultat = owner.formatter.applyInput(owner, texteSaisi, dstart, dend-dstart);
							postText(resultat.toString(),owner.isFinSaisieAutomatique() && owner.formatter.getSelectionStart()==owner.formatter.getSelectionEnd() && owner.formatter.getSelectionStart()>=resultat.length());
							return "";
						}
					  break;
					default:
						// Unknown input types log strings[0] and accept the edit unchanged.
						DebugLog.debug(strings[0]);
						return null;
				}
				
				// on conserve les spans de la source
				if (source instanceof Spanned && resultat!=null) {
					SpannableString sp = new SpannableString(resultat);
					TextUtils.copySpansFrom((Spanned) source, start, end, null, sp,0);
					resultat = sp;
				}
			}			
		} else {
			resultat = null;
		}
		
		return resultat;
	}

}
