/*
 * Stores a date in one long, and callers read day, month, year, weekday and week of month back
 * through shifts and masks. Equality, hashCode and ordering use only day, month and year, so two
 * instances with different weekday bytes still count as equal. The week of month is ceil(day / 7):
 * days 1–7 are week 1 and day 29 is week 5.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.WDDate;

import java.util.Calendar;

public class PackedDate implements Comparable {
    // Bits 0-7: day, 8-15: month, 16-31: year, 32-39: day of week, 40-47: week of month
    private long packed = 0L;

    private PackedDate(byte day, byte month, short year) {
        // Sets only day, month and year; the WDDate constructor adds the weekday and week fields
        // afterwards.
        packed = (month & 0xff) << 8 | day | (0xffff & year) << 16;
    }

    public PackedDate(WDDate date) {
        this((byte) date._getJour(), (byte) date._getMois(), (short) date._getAnnee());
        // Rounds day / 7.0 up: day 8 gives ceil(1.14) = 2, day 7 gives 1.
        byte weekOfMonth = (byte) Math.ceil(date._getJour() / 7.0);
        packed |= (long) (date.getNumeroJour() & 0xff) << 32 | (long) (weekOfMonth & 0xff) << 40;
    }

    public PackedDate(Calendar calendar) {
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar's zero-based month is raised by one, and its day of week goes through
        // DateUtil.fromCalendarDayOfWeek before packing.
        packed = dayOfMonth | (DateUtil.increment(calendar.get(Calendar.MONTH)) & 0xff) << 8 | (0xffff & calendar.get(Calendar.YEAR)) << 16
                | (long) (DateUtil.fromCalendarDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)) & 0xff) << 32 | (long) ((byte) Math.ceil(dayOfMonth / 7.0) & 0xff) << 40;
    }

    public final byte day() {
        return (byte) (0xffL & packed);
    }

    public boolean isAfter(PackedDate other) {
        short y = year();
        byte m = month();
        // Compares year, then month, then day; 1 March 2024 is after 31 December 2023 on the year
        // alone.
        return y > other.year() || y == other.year() && (m > other.month() || m == other.month() && day() > other.day());
    }

    public final byte month() {
        return (byte) (0xffL & packed >> 8);
    }

    public boolean sameDate(PackedDate other) {
        return other != null && day() == other.day() && month() == other.month() && year() == other.year();
    }

    public int compare(PackedDate other) {
        // Returns 1, 0 or -1; sameDate is checked only when isAfter is false.
        return isAfter(other) ? 1 : sameDate(other) ? 0 : -1;
    }

    public final short year() {
        return (short) (0xffffL & packed >> 16);
    }

    @Override
    public int compareTo(Object other) {
        return compare((PackedDate) other);
    }

    public final byte dayOfWeek() {
        return (byte) (0xffL & packed >> 32);
    }

    public final byte weekOfMonth() {
        return (byte) (0xffL & packed >> 40);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PackedDate ? sameDate((PackedDate) other) : super.equals(other);
    }

    public String toKey() {
        // Fixed-width YYYYMMDD key: 5 March 2024 gives "20240305", the same layout
        // YearMonthDayRule reads.
        return new StringBuffer(8).append(Converter.padWithZeros(year(), 4)).append(Converter.padWithZeros(month(), 2)).append(Converter.padWithZeros(day(), 2)).toString();
    }

    @Override
    public int hashCode() {
        // Packs the same three fields that equals compares, so equal dates hash alike.
        return (year() & 0xffff) << 16 | (month() & 0xff) << 8 | day() & 0xff;
    }

    @Override
    public String toString() {
        return day() + "/" + month() + "/" + year();
    }
}
