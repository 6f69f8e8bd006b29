/*
 * Immutable event carrying a single Song, fixed when constructed and handed back by getSong.
 */
package com.drareno.drareno.events.downloads;

import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;

public final class ResumeDownloadEvent {

    private final Song song;

    public ResumeDownloadEvent(@NonNull Song song) {
        this.song = song;
    }

    @NonNull
    public Song getSong() {
        return song;
    }
}
