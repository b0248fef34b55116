/*
 * Immutable record of one dropped event, its timestamp and reason, built through a fluent builder.
 * The getters carry ProtoField tags 1 and 3, and the reasons carry fixed integer codes exposed
 * through ProtoEnum, which lets the object be serialised as a nested message of LogRequest.
 */
package app.payload;

import k6.ProtoEnum;
import k6.ProtoField;

public final class DroppedEvent {
    private static final DroppedEvent DEFAULT = builder().build();

    private final long timestampMillis;
    private final DropReason reason;

    /**
     * Package-private, so code outside app.payload creates instances only through builder().
     */
    DroppedEvent(long timestampMillis, DropReason reason) {
        this.timestampMillis = timestampMillis;
        this.reason = reason;
    }

    public static DroppedEventBuilder builder() {
        return new DroppedEventBuilder();
    }

    @ProtoField(tag = 1)
    public long getTimestampMillis() {
        return this.timestampMillis;
    }

    @ProtoField(tag = 3)
    public DropReason getReason() {
        return this.reason;
    }

    /**
     * getValue returns the explicit code rather than ordinal(), so reordering constants keeps each
     * reason's number. Changing a code changes what is serialised.
     */
    public enum DropReason implements ProtoEnum {
        REASON_UNKNOWN(0),
        MESSAGE_TOO_OLD(1),
        CACHE_FULL(2),
        PAYLOAD_TOO_BIG(3),
        MAX_RETRIES_REACHED(4),
        INVALID_PAYLOD(5),
        SERVER_ERROR(6);

        private final int code;

        DropReason(int code) {
            this.code = code;
        }

        @Override
        public int getValue() {
            return this.code;
        }
    }

    /**
     * Unset fields build as timestamp 0 and REASON_UNKNOWN. Setters return this for chaining, and
     * one builder can call build repeatedly.
     */
    public static final class DroppedEventBuilder {
        private long timestampMillis = 0L;
        private DropReason reason = DropReason.REASON_UNKNOWN;

        DroppedEventBuilder() {
        }

        public DroppedEvent build() {
            return new DroppedEvent(this.timestampMillis, this.reason);
        }

        public DroppedEventBuilder setTimestampMillis(long value) {
            this.timestampMillis = value;
            return this;
        }

        public DroppedEventBuilder setReason(DropReason value) {
            this.reason = value;
            return this;
        }
    }
}
