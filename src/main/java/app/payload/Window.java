/*
 * Time range in milliseconds, start under ProtoField tag 1 and end under tag 2, used as an
 * EventBatch's window. Built through WindowBuilder, where both bounds default to 0 and are
 * accepted in any order, with no check that start is not after end.
 */
package app.payload;

import k6.ProtoField;

public final class Window {
    private static final Window DEFAULT = builder().build();

    private final long startMillis;
    private final long endMillis;

    /**
     * Parameter names differ from the field names but map start to start and end to end.
     */
    Window(long startTimeMillis, long endTimeMillis) {
        this.startMillis = startTimeMillis;
        this.endMillis = endTimeMillis;
    }

    public static WindowBuilder builder() {
        return new WindowBuilder();
    }

    @ProtoField(tag = 2)
    public long getEndMillis() {
        return this.endMillis;
    }

    @ProtoField(tag = 1)
    public long getStartMillis() {
        return this.startMillis;
    }

    public static final class WindowBuilder {
        private long startMillis = 0L;
        private long endMillis = 0L;

        WindowBuilder() {
        }

        public Window build() {
            return new Window(this.startMillis, this.endMillis);
        }

        public WindowBuilder setEndMillis(long value) {
            this.endMillis = value;
            return this;
        }

        public WindowBuilder setStartMillis(long value) {
            this.startMillis = value;
            return this;
        }
    }
}
