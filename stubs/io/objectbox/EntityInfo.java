/* Stand-in for ObjectBox's EntityInfo: the generated description of an entity (Song_). */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Class<T> getEntityClass();
    String getEntityName();
    int getEntityId();
    String getDbName();
    Property[] getAllProperties();
    Property getIdProperty();
    IdGetter<T> getIdGetter();
    CursorFactory<T> getCursorFactory();
}
