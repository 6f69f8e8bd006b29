/* Stand-in for ObjectBox's BoxStoreBuilder: builds the default store from the generated entity
 * descriptions, with its file in the Android context's files directory. */
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    private final List<EntityInfo<?>> mEntities = new ArrayList<>();
    File mDirectory;

    /** The model bytes go unused: records are kept by the property ids of each EntityInfo. */
    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> entityInfo) {
        mEntities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        mDirectory = ((Context) context).getFilesDir();
        return this;
    }

    public BoxStore buildDefault() {
        BoxStore.sDefault = new BoxStore(new File(mDirectory, "objectbox.ser"), mEntities);
        return BoxStore.sDefault;
    }
}
