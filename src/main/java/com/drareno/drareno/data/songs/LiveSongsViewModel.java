/*
 * Holds a paged song list for an artist, plus one network-status LiveData that every songs data
 * source posts to. The paged LiveData is built on the first getLiveData call and reused after
 * that. refreshData invalidates the current source, so the factory creates a fresh one for the
 * artist last passed in. Loads run one at a time on a single-thread executor that is shut down
 * when the view model is cleared.
 */
package com.drareno.drareno.data.songs;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.support.annotation.NonNull;

import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.NetworkRequest;
import com.drareno.drareno.models.Song;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveSongsViewModel extends AndroidViewModel {

    private LiveData<PagedList<Song>> mLiveData;

    @NonNull
    private final MutableLiveData<NetworkRequest> mNewtorkRequest = new MutableLiveData<>();
    static final int PAGE_SIZE = 20;
    private static final int PREFETCH_DISTANCE = 15;
    private Artist mArtist;
    private final ExecutorService mFetchExecutor = Executors.newSingleThreadExecutor();

    public LiveSongsViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public LiveData<PagedList<Song>> getLiveData(@NonNull Artist artist) {
        // The artist is stored even when the LiveData already exists, so a different artist only
        // takes effect when the factory next creates a source.
        mArtist = artist;
        if (mLiveData == null) {
            // Pages hold 20 songs with no placeholders, and the next page is requested once access
            // comes within 15 items of the loaded end.
            final PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(PAGE_SIZE)
                    .setInitialLoadSizeHint(PAGE_SIZE)
                    .setEnablePlaceholders(false)
                    .setPrefetchDistance(PREFETCH_DISTANCE)
                    .build();

            final DataSource.Factory<Long, Song> factory = new DataSource.Factory<Long, Song>() {

                @Override public DataSource<Long, Song> create() {
                    return new LiveSongsDataSource(mArtist, mNewtorkRequest);
                }
            };

            mLiveData = new LivePagedListBuilder<>(factory, config)
                    .setFetchExecutor(mFetchExecutor)
                    .build();
        }
        return mLiveData;
    }

    public LiveData<NetworkRequest> getNetworkRequest() {
        return mNewtorkRequest;
    }

    /**
     * Must follow getLiveData, since mLiveData is dereferenced here; it does nothing until a paged
     * list has been delivered.
     */
    public void refreshData() {
        if (mLiveData.getValue() != null) {
            mLiveData.getValue().getDataSource().invalidate();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mFetchExecutor.shutdown();
    }
}
