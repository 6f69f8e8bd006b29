/*
 * Event carrying a Song that may be null, set in the constructor and returned unchanged by
 * getSong.
 */
package com.drareno.drareno.events.player;

import android.support.annotation.Nullable;

import com.drareno.drareno.models.Song;

public final class PlaySongEvent {

    private final Song song;

    public PlaySongEvent(@Nullable Song song) {
        this.song = song;
    }

    @Nullable
    public Song getSong() {
        return song;
    }
}
