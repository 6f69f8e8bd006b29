/*
 * Gives the UI a paged artist list and the latest network request state. Each filter setter stores
 * its value and invalidates the current data source. The factory then builds a new
 * ArtistsDataSource from the fields as they are at that moment, so the list starts again from page
 * 1. Filters add up: setting a letter keeps any category or keyword already set, and only
 * getAllData clears all three. Loads run on one background thread, which is shut down when the
 * ViewModel is cleared.
 */
package com.drareno.drareno.data.artists;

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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ArtistsViewModel extends AndroidViewModel {
    // ArtistsDataSource also reads this value and treats any page shorter than it as the last one.
    static final int PAGE_SIZE = 20;
    // A new page is requested once the user scrolls within 15 items of the end of the loaded
    // items.
    private static final int PREFETCH_DISTANCE = 15;
    private String mAlphabet = "";
    private String mCategoryName = "";
    private String mSearchKeyword = "";
    @NonNull
    private final MutableLiveData<NetworkRequest> mNewtorkRequest;

    @NonNull
    private final LiveData<PagedList<Artist>> mLiveData;
    // With a single thread, the data source's blocking calls run one at a time.
    private final ExecutorService mFetchExecutor = Executors.newSingleThreadExecutor();

    public ArtistsViewModel(@NonNull Application application) {
        super(application);

        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .setPrefetchDistance(PREFETCH_DISTANCE)
                .build();
        mNewtorkRequest = new MutableLiveData<>();
        mLiveData = new LivePagedListBuilder<>(
                new DataSource.Factory<Long, Artist>() {
                    @Override
                    public DataSource<Long, Artist> create() {
                        // The filter fields are read here, when the source is created, so a change
                        // takes effect only after invalidation.
                        return new ArtistsDataSource(mAlphabet, mCategoryName, mSearchKeyword, mNewtorkRequest);
                    }
                },
                config
        ).setFetchExecutor(mFetchExecutor).build();
    }

    @NonNull
    public LiveData<PagedList<Artist>> getLiveData() {
        return mLiveData;
    }

    public void getAllData() {
        mAlphabet = "";
        mSearchKeyword = "";
        mCategoryName = "";
        // Before any list exists, getValue() is null; the filters are still stored and used when
        // the first source is created.
        if (mLiveData.getValue() != null) {
            mLiveData.getValue().getDataSource().invalidate();
        }
    }

    public void getDataByAlphabets(@NonNull String alphabet) {
        mAlphabet = alphabet;
        if (mLiveData.getValue() != null) {
            mLiveData.getValue().getDataSource().invalidate();
        }
    }

    public void getDataByCategory(@NonNull String categoryName) {
        mCategoryName = categoryName;
        if (mLiveData.getValue() != null) {
            mLiveData.getValue().getDataSource().invalidate();
        }
    }

    public void getDataForKeyword(@NonNull String searchKeyword) {
        mSearchKeyword = searchKeyword;
        if (mLiveData.getValue() != null) {
            mLiveData.getValue().getDataSource().invalidate();
        }
    }

    public LiveData<NetworkRequest> getNetworkRequest() {
        return mNewtorkRequest;
    }

    public void refreshData() {
        if (mLiveData.getValue() != null) {
            mLiveData.getValue().getDataSource().invalidate();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the fetch thread so no further page loads run after the ViewModel is gone.
        mFetchExecutor.shutdown();
    }
}
