/*
 * Holiday rule for a date that moves each year; index selects the {month, day} row of
 * HolidayChecker's table for that year.
 */
package fr.pcsoft.wdjava.framework.util;

final class EasterOffsetRule extends DateRule {
    final int index;

    EasterOffsetRule(String pattern, int index) {
        super(pattern);
        this.index = index;
    }

    @Override
    public boolean matches(PackedDate date) {
        boolean result = true;
        // The table holds one year at a time, so the date's year must be loaded first; a null
        // table means no match.
        HolidayChecker.loadTable(date.year());
        if (HolidayChecker.getTable() != null) {
            if (date.month() != HolidayChecker.getTable()[index][0] || date.day() != HolidayChecker.getTable()[index][1]) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
