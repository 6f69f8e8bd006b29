/*
 * Serves live lists of favourite songs and of songs in the playlist, each backed by an ObjectBox
 * query on a boolean flag of Song. The four mutators each set or clear one flag and put the song
 * back into the box obtained from App. That write refreshes the matching list for its observers.
 * The Application passed in is only handed to the superclass.
 */
package com.drareno.drareno.data.favourites;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.drareno.drareno.App;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.models.Song_;

import io.objectbox.android.ObjectBoxLiveData;

import java.util.List;

public class FavouritesViewModel extends AndroidViewModel {

    /**
     * Both queries are built when the view model is created, so each getter always returns the
     * same LiveData instance.
     */
    private final LiveData<List<Song>> mFavouriteSongsData = new ObjectBoxLiveData<>(App.getInstance()
            .getSongBox().query().equal(Song_.isFavourite, true).build());

    private final LiveData<List<Song>> mPlayListSongsData = new ObjectBoxLiveData<>(App.getInstance()
            .getSongBox().query().equal(Song_.isInPlayList, true).build());

    public FavouritesViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<Song>> getFavouritesData() {
        return mFavouriteSongsData;
    }

    public LiveData<List<Song>> getPlayListData() {
        return mPlayListSongsData;
    }

    public void addFavourite(@NonNull Song song) {
        song.setFavourite(true);
        App.getInstance().getSongBox().put(song);
    }

    public void removeFavourite(@NonNull Song song) {
        song.setFavourite(false);
        App.getInstance().getSongBox().put(song);
    }

    public void addToPlayList(@NonNull Song song) {
        song.setInPlayList(true);
        App.getInstance().getSongBox().put(song);
    }

    public void removeFromPlayList(@NonNull Song song) {
        song.setInPlayList(false);
        App.getInstance().getSongBox().put(song);
    }

}
