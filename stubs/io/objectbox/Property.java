/* Stand-in for ObjectBox's Property: an entity field, known to the store by its model id and to the
 * entity class by its name. */
package io.objectbox;

public class Property {
    public final int id;
    public final Class<?> type;
    public final String name;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this(ordinal, id, type, name);
    }
}
