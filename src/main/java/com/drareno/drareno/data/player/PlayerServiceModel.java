/*
 * Side of the player model handed to the service. It observes play/pause commands and seek
 * targets, and pushes back loading state, the current song, seek progress, durations and maximum
 * progress.
 */
package com.drareno.drareno.data.player;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;

import javax.annotation.Nonnull;

public interface PlayerServiceModel extends PlayerModel {

    @NonNull
    LiveData<Boolean> getPlayPause();

    @NonNull
    LiveData<Integer> getSeekTo();

    void updatePlayPauseLoading(byte playPauseLoading);

    void updateCurrentSong(@Nonnull Song song);

    void updateSeek(int progress);

    void updateTotalDuration(@NonNull String duration);

    void updateCurrentDuration(@NonNull String duration);

    void updateMaxProgress(int maxProgress);

}
