/* Stand-in for ObjectBox's entity flags, as used by the generated model. */
package io.objectbox.model;

public final class EntityFlags {
    public static final int USE_NO_ARG_CONSTRUCTOR = 1;

    private EntityFlags() {
    }
}
