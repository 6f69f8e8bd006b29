/* Stand-in for ObjectBox's @Id: marks the entity's id field; assignable lets the app choose ids. */
package io.objectbox.annotation;

public @interface Id {
    boolean assignable() default false;
}
