/*
 * Top-level payload holding a time window, a list of LogRequest entries, a session summary and a
 * name, each exposed under a ProtoField tag from 1 to 4. Callers fill an EventBatchBuilder, call
 * build, then encode, which hands the whole object graph to ProtoEncoder to produce bytes.
 */
package app.payload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import k6.ProtoField;

import s4.ProtoEncoder;

public final class EventBatch {
    private static final EventBatch DEFAULT = builder().build();

    private final Window window;
    private final List<LogRequest> entries;
    private final Session session;
    private final String name;

    EventBatch(Window window, List<LogRequest> entries, Session session, String name) {
        this.window = window;
        this.entries = entries;
        this.session = session;
        this.name = name;
    }

    public static EventBatchBuilder builder() {
        return new EventBatchBuilder();
    }

    @ProtoField(tag = 4)
    public String getName() {
        return this.name;
    }

    @ProtoField(tag = 3)
    public Session getSession() {
        return this.session;
    }

    @ProtoField(tag = 2)
    public List<LogRequest> getEntries() {
        return this.entries;
    }

    @ProtoField(tag = 1)
    public Window getWindow() {
        return this.window;
    }

    /**
     * The bytes come from the tags on these getters and on the nested types, so changing a tag
     * changes the encoded layout.
     */
    public byte[] encode() {
        return ProtoEncoder.encode(this);
    }

    public static final class EventBatchBuilder {
        /**
         * Window and session stay null unless set, while name defaults to "" and entries to an
         * empty list.
         */
        private Window window = null;
        private List<LogRequest> entries = new ArrayList<>();
        private Session session = null;
        private String name = "";

        EventBatchBuilder() {
        }

        /**
         * Appends in call order, which is the order getEntries returns. Duplicates are kept.
         */
        public EventBatchBuilder addEntry(LogRequest entry) {
            this.entries.add(entry);
            return this;
        }

        public EventBatch build() {
            // The unmodifiable list is a view over the builder's list, not a copy, so entries
            // added to this builder after build also show up in the batch already built.
            return new EventBatch(this.window, Collections.unmodifiableList(this.entries), this.session, this.name);
        }

        public EventBatchBuilder setName(String value) {
            this.name = value;
            return this;
        }

        public EventBatchBuilder setSession(Session value) {
            this.session = value;
            return this;
        }

        public EventBatchBuilder setWindow(Window value) {
            this.window = value;
            return this;
        }
    }
}
