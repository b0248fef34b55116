/*
 * Decodes EventBatch.encode() output with protobuf's CodedInputStream, field by field. It checks
 * field numbers, wire types, nesting and order, and that default values such as an empty string,
 * zero or an unset builder write nothing.
 */
package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class EventBatchTest {

    /**
     * A protobuf tag is the field number shifted left three bits, ORed with the wire type. For
     * example, field 2 with length-delimited type 2 gives 18.
     */
    private static int tag(int number, int wireType) {
        return number << 3 | wireType;
    }

    /**
     * Reads a length-delimited field's bytes and opens a separate stream over them, so a nested
     * message can be checked to its own end.
     */
    private static CodedInputStream nested(CodedInputStream in, int tag) throws IOException {
        assertEquals(tag(tag, WireFormat.WIRETYPE_LENGTH_DELIMITED), in.readTag());
        return CodedInputStream.newInstance(in.readByteArray());
    }

    /**
     * Checks a varint field's tag, then its value read as a 64-bit integer.
     */
    private static void varint(CodedInputStream in, int tag, long value) throws IOException {
        assertEquals(tag(tag, WireFormat.WIRETYPE_VARINT), in.readTag());
        assertEquals(value, in.readInt64());
    }

    @Test
    public void encodesFieldsByTagLeavingDefaultsOut() throws IOException {
        DroppedEvent tooBig = DroppedEvent.builder().setTimestampMillis(7).setReason(DroppedEvent.DropReason.CACHE_FULL).build();
        DroppedEvent plain = DroppedEvent.builder().build();
        // The name is set to "" so that it is left out as a default.
        EventBatch batch = EventBatch.builder()
                .setName("")
                .setSession(Session.builder().setTotals(Totals.builder().setSuccessCount(3).build()).build())
                .addEntry(LogRequest.builder().setName("log").setEvents(Arrays.asList(tooBig, plain)).build())
                .setWindow(Window.builder().setStartMillis(5).build())
                .build();

        CodedInputStream in = CodedInputStream.newInstance(batch.encode());

        // Window comes first even though it was set last, because fields are encoded by number:
        // window 1, entries 2, session 3.
        CodedInputStream window = nested(in, 1);
        varint(window, 1, 5);
        assertTrue(window.isAtEnd());

        CodedInputStream entry = nested(in, 2);
        assertEquals(tag(1, WireFormat.WIRETYPE_LENGTH_DELIMITED), entry.readTag());
        assertEquals("log", entry.readString());
        CodedInputStream first = nested(entry, 2);
        varint(first, 1, 7);
        assertEquals(tag(3, WireFormat.WIRETYPE_VARINT), first.readTag());
        // The reason is field 3, and CACHE_FULL is written as enum number 2.
        assertEquals(2, first.readEnum());
        assertTrue(first.isAtEnd());
        // The all-default DroppedEvent still appears, as an empty length-delimited element, so the
        // list keeps its two entries.
        assertTrue(nested(entry, 2).isAtEnd());
        assertTrue(entry.isAtEnd());

        // The session (field 3) holds totals at field 1, whose success count is field 1 with the
        // value 3.
        CodedInputStream totals = nested(nested(in, 3), 1);
        varint(totals, 1, 3);
        assertTrue(totals.isAtEnd());

        assertTrue(in.isAtEnd());
    }

    @Test
    public void emptyBatchEncodesToNothing() {
        // A batch with nothing set encodes to zero bytes.
        assertEquals(0, EventBatch.builder().build().encode().length);
    }
}
