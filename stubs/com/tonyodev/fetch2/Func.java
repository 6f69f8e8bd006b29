/* Stand-in for Fetch2's Func: a one-argument callback, called on the main thread. */
package com.tonyodev.fetch2;

public interface Func<T> {

    void call(T result);
}
