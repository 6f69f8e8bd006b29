/* Stand-in for ObjectBox's property types, as used by the generated model. */
package io.objectbox.model;

public final class PropertyType {
    public static final int Bool = 1;
    public static final int Int = 5;
    public static final int Long = 6;
    public static final int String = 9;

    private PropertyType() {
    }
}
