/*
 * Base for holiday rules: each subclass tests a PackedDate against its pattern string, and two
 * rules with equal patterns are equal and hash alike, so a HashSet keeps one of them.
 */
package fr.pcsoft.wdjava.framework.util;

abstract class DateRule {
    protected String pattern = "";

    public DateRule(String pattern) {
        this.pattern = pattern;
    }

    public abstract boolean matches(PackedDate date);

    @Override
    public boolean equals(Object other) {
        return other instanceof DateRule ? ((DateRule) other).pattern.equals(pattern) : super.equals(other);
    }

    @Override
    public int hashCode() {
        return pattern.hashCode();
    }
}
