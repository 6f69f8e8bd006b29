/* Stand-in for ObjectBox's ModelBuilder: collects the generated model (entities, properties, their
 * ids, types and flags) as text lines; an entity joins the model at entityDone. build returns the
 * text as UTF-8 bytes for BoxStoreBuilder. */
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    private final StringBuilder mModel = new StringBuilder();

    private static StringBuilder line(StringBuilder out, Object... words) {
        for (Object word : words) {
            out.append(word).append(' ');
        }
        return out.append('\n');
    }

    public void lastEntityId(int id, long uid) {
        line(mModel, "lastEntityId", id, uid);
    }

    public void lastIndexId(int id, long uid) {
        line(mModel, "lastIndexId", id, uid);
    }

    public void lastRelationId(int id, long uid) {
        line(mModel, "lastRelationId", id, uid);
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    /**
     * ObjectBox encodes the model as a FlatBuffers binary, while this stub returns readable text:
     * one line per call, with entity lines indented one space and property lines two.
     */
    public byte[] build() {
        return mModel.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final StringBuilder mEntity;

        EntityBuilder(String name) {
            mEntity = line(new StringBuilder(), "entity", name);
        }

        public EntityBuilder id(int id, long uid) {
            line(mEntity, " id", id, uid);
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            line(mEntity, " lastPropertyId", id, uid);
            return this;
        }

        public EntityBuilder flags(int flags) {
            line(mEntity, " flags", flags);
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            line(mEntity, " property", name, type);
            return new PropertyBuilder();
        }

        public void entityDone() {
            mModel.append(mEntity);
        }

        public class PropertyBuilder {
            public PropertyBuilder id(int id, long uid) {
                line(mEntity, "  id", id, uid);
                return this;
            }

            public PropertyBuilder flags(int flags) {
                line(mEntity, "  flags", flags);
                return this;
            }
        }
    }
}
