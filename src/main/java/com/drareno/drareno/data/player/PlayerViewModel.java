/*
 * Side of the player model handed to activities and fragments. It offers commands to play a chosen
 * song within a list, move to the next or previous song, play, pause and seek, plus LiveData of
 * everything the service reports for display.
 */
package com.drareno.drareno.data.player;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;

import java.util.List;

import javax.annotation.Nonnull;

public interface PlayerViewModel extends PlayerModel {

    void playNextSong();

    void playPreviousSong();

    void playSong(@Nonnull Song song, @NonNull List<Song> songs);

    void play();

    void pause();

    void seekTo(int position);

    @NonNull
    LiveData<Byte> getPlayPauseLoading();

    @NonNull
    LiveData<Song> getCurrentSong();

    @NonNull
    LiveData<String> getCurrentDuration();

    @NonNull
    LiveData<String> getTotalDuration();

    @NonNull
    LiveData<Integer> getMaxProgress();

    @NonNull
    LiveData<Integer> getSeekbarProgress();

}
