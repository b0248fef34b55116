/*
 * Named group of DroppedEvent records that EventBatch carries as its entries, with the name under
 * tag 1 and the events under tag 2. Built through LogRequestBuilder, whose build wraps the event
 * list so the result cannot change it through getEvents.
 */
package app.payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import k6.ProtoField;

public final class LogRequest {
    private static final LogRequest DEFAULT = builder().build();

    private final String name;
    private final List<DroppedEvent> events;

    LogRequest(String name, List<DroppedEvent> events) {
        this.name = name;
        this.events = events;
    }

    public static LogRequestBuilder builder() {
        return new LogRequestBuilder();
    }

    @ProtoField(tag = 2)
    public List<DroppedEvent> getEvents() {
        return this.events;
    }

    @ProtoField(tag = 1)
    public String getName() {
        return this.name;
    }

    public static final class LogRequestBuilder {
        private String name = "";
        private List<DroppedEvent> events = new ArrayList<>();

        LogRequestBuilder() {
        }

        public LogRequest build() {
            // Wrapping blocks changes through getEvents, but does not freeze the underlying list.
            return new LogRequest(this.name, Collections.unmodifiableList(this.events));
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes the caller makes to it
         * remain visible in built requests. Passing null makes build throw NullPointerException
         * from Collections.unmodifiableList.
         */
        public LogRequestBuilder setEvents(List<DroppedEvent> value) {
            this.events = value;
            return this;
        }

        public LogRequestBuilder setName(String value) {
            this.name = value;
            return this;
        }
    }
}
