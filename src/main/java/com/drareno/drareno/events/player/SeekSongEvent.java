/*
 * Event carrying a single int, set in the constructor and read back through getValue.
 */
package com.drareno.drareno.events.player;

public final class SeekSongEvent {

    private int value;

    public SeekSongEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
