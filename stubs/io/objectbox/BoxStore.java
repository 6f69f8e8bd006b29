/* Stand-in for ObjectBox's BoxStore: holds every entity's records in memory, each record a map from
 * property id to value, and keeps them in one file (Java serialization), read when the store is
 * built and rewritten after each put. */
package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BoxStore {
    static BoxStore sDefault;

    private final File mFile;
    private final Map<Class<?>, Box<?>> mBoxes = new HashMap<>();
    /** Records by entity name, then by id. */
    private final HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> mRecords;

    @SuppressWarnings("unchecked")
    BoxStore(File file, List<EntityInfo<?>> entities) {
        mFile = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                mRecords = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        } else {
            mRecords = new HashMap<>();
        }
        for (EntityInfo<?> info : entities) {
            mBoxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    public static BoxStore getDefault() {
        return sDefault;
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        return (Box<T>) mBoxes.get(entityClass);
    }

    TreeMap<Long, HashMap<Integer, Object>> records(EntityInfo<?> info) {
        return mRecords.computeIfAbsent(info.getDbName(), name -> new TreeMap<>());
    }

    void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(mFile))) {
            out.writeObject(mRecords);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + mFile, e);
        }
    }
}
