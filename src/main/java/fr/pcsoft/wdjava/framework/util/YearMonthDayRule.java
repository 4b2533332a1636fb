/*
 * Holiday rule for a single date: the pattern reads as YYYYMMDD, so "20240501" matches only 1 May
 * 2024.
 */
package fr.pcsoft.wdjava.framework.util;

final class YearMonthDayRule extends DateRule {
    YearMonthDayRule(String pattern) {
        super(pattern);
    }

    @Override
    public boolean matches(PackedDate date) {
        return date.year() == Converter.parseIntLenient(pattern.substring(0, 4))
                && date.month() == Converter.parseIntLenient(pattern.substring(4, 6))
                && date.day() == Converter.parseIntLenient(pattern.substring(6, 8));
    }
}
