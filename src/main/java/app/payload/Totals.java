/*
 * Pair of long counters, successes under tag 1 and failures under tag 2, carried inside a Session.
 * Both default to 0 in the builder, and values are stored exactly as given, including negative
 * ones.
 */
package app.payload;

import k6.ProtoField;

public final class Totals {
    private static final Totals DEFAULT = builder().build();

    private final long successCount;
    private final long failureCount;

    Totals(long successCount, long failureCount) {
        this.successCount = successCount;
        this.failureCount = failureCount;
    }

    public static TotalsBuilder builder() {
        return new TotalsBuilder();
    }

    @ProtoField(tag = 1)
    public long getSuccessCount() {
        return this.successCount;
    }

    @ProtoField(tag = 2)
    public long getFailureCount() {
        return this.failureCount;
    }

    /**
     * Setters return this for chaining. An unset counter builds as 0, so callers cannot tell a
     * counter that was never set from an actual zero.
     */
    public static final class TotalsBuilder {
        private long successCount = 0L;
        private long failureCount = 0L;

        TotalsBuilder() {
        }

        public Totals build() {
            return new Totals(this.successCount, this.failureCount);
        }

        public TotalsBuilder setSuccessCount(long value) {
            this.successCount = value;
            return this;
        }

        public TotalsBuilder setFailureCount(long value) {
            this.failureCount = value;
            return this;
        }
    }
}
