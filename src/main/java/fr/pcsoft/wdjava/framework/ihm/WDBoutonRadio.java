/*
 * Supplies the base option field with a radio button as the view for each of its options.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.widget.CompoundButton;

import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;

public class WDBoutonRadio extends ChampOptionBase {

	@Override
	protected CompoundButton creerOption() {
		// The button is linked back to this field and built on the activity the registry returns
		// at call time.
		return new OptionRadioButton(this, ActivityRegistry.getActivity());
	}
}
