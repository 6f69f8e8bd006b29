/* Stand-in for ObjectBox's property flags, as used by the generated model. */
package io.objectbox.model;

public final class PropertyFlags {
    public static final int ID = 1;
    public static final int NON_PRIMITIVE_TYPE = 2;
    public static final int NOT_NULL = 4;
    public static final int ID_SELF_ASSIGNABLE = 8;

    private PropertyFlags() {
    }
}
