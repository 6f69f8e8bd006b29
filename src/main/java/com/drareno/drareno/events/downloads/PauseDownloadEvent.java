/*
 * Immutable event wrapping a single Song, assigned once in the constructor and exposed through
 * getSong.
 */
package com.drareno.drareno.events.downloads;

import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;

public final class PauseDownloadEvent {

    private final Song song;

    public PauseDownloadEvent(@NonNull Song song) {
        this.song = song;
    }

    @NonNull
    public Song getSong() {
        return song;
    }
}
