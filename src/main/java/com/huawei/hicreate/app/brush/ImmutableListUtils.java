package com.huawei.hicreate.app.brush;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Static helper that builds read-only lists from arrays.
 */
public final class ImmutableListUtils {
    /**
     * returns an unmodifiable list holding the given elements, null elements are rejected
     *
     * @param originArray target object that need to transform to list
     * @return list
     */
    public static List toUnmodifiableList(Object[] originArray) {
        final List rawList = new ArrayList(originArray.length);

        for (final Object item : originArray) {
            // A null element throws NullPointerException midway, and nothing is returned.
            Objects.requireNonNull(item);
            rawList.add(item);
        }

        // Wraps a fresh copy, so later changes to the array do not show through.
        return Collections.unmodifiableList(rawList);
    }
}
