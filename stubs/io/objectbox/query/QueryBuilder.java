/* Stand-in for ObjectBox's QueryBuilder: conditions on stored values, joined left to right with AND,
 * or with OR where or() stands between them. */
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.Map;
import java.util.function.Predicate;

public class QueryBuilder<T> {
    private final Box<T> mBox;
    private Predicate<Map<Integer, Object>> mFilter = record -> true;
    private boolean mOr;

    public QueryBuilder(Box<T> box) {
        mBox = box;
    }

    public QueryBuilder<T> equal(Property property, long value) {
        Predicate<Map<Integer, Object>> condition = record -> {
            Object stored = record.get(property.id);
            return stored instanceof Number && ((Number) stored).longValue() == value;
        };
        mFilter = mOr ? mFilter.or(condition) : mFilter.and(condition);
        mOr = false;
        return this;
    }

    public QueryBuilder<T> equal(Property property, boolean value) {
        return equal(property, value ? 1 : 0);
    }

    public QueryBuilder<T> or() {
        mOr = true;
        return this;
    }

    public Query<T> build() {
        return new Query<>(mBox, mFilter);
    }
}
