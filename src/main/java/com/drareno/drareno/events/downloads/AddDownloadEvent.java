/*
 * Immutable event that carries one Song, set in the constructor and returned unchanged by getSong.
 */
package com.drareno.drareno.events.downloads;

import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;

public final class AddDownloadEvent {

    private final Song song;

    public AddDownloadEvent(@NonNull Song song) {
        this.song = song;
    }

    @NonNull
    public Song getSong() {
        return song;
    }
}
