/*
 * Immutable count of time units, such as 1 MONTH, with equality and hashing over both the amount
 * and the unit; PeriodUnit.fromChar maps a one-letter code to a unit.
 */
package billing;

// An amount of time units, e.g. 1 month
public final class Period {
    private final int amount;
    private final PeriodUnit unit;

    public Period(int amount, PeriodUnit unit) {
        this.amount = amount;
        this.unit = unit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Period period = (Period) o;

        if (amount != period.amount) return false;
        // Enum constants are singletons, so an identity comparison is enough.
        return unit == period.unit;
    }

    @Override
    public int hashCode() {
        int result = amount;
        // The standard 31-multiplier combine; a null unit throws NullPointerException here.
        result = 31 * result + unit.hashCode();
        return result;
    }

    public int getAmount() {
        return amount;
    }

    public PeriodUnit getUnit() {
        return unit;
    }

    public enum PeriodUnit {
        DAY, MONTH, WEEK, YEAR;

        /**
         * Accepts only the uppercase letters D, M, W and Y; any other character, including
         * lowercase, throws IllegalArgumentException, so 'm' fails while 'M' gives MONTH.
         */
        public static PeriodUnit fromChar(char c) {
            switch (c) {
                case 'D':
                    return DAY;
                case 'M':
                    return MONTH;
                case 'W':
                    return WEEK;
                case 'Y':
                    return YEAR;
                default:
                    throw new IllegalArgumentException("Character not mapped to PeriodUnit: " + c);
            }
        }

    }
}
