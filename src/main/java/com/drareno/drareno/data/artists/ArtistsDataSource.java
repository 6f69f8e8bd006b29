/*
 * Loads artists from the server page by page for the paging library, filtered by a letter,
 * category and keyword fixed when the source is built. loadInitial fetches the current page and
 * loadAfter the next one, each running the Retrofit call synchronously with execute(), so they
 * block the calling thread. Both methods mutate one shared NetworkRequest and post it to the given
 * LiveData twice: once as loading before the call, and once after it with the result code, any
 * error and whether the end was reached. Failures hand the paging callback an empty list instead
 * of throwing. loadBefore does nothing, so paging only moves forward.
 */
package com.drareno.drareno.data.artists;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.ItemKeyedDataSource;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drareno.drareno.data.REST_API;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.ArtistsResponse;
import com.drareno.drareno.models.NetworkRequest;
import com.drareno.drareno.utils.StringUtils;

import java.util.Collections;

import retrofit2.Response;

public class ArtistsDataSource extends ItemKeyedDataSource<Long, Artist> {
    /**
     * Server page number, starting at 1. loadAfter raises it before each request and lowers it
     * again when that request fails, so the next attempt asks for the same page.
     */
    private long mCurrentPageNo;
    private final String mAlphabet;
    private final String mCategoryName;
    private final String mSearchKeyword;
    /**
     * The same instance is posted for every load, so observers always get this one object, and a
     * value set by an earlier load stays until a later load sets it again.
     */
    private final NetworkRequest request = new NetworkRequest();
    private final MutableLiveData<NetworkRequest> mNetworkRequestLiveData;

    ArtistsDataSource(@Nullable String alphabet,
                      @Nullable String categoryName,
                      @Nullable String searchKeyword,
                      @NonNull MutableLiveData<NetworkRequest> networkRequestLiveData) {
        mAlphabet = StringUtils.nonNull(alphabet);
        mCategoryName = StringUtils.nonNull(categoryName);
        mSearchKeyword = StringUtils.nonNull(searchKeyword);
        mNetworkRequestLiveData = networkRequestLiveData;
        mCurrentPageNo = 1;
    }

    @Override
    @NonNull
    public Long getKey(@NonNull Artist artist) {
        // The key is the artist id, but loadAfter ignores it and counts pages instead, so pages
        // must be loaded in order.
        return artist.getArtistId();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Long> loadInitialParams,
                            @NonNull LoadInitialCallback<Artist> loadInitialCallback) {
        // reset request
        request.setLoading(true);
        request.setLastRow(false);
        request.setFirstPage(true);
        mNetworkRequestLiveData.postValue(request);

        try {
            Response<ArtistsResponse> response =
                    REST_API.API.requestArtists(mCurrentPageNo, mAlphabet,
                            mCategoryName, mSearchKeyword).execute();

            request.setCode(response.code());
            request.setLoading(false);
            // A non-2xx status or an empty body keeps the HTTP code but records an error and gives
            // an empty first page.
            if (!response.isSuccessful() || response.body() == null) {
                request.setThrowable(new Throwable(REST_API.INVALID_RESPONSE));
                mNetworkRequestLiveData.postValue(request);
                loadInitialCallback.onResult(Collections.emptyList());
            } else {
                // A short page marks the end. With PAGE_SIZE 20, a response of 12 artists sets
                // lastRow to true, while exactly 20 leaves it false and another page will be
                // requested.
                request.setLastRow(response.body().getArtists().size() < ArtistsViewModel.PAGE_SIZE);
                mNetworkRequestLiveData.postValue(request);
                loadInitialCallback.onResult(response.body().getArtists());
            }
        } catch (Exception e) {
            request.setThrowable(e);
            request.setCode(REST_API.API_FAILURE);
            request.setLastRow(true);
            request.setLoading(false);
            mNetworkRequestLiveData.postValue(request);
            loadInitialCallback.onResult(Collections.emptyList());
            e.printStackTrace();
        }
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Long> loadParams, @NonNull LoadCallback<Artist> loadCallback) {
        // The page is advanced before the request is sent, so the request asks for the next page;
        // the failure paths below step it back.
        mCurrentPageNo++;
        // set new request for next page calls
        request.setLoading(true);
        request.setLastRow(false);
        request.setFirstPage(false);
        mNetworkRequestLiveData.postValue(request);

        try {
            Response<ArtistsResponse> response =
                    REST_API.API.requestArtists(mCurrentPageNo, mAlphabet,
                            mCategoryName, mSearchKeyword).execute();

            request.setCode(response.code());
            request.setLoading(false);
            if (!response.isSuccessful() || response.body() == null) {
                loadCallback.onResult(Collections.emptyList());
                request.setThrowable(new Throwable(REST_API.INVALID_RESPONSE));
                mNetworkRequestLiveData.postValue(request);
                // Roll back so the next loadAfter requests this same page again.
                mCurrentPageNo--;
            } else {
                request.setLastRow(response.body().getArtists().size() < ArtistsViewModel.PAGE_SIZE);
                mNetworkRequestLiveData.postValue(request);
                loadCallback.onResult(response.body().getArtists());
            }
        } catch (Exception e) {
            request.setThrowable(e);
            request.setCode(REST_API.API_FAILURE);
            request.setLoading(false);
            request.setLastRow(true);
            mNetworkRequestLiveData.postValue(request);
            loadCallback.onResult(Collections.emptyList());
            e.printStackTrace();
            mCurrentPageNo--;
        }
    }

    /**
     * The callback is never called, so no items are ever added ahead of the first page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Long> loadParams, @NonNull LoadCallback<Artist> loadCallback) {
        // not implemented
    }
}
