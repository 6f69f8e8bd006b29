/* Stand-in for ObjectBox's @Entity: marks a class stored in a box. */
package io.objectbox.annotation;

public @interface Entity {
}
