/*
 * Holiday rule for a weekday in a given week of a month: chars 0–1 give the month, char 3 the week
 * and char 5 the weekday, and chars 2 and 4 are not read; week 2 covers days 8 to 14.
 */
package fr.pcsoft.wdjava.framework.util;

final class MonthWeekdayRule extends DateRule {
    MonthWeekdayRule(String pattern) {
        super(pattern);
    }

    @Override
    public boolean matches(PackedDate date) {
        return date.month() == Converter.parseIntLenient(pattern.substring(0, 2))
                && date.weekOfMonth() == Converter.parseIntLenient(pattern.substring(3, 4))
                && date.dayOfWeek() == Converter.parseIntLenient(pattern.substring(5, 6));
    }
}
