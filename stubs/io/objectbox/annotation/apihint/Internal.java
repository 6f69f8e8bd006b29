/* Stand-in for ObjectBox's @Internal: marks generated members not meant for app code. */
package io.objectbox.annotation.apihint;

public @interface Internal {
}
