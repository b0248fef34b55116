package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * @return a fixed-size list backed by the array
     */
    public static <T> List<T> asList(T[] array) {
        // Writes go through to the array, and add or remove throws, because the list's size is
        // fixed by the array.
        return Arrays.asList(array);
    }

    /**
     * @return a new modifiable list of the items
     */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Copied into an ArrayList, so callers may add or remove without touching the items array.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> List<T> emptyList() {
        // The returned list is shared and immutable, so adding to it throws.
        return Collections.emptyList();
    }

    public static List<Boolean> toList(boolean[] values) {
        List<Boolean> list = new ArrayList<>(values.length);
        for (boolean value : values) {
            list.add(value);
        }
        return list;
    }
}
