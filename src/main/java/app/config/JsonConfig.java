/*
 * Base class for the JSON-backed configs, offering typed readers that take a fallback value. Each
 * reader returns the fallback when the key is absent or has the wrong JSON shape, so subclasses
 * can parse partial or malformed objects without checking every key themselves.
 */
package app.config;

import com.badlogic.gdx.utils.JsonValue;

import java.util.List;

import util.CollectionUtils;

public class JsonConfig {
    /**
     * Only string, double, long and boolean count, so object, array and null values are rejected
     * by the scalar readers.
     */
    public final boolean isScalarType(JsonValue.ValueType type) {
        return type == JsonValue.ValueType.stringValue || type == JsonValue.ValueType.doubleValue || type == JsonValue.ValueType.longValue || type == JsonValue.ValueType.booleanValue;
    }

    public final String readString(JsonValue jsonValue, String key, String currentValue) {
        // A scalar of another type is converted by the JsonValue accessor, for example a number 5
        // read here becomes "5". A JSON null keeps currentValue.
        return (!jsonValue.has(key) || !isScalarType(jsonValue.get(key).type())) ? currentValue : jsonValue.get(key).asString();
    }

    public final boolean readBoolean(JsonValue jsonValue, String key, boolean currentValue) {
        return (!jsonValue.has(key) || !isScalarType(jsonValue.get(key).type())) ? currentValue : jsonValue.get(key).asBoolean();
    }

    public final int readInt(JsonValue jsonValue, String key, int currentValue) {
        return (!jsonValue.has(key) || !isScalarType(jsonValue.get(key).type())) ? currentValue : jsonValue.get(key).asInt();
    }

    public final long readLong(JsonValue jsonValue, String key, long currentValue) {
        return (!jsonValue.has(key) || !isScalarType(jsonValue.get(key).type())) ? currentValue : jsonValue.get(key).asLong();
    }

    public final List<Boolean> readBooleanList(JsonValue jsonValue, String key, List<Boolean> currentValue) {
        // Only an array replaces the list. A scalar, object or null under the key returns
        // currentValue unchanged.
        if (!jsonValue.has(key) || jsonValue.get(key).type() != JsonValue.ValueType.array) {
            return currentValue;
        }
        // Elements are converted by JsonValue, so an empty array yields an empty list rather than
        // the fallback.
        boolean[] values = jsonValue.get(key).asBooleanArray();
        return CollectionUtils.toList(values);
    }
}
