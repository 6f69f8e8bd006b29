package com.drareno.drareno.utils;

import android.support.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This class contains some utilities related to java.util.Collection.
 * Null checks are done inside this class, so null arguments are allowed.
 * <br/>You won't need to check against null before using these methods anymore.
 */

public final class CollectionUtils {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private CollectionUtils() {
    }

    /**
     * @param models Null parameter is allowed and will be converted to empty list.
     * @param <T>
     * @return List that can safely be used on any loop.
     */
    public static <T> List<T> nonNull(@Nullable List<T> models) {
        // The shared empty list is immutable, so callers may loop over it but must not add to it.
        return models == null ? Collections.<T>emptyList() : models;
    }

    /**
     * Both parameters can be null
     *
     * @param data
     * @param collection
     * @param <T>
     */
    public static <T> void safelyAdd(@Nullable T data, @Nullable Collection<T> collection) {
        // Null data is dropped rather than stored, so the collection never gains a null element
        // through this method.
        if (data != null && collection != null) {
            collection.add(data);
        }
    }

    /**
     * Both parameters can be null
     *
     * @param dataToBeAdded
     * @param collection
     * @param <T>
     */
    public static <T> void safelyAddAll(@Nullable Collection<T> dataToBeAdded, @Nullable Collection<T> collection) {
        if (dataToBeAdded != null && isNotEmpty(collection)) {
            dataToBeAdded.addAll(collection);
        }
    }

    /**
     * Field can be null
     */
    public static <T> void safelyClear(@Nullable Collection<T> field) {
        // The isEmpty check skips calling clear when there is nothing to remove.
        if (field != null && !field.isEmpty()) {
            field.clear();
        }
    }

    /**
     * Replaces the contents of field with those of data. If data is null or empty, field ends up
     * empty. If field is null, nothing happens.
     */
    public static <T> void safelyRemoveAndAddAll(@Nullable Collection<T> field, @Nullable Collection<T> data) {
        safelyClear(field);
        safelyAddAll(field, data);
    }

    /**
     * @param collection can be null
     */
    public static boolean isEmpty(@Nullable Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @param collection can be null
     */
    public static boolean isNotEmpty(@Nullable Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Out-of-range and negative positions return null instead of throwing. A null element stored
     * at a valid position also returns null, so the two cases look the same.
     */
    @Nullable
    public static <T> T get(List<T> list, int position) {
        // The bounds check also covers an empty list, where size 0 fails for every position.
        if (list != null && list.size() > position && position >= 0) {
            return list.get(position);
        }
        return null;
    }


    /**
     * Get the size of the list
     * @param list can be null
     * @return 0 if list is null, else returns the size.
     */
    public static int getSize(@Nullable Collection list) {
        return list == null ? 0 : list.size();
    }
}
