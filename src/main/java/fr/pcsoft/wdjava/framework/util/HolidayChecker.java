/*
 * Keeps a shared set of holiday rules and tests dates against them. addRule picks a DateRule
 * subclass from the rule string's length and content, and the HashSet keeps one rule per pattern.
 * isHoliday and matches return true as soon as one rule accepts the date. For movable dates,
 * fillTable builds a five-row table of {month, day} pairs for one year from
 * DateUtil.computeEasterParts and keeps it with that year; EasterOffsetRule reads it through
 * loadTable and getTable. The rule set and the table are static, so every caller shares them.
 */
package fr.pcsoft.wdjava.framework.util;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

public class HolidayChecker {
    private static final int SLOT_EASTER = 0;
    private static final int SLOT_ASCENSION = 1;
    private static final int SLOT_EASTER_MONDAY = 2;
    private static final int SLOT_WHIT_MONDAY = 3;
    private static final int SLOT_GOOD_FRIDAY = 4;
    /**
     * Strings built by xorDecode at class load: codes compared with two-char rules in addRule, a
     * pattern for six-char rules (index 3), and the message key isHoliday reports (index 6).
     */
    private static String[] ruleKeys = {xorDecode(toChars("")), xorDecode(toChars("")), xorDecode(toChars("")),
            xorDecode(toChars("")), xorDecode(toChars("")), xorDecode(toChars("")),
            xorDecode(toChars(""))};
    /**
     * Null until the first addRule; isHoliday treats null as no rules defined, while clearRules
     * leaves an empty set that matches nothing.
     */
    private static HashSet rules = null;
    /**
     * Starts at -1, so the first fillTable call always computes a table.
     */
    private static short cachedYear = -1;
    private static short[][] yearTable = null;

    public static synchronized void clearRules() {
        if (rules != null) {
            rules.clear();
        }
    }

    // Each slot holds {month, day}: slot 0 is the base date, the others lie -2, +1, +39 and +50 days from it
    private static final void fillTable(int year) {
        // The table is rebuilt only when the requested year differs from the cached one.
        if (year != cachedYear) {
            short[] parts = DateUtil.computeEasterParts(year);
            // A null result drops the table, so EasterOffsetRule matches nothing for that year.
            if (parts != null) {
                if (yearTable == null) {
                    yearTable = new short[5][2];
                }
                yearTable[SLOT_EASTER][0] = parts[1];
                yearTable[SLOT_EASTER][1] = parts[2];
                GregorianCalendar calendar = Converter.getCalendar();
                // Calendar months are zero-based, hence decrement here and increment when reading
                // back; each add moves on from the previous date, so -2, +3, +38 and +11 land at
                // -2, +1, +39 and +50 from the base date.
                calendar.set(year, DateUtil.decrement(parts[1]), parts[2]);
                calendar.add(Calendar.DAY_OF_YEAR, -2);
                yearTable[SLOT_GOOD_FRIDAY][0] = (short) DateUtil.increment(calendar.get(Calendar.MONTH));
                yearTable[SLOT_GOOD_FRIDAY][1] = (short) calendar.get(Calendar.DAY_OF_MONTH);
                calendar.add(Calendar.DAY_OF_YEAR, 3);
                yearTable[SLOT_EASTER_MONDAY][0] = (short) DateUtil.increment(calendar.get(Calendar.MONTH));
                yearTable[SLOT_EASTER_MONDAY][1] = (short) calendar.get(Calendar.DAY_OF_MONTH);
                calendar.add(Calendar.DAY_OF_YEAR, 38);
                yearTable[SLOT_ASCENSION][0] = (short) DateUtil.increment(calendar.get(Calendar.MONTH));
                yearTable[SLOT_ASCENSION][1] = (short) calendar.get(Calendar.DAY_OF_MONTH);
                calendar.add(Calendar.DAY_OF_YEAR, 11);
                yearTable[SLOT_WHIT_MONDAY][0] = (short) DateUtil.increment(calendar.get(Calendar.MONTH));
                yearTable[SLOT_WHIT_MONDAY][1] = (short) calendar.get(Calendar.DAY_OF_MONTH);
                cachedYear = (short) year;
            } else {
                yearTable = null;
            }
        }
    }

    // The rule kind depends on its length: 2 = slot code, 4 = MMDD, 6 = month/week/weekday, 8 = YYYYMMDD
    public static final synchronized void addRule(String str) {
        // type stays 0 when the code equals ruleKeys[1], so that code maps to row 0; an unknown
        // two-char code gets -1 and is not added.
        int type = 0;
        if (rules == null) {
            rules = new HashSet();
        }
        // Strings whose length is not 2, 4, 6 or 8 add no rule.
        switch (str.length()) {
            case 2:
                if (!str.equals(ruleKeys[1])) {
                    if (str.equals(ruleKeys[5])) {
                        type = 2;
                    } else if (str.equals(ruleKeys[0])) {
                        type = 1;
                    } else if (str.equals(ruleKeys[4])) {
                        type = 3;
                    } else if (str.equals(ruleKeys[2])) {
                        type = 4;
                    } else {
                        type = -1;
                    }
                }
                if (type >= 0) {
                    // type becomes the row index that EasterOffsetRule reads from the table.
                    rules.add(new EasterOffsetRule(str, type));
                }
                break;
            case 4: {
                // Four-char rules are added without a format check and read as month then day.
                rules.add(new MonthDayRule(str));
                break;
            }
            case 6:
                // Six-char rules are added only when they match the ruleKeys[3] pattern; others
                // are dropped without notice.
                if (str.matches(ruleKeys[3])) {
                    rules.add(new MonthWeekdayRule(str));
                }
                break;
            case 8: {
                rules.add(new YearMonthDayRule(str));
                break;
            }
        }
    }

    public static boolean isHoliday(WDDate date, boolean reportError) {
        boolean result = false;
        if (rules == null) {
            if (reportError) {
                // With reportError set and no rule set ever created, an error is raised through
                // WDErreurManager; otherwise the result stays false, as it does for an invalid
                // date.
                WDErreurManager.throwError(WDMSG.formatMessage(ruleKeys[6]));
            }
        } else if (date.estValide()) {
            // The date is converted once, and every rule reads that same PackedDate.
            result = matches(new PackedDate(date));
        }
        return result;
    }

    public static synchronized boolean matches(PackedDate date) {
        if (rules != null) {
            Iterator iterator = rules.iterator();
            // Stops at the first rule that accepts the date; the set's order changes only which
            // rule is tried first, not the result.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!((DateRule) iterator.next()).matches(date));
            return true;
        }
        return false;
    }

    /**
     * Not synchronized itself; when reached through matches, it runs under the class lock that
     * matches holds.
     */
    static void loadTable(int year) {
        fillTable(year);
    }

    static short[][] getTable() {
        return yearTable;
    }

    /**
     * XORs each char in place with a key picked by its position modulo five, then returns the
     * interned result.
     */
    private static String xorDecode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    /**
     * A one-char array first gets an extra XOR with 44; longer arrays pass through unchanged.
     */
    private static char[] toChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 44;
        }
        return chars;
    }
}
