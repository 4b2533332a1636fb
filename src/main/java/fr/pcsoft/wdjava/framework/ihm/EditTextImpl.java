/*
 * Android EditText that defers to its owning input field. It refuses the text-editor role and
 * hides the keyboard when the field is not editable, and it draws the field's decoration when no
 * background is set. As focus comes and goes it swaps between the raw editing text and the
 * formatted text. Each swap is wrapped in ignoreChange so the input filter passes it through, and
 * setText raises settingText for the length of the call.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ContextMenu;
import android.widget.EditText;

import fr.pcsoft.wdjava.framework.ihm.mask.DateMaskFormatter;
import fr.pcsoft.wdjava.framework.ihm.mask.MaskFormatter;
import fr.pcsoft.wdjava.framework.ihm.mask.NumericMask;
import fr.pcsoft.wdjava.framework.ihm.support.ViewUtils;

class EditTextImpl extends EditText {
	final WDChampSaisie owner;
	EditTextImpl(WDChampSaisie champSaisie, Context context) {
		super(context);
		owner = champSaisie;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return owner == null || WDChampSaisie.isEditable(owner) ? super.onCheckIsTextEditor():false; // owner : null pendant le constructeur de EditText
	}
	
	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		if (owner.contextMenuEnabled) {
			super.onCreateContextMenu(menu);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (getBackground()==null && WDChampSaisie.getDecoration(owner)!=null) { // cas ou pas de bordure / fond
			WDChampSaisie.getDecoration(owner).drawInView(canvas, this);
		}
		
		super.onDraw(canvas);
	}
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		// Only editable fields reformat on focus changes; the others just get the soft keyboard
		// hidden.
		if(WDChampSaisie.isEditable(owner)) {
				// On focus gain the field shows its editable form. Type 0 restores the last raw
				// mask input if there is one, numeric types 1, 4 and 7 show the normalized number,
				// and date/time types 2 and 3 show the date buffer text.
				if (gainFocus) { // On modifie le texte pour qu'il soit cohérent pour la saisie (format) 
					switch (owner.typeSaisie) {
					case 0:String text = ((MaskFormatter) owner.formatter).getLastInput();if (text!=null) {owner.ignoreChange=true;owner.editText.setText(text);owner.ignoreChange=false;}
					break;case 1:case 4:case 7:
						String valeur = ((NumericMask) owner.formatter).normalizeInput(owner.getTexteAffiche());owner.ignoreChange=true;owner.editText.setText(valeur);owner.ignoreChange=false;
					  break;case 2:case 3:valeur = ((DateMaskFormatter) owner.formatter).getBufferText();owner.ignoreChange=true;owner.editText.setText(valeur);owner.ignoreChange=false;
					default:
					}
				} else { // Perte du focus : on remet le texte formaté
					// On focus loss, dates are re-rendered through the secondary formatter if
					// there is one. Numbers use the secondary NumericMask if set, otherwise the
					// main one, and type 0 keeps its text.
					switch (owner.typeSaisie) {
					case 2:case 3:
						DateMaskFormatter dateFormatter = (DateMaskFormatter)owner.formatter;
						String valeur = dateFormatter.formatWithMask(owner.secondaryFormatter!=null?(DateMaskFormatter)owner.secondaryFormatter:null);owner.ignoreChange=true;owner.editText.setText(valeur);owner.ignoreChange=false;
					  break;case 1:case 4:case 7:
						valeur = ((NumericMask)(owner.secondaryFormatter!=null?owner.secondaryFormatter:owner.formatter)).formatValue(owner.getTexteAffiche());owner.ignoreChange=true;owner.editText.setText(valeur);owner.ignoreChange=false;
					  break;default:;	
					}
				}
		} else {
			ViewUtils.hideKeyboard();
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		if (owner == null) { super.setText(text, type); return; } // appelé par le constructeur de EditText
		// The previous settingText is saved and restored in finally, so a nested setText, such as
		// the one TextInputFilter makes for a focused date field, does not clear the flag early.
		boolean oldSettingText = owner.settingText;
		owner.settingText = true;
		try {
			// un champ numérique vide reçoit un espace
			CharSequence toSet = text.equals("") && !owner.ignoreChange && (owner.typeSaisie==1||owner.typeSaisie==4||owner.typeSaisie==7)?" ":text;
			// ignoreChange skips the single-space substitution, so the swaps made on focus changes
			// can leave a numeric field truly empty.
			super.setText(toSet, type);
		} finally {
			owner.settingText = oldSettingText;
		}
	}
}
