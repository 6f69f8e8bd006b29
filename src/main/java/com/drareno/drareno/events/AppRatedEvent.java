/*
 * Immutable event carrying one boolean, fixed in the constructor and returned by isAppRated.
 */
package com.drareno.drareno.events;

public final class AppRatedEvent {

    private final boolean appRated;

    public AppRatedEvent(boolean appRated) {
        this.appRated = appRated;
    }

    public boolean isAppRated() {
        return appRated;
    }
}
