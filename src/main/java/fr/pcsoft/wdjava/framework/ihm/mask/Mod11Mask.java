/*
 * Filters one typed character for a 9-digit number split by '-' into three groups, inserting the
 * separators and appending a modulo-11 check digit as a fourth group. Limits come from splitting
 * the control's displayed text: 5 digits in the first group, 8 across the first two and 9 across
 * all three. Whenever it adds characters, it moves both entries of MaskFormatter's shared
 * positions array past them.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

class Mod11Mask implements TextFilter {

	final MaskFormatter owner;

	Mod11Mask(MaskFormatter formatter) {
		this.owner = formatter;
	}//fin de constructeur

	@Override
	public String filter(String input, int position, SaisieTexteControl control) {
		if (input.length() == 1) {
			char c = input.charAt(0);
			// Multi-character input, and any character other than a digit or '-', is returned
			// unchanged.
			if (Character.isDigit(c) || c == '-') {
				String text = control.getTexteAffiche();
				String[] parts = text.split("-", -1);
				int lastIndex = parts.length - 1;
				int lastLength = parts[lastIndex].length();
				switch (lastIndex) {
					case 0: {
						if (lastLength == 5 && c != '-') {
							input = "";
							break;
						}
						if (!Character.isDigit(c) || lastLength != 4) {
							break;
						}
						input = input + "-";
						MaskFormatter.getPositions()[0] = text.length() + 2;
						MaskFormatter.getPositions()[1] = text.length() + 2;
						break;
					}
					case 1: {
						if (lastLength == 8 - parts[0].length() && c != '-') {
							input = "";
							break;
						}
						if (!Character.isDigit(c) || lastLength != 7 - parts[0].length()) {
							break;
						}
						input = input + "-";
						MaskFormatter.getPositions()[0] = text.length() + 2;
						MaskFormatter.getPositions()[1] = text.length() + 2;
						break;
					}
					case 2: {
						if (lastLength == 9 - (parts[0].length() + parts[1].length()) && c != '-') {
							input = "";
							break;
						}
						if (!Character.isDigit(c) || lastLength != 8 - (parts[0].length() + parts[1].length())) {
							break;
						}
						input = input + "-";
						// The digits come from the displayed text with the new input spliced in at
						// position and '-' replaced by an empty string, so there are 9 of them
						// here.
						String digits = Base64.replace(text.substring(0, position) + input + text.substring(position), "-", "");
						int count = digits.length();
						// weighted modulo-11 check digit
						int sum = 0;
						for (int i = 0; i < count; ++i) {
							// The weights fall from 10 to 2. For 030640615 the sum is 130, 130 %
							// 11 is 9, and the check digit is 11 - 9 = 2.
							sum += Character.digit(digits.charAt(i), 10) * (10 - i);
						}
						int checkDigit = 11 - sum % 11;
						checkDigit = checkDigit == 11 ? 0 : checkDigit;
						// A result of 10 appends nothing. For 123456789 the sum is 210, which
						// leaves 1, so only the '-' is inserted.
						if (checkDigit != 10) {
							input = input + checkDigit;
						} else {
							input = input + "";
						}
						MaskFormatter.getPositions()[0] = text.length() + input.length();
						MaskFormatter.getPositions()[1] = text.length() + input.length();
						break;
					}
					case 3: {
						// In the check-digit group a '-' is dropped and digits pass.
						if (Character.isDigit(c) || c == 'X') break;
						input = "";
						break;
					}
				}
			}
		}
		return input;
	}
}
