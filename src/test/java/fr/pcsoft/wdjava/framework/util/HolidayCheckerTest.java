/*
 * Checks HolidayChecker's matching. The four-character rule "0501" matches 1 May of any year. The
 * eight-character rule "20240315" matches only that exact date, not 15 March 2025.
 */
package fr.pcsoft.wdjava.framework.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDDate;

public class HolidayCheckerTest {

	@Test
	public void holidayRules() {
		// The rules are static, so they are cleared first to drop any left by other tests in the
		// same JVM.
		HolidayChecker.clearRules();
		HolidayChecker.addRule("0501");
		HolidayChecker.addRule("20240315");
		assertTrue(HolidayChecker.isHoliday(new WDDate(2023, 5, 1), true));
		assertFalse(HolidayChecker.isHoliday(new WDDate(2023, 5, 2), true));
		assertTrue(HolidayChecker.isHoliday(new WDDate(2024, 3, 15), true));
		assertFalse(HolidayChecker.isHoliday(new WDDate(2025, 3, 15), true));

		// the 6-character rules must match a hidden pattern, now "": none is kept
		HolidayChecker.addRule("05-2-1");
		assertFalse(HolidayChecker.isHoliday(new WDDate(2024, 5, 13), true));
	}
}
