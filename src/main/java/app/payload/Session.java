/*
 * Wraps a single Totals object under ProtoField tag 1, for use as the session part of an
 * EventBatch. Built through SessionBuilder, where totals stays null unless setTotals is called.
 */
package app.payload;

import k6.ProtoField;

public final class Session {
    private static final Session DEFAULT = builder().build();

    private final Totals totals;

    Session(Totals totals) {
        this.totals = totals;
    }

    public static SessionBuilder builder() {
        return new SessionBuilder();
    }

    @ProtoField(tag = 1)
    public Totals getTotals() {
        return this.totals;
    }

    public static final class SessionBuilder {
        private Totals totals = null;

        SessionBuilder() {
        }

        public Session build() {
            return new Session(this.totals);
        }

        public SessionBuilder setTotals(Totals value) {
            this.totals = value;
            return this;
        }
    }
}
