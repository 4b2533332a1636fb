/*
 * Holiday rule for a fixed day each year: pattern chars 0–1 give the month and chars 2–3 the day,
 * so "1225" matches 25 December in any year.
 */
package fr.pcsoft.wdjava.framework.util;

final class MonthDayRule extends DateRule {
    MonthDayRule(String pattern) {
        super(pattern);
    }

    @Override
    public boolean matches(PackedDate date) {
        return date.month() == Converter.parseIntLenient(pattern.substring(0, 2))
                && date.day() == Converter.parseIntLenient(pattern.substring(2, 4));
    }
}
