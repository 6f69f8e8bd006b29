/* Stand-in for ObjectBox's Cursor: the base of generated cursors (SongCursor). A put hands the
 * entity's values over through the static collect calls, each value with its property id (id 0
 * means "no value"); PUT_FLAG_FIRST starts the record, PUT_FLAG_COMPLETE stores it under the given
 * id, or under a new one for id 0, and returns that id. */
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    /** Open cursors by handle, so the static collect calls find the record being written. */
    private static final Map<Long, Cursor<?>> sOpen = new ConcurrentHashMap<>();

    protected final long cursor;
    private final EntityInfo<T> mInfo;
    private final BoxStore mStore;
    private HashMap<Integer, Object> mRecord;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        mInfo = entityInfo;
        mStore = boxStore;
        sOpen.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    void close() {
        sOpen.remove(cursor);
    }

    /** Four strings. */
    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String str1, int idStr2, String str2,
            int idStr3, String str3, int idStr4, String str4) {
        return collect(cursor, keyIfComplete, flags, idStr1, str1, idStr2, str2, idStr3, str3, idStr4, str4);
    }

    /** Three strings, one byte array, three longs, three ints, one float and one double. */
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String str1, int idStr2, String str2, int idStr3, String str3,
            int idBytes, byte[] bytes,
            int idLong1, long long1, int idLong2, long long2, int idLong3, long long3,
            int idInt1, int int1, int idInt2, int int2, int idInt3, int int3,
            int idFloat, float float1, int idDouble, double double1) {
        return collect(cursor, keyIfComplete, flags, idStr1, str1, idStr2, str2, idStr3, str3,
                idBytes, bytes, idLong1, long1, idLong2, long2, idLong3, long3,
                idInt1, int1, idInt2, int2, idInt3, int3, idFloat, float1, idDouble, double1);
    }

    /** Four longs. */
    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long long1, int idLong2, long long2,
            int idLong3, long long3, int idLong4, long long4) {
        return collect(cursor, keyIfComplete, flags, idLong1, long1, idLong2, long2, idLong3, long3, idLong4, long4);
    }

    private static long collect(long cursor, long key, int flags, Object... idsAndValues) {
        Cursor<?> open = sOpen.get(cursor);
        if ((flags & PUT_FLAG_FIRST) != 0) {
            open.mRecord = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int propertyId = (Integer) idsAndValues[i];
            if (propertyId != 0) {
                open.mRecord.put(propertyId, idsAndValues[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        TreeMap<Long, HashMap<Integer, Object>> records = open.mStore.records(open.mInfo);
        long id = key != 0 ? key : records.isEmpty() ? 1 : records.lastKey() + 1;
        records.put(id, open.mRecord);
        return id;
    }
}
