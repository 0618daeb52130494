/*
 * Null-tolerant collection helpers: null counts as empty, and a null set becomes an empty list.
 */
package com.belmera.kumababy.kumautils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 集合工具类
 */

public class CollectionUtils {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static <T> List<T> set2List(Set<T> set) {
        // Always returns a new mutable list in the set's iteration order, so callers may change it
        // without touching the set.
        return set == null ? new ArrayList<T>() : new ArrayList<>(set);
    }
}
