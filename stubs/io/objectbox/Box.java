/* Stand-in for ObjectBox's Box: reads and writes one entity type in the store. put writes through
 * the entity's generated cursor; get and queries rebuild entities from the stored values (no-arg
 * constructor, then each field set by its property name). After each put the box's observers run. */
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class Box<T> {
    private static final AtomicLong sCursorHandles = new AtomicLong();

    private final BoxStore mStore;
    private final EntityInfo<T> mInfo;
    private final List<Runnable> mObservers = new CopyOnWriteArrayList<>();

    Box(BoxStore store, EntityInfo<T> info) {
        mStore = store;
        mInfo = info;
    }

    public T get(long id) {
        synchronized (mStore) {
            HashMap<Integer, Object> record = mStore.records(mInfo).get(id);
            return record != null ? toEntity(id, record) : null;
        }
    }

    /** Inserts the entity, or replaces the stored one with the same id; returns its id. */
    public long put(T entity) {
        long id;
        synchronized (mStore) {
            Cursor<T> cursor = mInfo.getCursorFactory()
                    .createCursor(new Transaction(), sCursorHandles.incrementAndGet(), mStore);
            try {
                id = cursor.put(entity);
            } finally {
                cursor.close();
            }
            mStore.save();
        }
        for (Runnable observer : mObservers) {
            observer.run();
        }
        return id;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** For Query: the entities, in id order, whose stored values (by property id) pass the filter. */
    public List<T> find(Predicate<Map<Integer, Object>> filter) {
        List<T> result = new ArrayList<>();
        synchronized (mStore) {
            for (Map.Entry<Long, HashMap<Integer, Object>> record : mStore.records(mInfo).entrySet()) {
                if (filter.test(record.getValue())) {
                    result.add(toEntity(record.getKey(), record.getValue()));
                }
            }
        }
        return result;
    }

    /** For Query: observers run after every put into this box, on the putting thread. */
    public void addObserver(Runnable observer) {
        mObservers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        mObservers.remove(observer);
    }

    private T toEntity(long id, Map<Integer, Object> record) {
        try {
            T entity = mInfo.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property property : mInfo.getAllProperties()) {
                Object value = property == mInfo.getIdProperty() ? id : record.get(property.id);
                if (value != null) {
                    Field field = mInfo.getEntityClass().getDeclaredField(property.name);
                    field.setAccessible(true);
                    field.set(entity, convert(value, property.type));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot rebuild " + mInfo.getEntityName(), e);
        }
    }

    /** Booleans and ints are handed over as numbers; each field gets the type it declares. */
    private static Object convert(Object value, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return ((Number) value).longValue() != 0;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
