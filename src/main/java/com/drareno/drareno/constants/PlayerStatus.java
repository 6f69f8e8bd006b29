/*
 * Byte codes for a player's state: loading, paused or playing, with UNKNOWN (-1) when none is
 * known.
 */
package com.drareno.drareno.constants;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class PlayerStatus {
    private PlayerStatus() {
        // do nothing
    }

    public static final byte UNKNOWN = -1;
    public static final byte LOADING = 0;
    public static final byte PAUSED = 1;
    public static final byte PLAYING = 2;
}
