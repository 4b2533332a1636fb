/*
 * Contract for components that expose a TextView and initialize its text, editability and
 * selection settings.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.liste.style.SelectionStyle;

interface TextViewHolder {
	void initText(String texte, boolean editable, int forcePasswordMode, int preRemplissage,
			SelectionStyle selectionStyle, int selMax);
	TextView getTextView();
}
