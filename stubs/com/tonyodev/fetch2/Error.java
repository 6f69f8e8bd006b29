/* Stand-in for Fetch2's Error: why Fetch refused to queue a request. */
package com.tonyodev.fetch2;

public class Error {

    private final String mMessage;

    Error(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
