/*
 * Single-method callback taking one value of type T, so it can be supplied as a lambda or method
 * reference.
 */
package com.drareno.drareno.interfaces;

@FunctionalInterface
public interface Method<T> {

  void execute(T t);
}
