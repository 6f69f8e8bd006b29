/* Stand-in for ObjectBox's Query: runs its conditions over the box's stored records. */
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query<T> {
    private final Box<T> mBox;
    private final Predicate<Map<Integer, Object>> mFilter;

    Query(Box<T> box, Predicate<Map<Integer, Object>> filter) {
        mBox = box;
        mFilter = filter;
    }

    public List<T> find() {
        return mBox.find(mFilter);
    }

    /** The observer runs after every put into the queried box. */
    public void subscribe(Runnable observer) {
        mBox.addObserver(observer);
    }

    public void unsubscribe(Runnable observer) {
        mBox.removeObserver(observer);
    }
}
