/*
 * Immutable event that names one Song, set in the constructor and returned as is by getSong.
 */
package com.drareno.drareno.events.downloads;

import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;

public final class RemoveDownloadEvent {

    private final Song song;

    public RemoveDownloadEvent(@NonNull Song song) {
        this.song = song;
    }

    @NonNull
    public Song getSong() {
        return song;
    }
}
