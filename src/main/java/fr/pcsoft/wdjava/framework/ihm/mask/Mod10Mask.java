/*
 * Filters one typed character for a dash-separated 12-digit number, inserting each '-' itself and
 * appending a modulo-10 check digit once the fourth group is full. Group limits come from
 * splitting the control's displayed text on '-': the first group takes 3 digits and the second up
 * to 5, and the later limits depend on the earlier groups. Whenever it adds characters, it moves
 * both entries of MaskFormatter's shared positions array past them.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.util.Base64;

class Mod10Mask implements TextFilter {

	final MaskFormatter owner;

	Mod10Mask(MaskFormatter formatter) {
		this.owner = formatter;
	}//fin de constructeur

	@Override
	public String filter(String input, int position, SaisieTexteControl control) {
		// Multi-character input, and any character other than a digit or '-', is returned
		// unchanged.
		if (input.length() == 1) {
			char c = input.charAt(0);
			if (Character.isDigit(c) || c == '-') {
				String text = control.getTexteAffiche();
				String[] parts = text.split("-", -1);
				int lastIndex = parts.length - 1;
				int lastLength = parts[lastIndex].length();
				switch (lastIndex) {
					case 0: {
						// A fourth digit in the first group is dropped. The digit that brings the
						// group to three gets a '-' appended, and the positions move by 2 to cover
						// the digit and the dash.
						if (lastLength == 3 && c != '-') {
							input = "";
							break;
						}
						if (!Character.isDigit(c) || lastLength != 2) break;
						input = input + "-";
						MaskFormatter.getPositions()[0] = text.length() + 2;
						MaskFormatter.getPositions()[1] = text.length() + 2;
						break;
					}
					case 1: {
						if (lastLength == 5 && c != '-') {
							input = "";
							break;
						}
						if (!Character.isDigit(c) || lastLength != 4) break;
						input = input + "-";
						MaskFormatter.getPositions()[0] = text.length() + 2;
						MaskFormatter.getPositions()[1] = text.length() + 2;
						break;
					}
					case 2: {
						// Groups two and three together take 8 digits, so after a 5-digit second
						// group the third stops at 3.
						if (lastLength == 8 - parts[1].length() && c != '-') {
							input = "";
							break;
						}
						if (!Character.isDigit(c) || lastLength != 7 - parts[1].length()) break;
						input = input + "-";
						MaskFormatter.getPositions()[0] = text.length() + 2;
						MaskFormatter.getPositions()[1] = text.length() + 2;
						break;
					}
					case 3: {
						// Groups two to four together take 9 digits, so the number has 12 digits
						// before its check digit.
						if (lastLength == 9 - (parts[1].length() + parts[2].length()) && c != '-') {
							input = "";
							break;
						}
						if (!Character.isDigit(c) || lastLength != 8 - (parts[1].length() + parts[2].length())) break;
						input = input + "-";
						String digits = Base64.replace(text.substring(0, position) + input + text.substring(position), "-", "");
						int count = digits.length();
						// alternating 1/3 weights, modulo-10 check digit
						int sum = 0;
						for (int i = 0; i < count; ++i) {
							c = digits.charAt(i);
							if (i % 2 == 0) {
								sum += Character.digit(c, 10);
								continue;
							}
							sum += Character.digit(c, 10) * 3;
						}
						// Even-index digits weigh 1 and odd-index digits weigh 3. For 123456789012
						// that gives 26 + 22*3 = 92, and 10 - 2 = 8 is appended after the '-'; a
						// remainder of 0 yields 0.
						int checkDigit = 10 - sum % 10;
						checkDigit = checkDigit == 10 ? 0 : checkDigit;
						if (checkDigit != 10) {
							input = input + checkDigit;
						} else {
							input = input + "";
						}
						MaskFormatter.getPositions()[0] = text.length() + input.length();
						MaskFormatter.getPositions()[1] = text.length() + input.length();
						break;
					}
					case 4: {
						// Once the check-digit group exists, a '-' is dropped and digits pass.
						if (Character.isDigit(c)) break;
						input = "";
						break;
					}
				}
			}
		}
		return input;
	}
}
