/*
 * Pages songs for one artist from the REST API, asking for page 1 first and then 2, 3 and onward
 * as the pager needs more. Each Retrofit call runs synchronously, so loads must run on a
 * background executor. Progress goes through one NetworkRequest object that is changed and
 * reposted to a LiveData shared with the view model. The page counter belongs to this instance, so
 * a new instance made after invalidation starts again at page 1.
 */
package com.drareno.drareno.data.songs;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.ItemKeyedDataSource;
import android.support.annotation.NonNull;

import com.drareno.drareno.data.REST_API;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.NetworkRequest;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.models.SongsResponse;

import java.util.Collections;

import retrofit2.Call;
import retrofit2.Response;

class LiveSongsDataSource extends ItemKeyedDataSource<Long, Song> {

    /**
     * One status object is reused for every load; because the same instance is posted each time,
     * an observer reads whatever fields are set when it runs.
     */
    private final NetworkRequest mRequest;
    private final MutableLiveData<NetworkRequest> mNetworkRequestLiveData;
    /**
     * One-based number of the page last requested; requests use this counter, not the item key the
     * pager passes in.
     */
    private long mCurrentPageNo;
    private final Artist mArtist;

    LiveSongsDataSource(@NonNull Artist artist,
        @NonNull MutableLiveData<NetworkRequest> networkRequestMutableLiveData) {
        mRequest = new NetworkRequest();
        mNetworkRequestLiveData = networkRequestMutableLiveData;
        mCurrentPageNo = 1L;
        mArtist = artist;
    }

    @Override public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull LoadInitialCallback<Song> callback) {
        mRequest.setLoading(true);
        mRequest.setLastRow(false);
        // The first-page flag lets observers tell the initial load apart from appends.
        mRequest.setFirstPage(true);
        mNetworkRequestLiveData.postValue(mRequest);

        try {
            Call<SongsResponse> songsResponseCall = REST_API.API.requestSongs(mCurrentPageNo, mArtist.getArtistId());
            Response<SongsResponse> response = songsResponseCall.execute();
            mRequest.setCode(response.code());
            mRequest.setLoading(false);

            if (response.isSuccessful() && response.body() != null) {
                // A short page marks the end: with PAGE_SIZE 20, a page of 20 songs leaves lastRow
                // false, while 13 songs sets it true.
                mRequest.setLastRow(response.body().getSongs().size() < LiveSongsViewModel.PAGE_SIZE);
                mNetworkRequestLiveData.postValue(mRequest);
                callback.onResult(response.body().getSongs(mArtist));
            } else {
                // An error status or an empty body still completes the callback, with an empty
                // list, so the load finishes with no items.
                mRequest.setThrowable(new Throwable(REST_API.INVALID_RESPONSE));
                mNetworkRequestLiveData.postValue(mRequest);
                callback.onResult(Collections.emptyList());
            }
        } catch (Exception e) {
            // Any exception from building or running the call ends the load with the API_FAILURE
            // code, lastRow true and no items.
            mRequest.setThrowable(e);
            mRequest.setCode(REST_API.API_FAILURE);// some error codes to indicate it's network
            mRequest.setLastRow(true);// to update list if it's not yet;
            mRequest.setLoading(false);
            mNetworkRequestLiveData.postValue(mRequest);
            callback.onResult(Collections.emptyList());
            e.printStackTrace();
        }
    }

    @Override public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Song> callback) {

    }

    @Override public void loadAfter(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Song> callback) {
        // The counter moves forward before the request; after pages 1 and 2 it becomes 3 here.
        mCurrentPageNo += 1;
        mRequest.setLoading(true);
        mRequest.setLastRow(false);
        mRequest.setFirstPage(false);
        mNetworkRequestLiveData.postValue(mRequest);

        try {
            Call<SongsResponse> songsResponseCall = REST_API.API.requestSongs(mCurrentPageNo, mArtist.getArtistId());
            Response<SongsResponse> response = songsResponseCall.execute();
            mRequest.setCode(response.code());
            mRequest.setLoading(false);

            if (response.isSuccessful() && response.body() != null) {
                mRequest.setLastRow(response.body().getSongs().size() < LiveSongsViewModel.PAGE_SIZE);
                mNetworkRequestLiveData.postValue(mRequest);
                callback.onResult(response.body().getSongs(mArtist));
            } else {
                callback.onResult(Collections.emptyList());
                mRequest.setThrowable(new Throwable(REST_API.INVALID_RESPONSE));
                mNetworkRequestLiveData.postValue(mRequest);
                // Rolling back keeps the next append on the page that just failed: 3 goes back to
                // 2, so the next call asks for 3 again.
                mCurrentPageNo -= 1;
            }
        } catch (Exception e) {
            mRequest.setThrowable(e);
            mRequest.setCode(REST_API.API_FAILURE);// some error codes to indicate it's network
            mRequest.setLoading(false);
            mRequest.setLastRow(true);// to update list if it's not yet;
            mNetworkRequestLiveData.postValue(mRequest);
            callback.onResult(Collections.emptyList());
            e.printStackTrace();
            mCurrentPageNo -= 1;
        }
    }

    /**
     * The pager keys items by song id, while the loads here page by the counter.
     */
    @NonNull @Override public Long getKey(@NonNull Song item) {
        return item.getSongId();
    }
}
