/*
 * Relays player state between the playback service and the UI as LiveData. UI actions either post
 * sticky EventBus events (next, previous, play a song, seek) or set mPlayPause, and each first
 * calls PlayerService.start(). The update methods report progress, durations, the current song and
 * loading state back. playSong also publishes the new queue.
 */
package com.drareno.drareno.data.player;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.drareno.drareno.App;
import com.drareno.drareno.events.player.PlayNextSongEvent;
import com.drareno.drareno.events.player.PlayPrevSongEvent;
import com.drareno.drareno.events.player.PlaySongEvent;
import com.drareno.drareno.events.player.SeekSongEvent;
import com.drareno.drareno.models.PlayerQue;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.services.PlayerService;
import com.drareno.drareno.support.PlayerRev;

import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;

public class PlayerProviderModel extends ViewModel implements PlayerViewModel, PlayerServiceModel {

    /**
     * Written by play() and pause() and exposed through getPlayPause() of PlayerServiceModel, so
     * it carries the play or pause command rather than reported state.
     */
    private final MutableLiveData<Boolean> mPlayPause = new MutableLiveData<>();
    /**
     * Filled through updateSeek of PlayerServiceModel and read through getSeekbarProgress of
     * PlayerViewModel.
     */
    private final MutableLiveData<Integer> mSeekbarProgress = new MutableLiveData<>();
    private final MutableLiveData<Integer> mSeekTo = new MutableLiveData<>();
    private final MutableLiveData<Byte> mPlayPauseLoading = new MutableLiveData<>();
    private final MutableLiveData<Song> mCurrentSong = new MutableLiveData<>();
    private final MutableLiveData<PlayerQue> mPlayList = new MutableLiveData<>();
    private final MutableLiveData<String> mCurrentDuration = new MutableLiveData<>();
    private final MutableLiveData<String> mTotalDuration = new MutableLiveData<>();
    private final MutableLiveData<Integer> mMaxProgress = new MutableLiveData<>();

    @Override
    public void updatePlayPauseLoading(byte playPauseLoading) {
        // postValue may be called from any thread and delivers on the main thread; if several
        // posts happen before that delivery runs, only the last value is dispatched.
        mPlayPauseLoading.postValue(playPauseLoading);
    }

    @Override
    public void updateCurrentSong(@Nonnull Song currentSong) {
        mCurrentSong.postValue(currentSong);
    }

    @NonNull
    @Override
    public LiveData<Boolean> getPlayPause() {
        return mPlayPause;
    }

    @NonNull
    @Override
    public LiveData<Integer> getSeekTo() {
        return mSeekTo;
    }

    @NonNull
    @Override
    public LiveData<Integer> getSeekbarProgress() {
        return mSeekbarProgress;
    }

    @Override
    public void updateSeek(int progress) {
        mSeekbarProgress.postValue(progress);
    }

    @Override
    public void updateTotalDuration(@NonNull String totalDuration) {
        mTotalDuration.postValue(totalDuration);
    }

    @Override
    public void updateCurrentDuration(@NonNull String currentDuration) {
        mCurrentDuration.postValue(currentDuration);
    }

    @Override
    public void updateMaxProgress(int maxProgress) {
        mMaxProgress.postValue(maxProgress);
    }

    @Override
    public void playNextSong() {
        PlayerService.start();
        // The event is sticky, so it is still delivered if the service registers its subscriber
        // only after start() returns.
        EventBus.getDefault().postSticky(new PlayNextSongEvent());
    }

    @Override
    public void playPreviousSong() {
        PlayerService.start();
        EventBus.getDefault().postSticky(new PlayPrevSongEvent());
    }

    @Override
    public void playSong(@Nonnull Song song, @NonNull List<Song> songList) {
        // When PlayerRev.showInterstitialAd() returns false, loadInterstitialAd is called with the
        // App before playback is requested.
        if (!PlayerRev.showInterstitialAd()) {
            PlayerRev.loadInterstitialAd(App.getInstance());
        }
        PlayerService.start();
        EventBus.getDefault().postSticky(new PlaySongEvent(song));

        // The queue index comes from List.indexOf, which compares with equals: a song third in the
        // list gives 2, and a song not found gives -1.
        mPlayList.postValue(new PlayerQue(songList.indexOf(song), songList));
    }

    @Override
    public void play() {
        PlayerService.start();
        // Posting true asks for playback; pause() posts false to the same LiveData.
        mPlayPause.postValue(true);
    }

    @Override
    public void pause() {
        PlayerService.start();
        mPlayPause.postValue(false);
    }

    @Override
    public void seekTo(int seekTo) {
        PlayerService.start();
        // The position goes to the service as a sticky SeekSongEvent rather than through LiveData.
        EventBus.getDefault().postSticky(new SeekSongEvent(seekTo));
    }

    @NonNull
    @Override
    public LiveData<Byte> getPlayPauseLoading() {
        return mPlayPauseLoading;
    }

    @NonNull
    @Override
    public LiveData<Song> getCurrentSong() {
        return mCurrentSong;
    }

    @NonNull
    @Override
    public LiveData<String> getCurrentDuration() {
        return mCurrentDuration;
    }

    @NonNull
    @Override
    public LiveData<String> getTotalDuration() {
        return mTotalDuration;
    }

    @NonNull
    @Override
    public LiveData<Integer> getMaxProgress() {
        return mMaxProgress;
    }

    @NonNull
    @Override
    public LiveData<PlayerQue> getPlayList() {
        return mPlayList;
    }

}
