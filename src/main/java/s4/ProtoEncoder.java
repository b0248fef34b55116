package s4;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import k6.ProtoEnum;
import k6.ProtoField;

/**
 * Encodes a message in the protobuf wire format: each getter marked with {@link ProtoField} is a
 * field under its tag, written in tag order. Numbers, strings and enums at their default (0, empty,
 * value 0) and null messages are left out; a list is a repeated field; any other value is a nested
 * message.
 */
public final class ProtoEncoder {

    private ProtoEncoder() {
    }

    public static byte[] encode(Object message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            // Fields go out in ascending tag order, whatever order getMethods returns.
            for (Method getter : fields(message.getClass())) {
                writeField(out, getter.getAnnotation(ProtoField.class).tag(), getter.invoke(message));
            }
            // CodedOutputStream buffers, so bytes stays incomplete until this flush.
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot read a field of " + message.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    private static List<Method> fields(Class<?> type) {
        List<Method> getters = new ArrayList<>();
        // getMethods lists only public methods, inherited ones included, so an annotated getter
        // has to be public.
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(ProtoField.class)) {
                getters.add(method);
            }
        }
        getters.sort(Comparator.comparingInt(m -> m.getAnnotation(ProtoField.class).tag()));
        return getters;
    }

    private static void writeField(CodedOutputStream out, int tag, Object value) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof List) {
            // Each element is its own field under the same tag, unpacked; null elements are
            // skipped.
            for (Object item : (List<?>) value) {
                writeField(out, tag, item);
            }
        } else if (value instanceof Long) {
            if ((Long) value != 0L) {
                // Tag 1 with value 150 is written as the bytes 08 96 01.
                out.writeInt64(tag, (Long) value);
            }
        } else if (value instanceof String) {
            if (!((String) value).isEmpty()) {
                out.writeString(tag, (String) value);
            }
        } else if (value instanceof ProtoEnum) {
            int code = ((ProtoEnum) value).getValue();
            if (code != 0) {
                out.writeEnum(tag, code);
            }
        } else {
            // Encoded on its own and written length-prefixed; an empty nested message still writes
            // its tag and a length of 0.
            out.writeByteArray(tag, encode(value));
        }
    }
}
