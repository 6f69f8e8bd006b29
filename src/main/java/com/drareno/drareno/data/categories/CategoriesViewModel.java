/*
 * Fetches the category list asynchronously and publishes it together with a NetworkRequest status.
 * Each call to getCategoriesData or refreshData starts a new request. The status is posted first
 * as loading with DATA_REQUESTED, and then again with the outcome. On any failure the list becomes
 * empty and the code is set to API_FAILURE.
 */
package com.drareno.drareno.data.categories;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.drareno.drareno.data.REST_API;
import com.drareno.drareno.models.CategoriesResponse;
import com.drareno.drareno.models.Category;
import com.drareno.drareno.models.NetworkRequest;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unused")
public class CategoriesViewModel extends AndroidViewModel {
  private final MutableLiveData<List<Category>> mCategoriesData = new MutableLiveData<>();
  private final MutableLiveData<NetworkRequest> mNetworkRequest = new MutableLiveData<>();

  public CategoriesViewModel(@NonNull Application application) {
    super(application);
  }

  public LiveData<List<Category>> getCategoriesData() {
    // Each call sends a new network request, so calling this again, for example on every observer
    // setup, fetches the list again.
    requestCategories();
    return mCategoriesData;
  }

  public MutableLiveData<NetworkRequest> getNetworkRequest() {
    return mNetworkRequest;
  }

  public void refreshData() {
    requestCategories();
  }

  private void requestCategories() {
    // Each request gets its own status object, so overlapping refreshes do not overwrite each
    // other's fields.
    final NetworkRequest request = new NetworkRequest();
    request.setLoading(true);
    request.setCode(REST_API.DATA_REQUESTED);
    mNetworkRequest.postValue(request);

    REST_API.API.requestCategories().enqueue(new Callback<CategoriesResponse>() {
      @Override
      public void onResponse(@NonNull Call<CategoriesResponse> call,
                             @NonNull Response<CategoriesResponse> response) {
        // Success needs a body whose success field is the string "1". An HTTP 200 with any other
        // value still counts as failure, and its code is replaced by API_FAILURE.
        if (response.body() == null || !"1".equals(response.body().getSuccess())) {
          request.setCode(REST_API.API_FAILURE);
          request.setThrowable(new Throwable(REST_API.INVALID_RESPONSE));
          request.setLoading(false);
          mCategoriesData.postValue(Collections.<Category>emptyList());
        } else {
          // The list is posted before the status, and only here does the status carry the real
          // HTTP code.
          mCategoriesData.postValue(response.body().getCategories());
          request.setCode(response.code());
          request.setLoading(false);
        }

        mNetworkRequest.postValue(request);
      }

      @Override
      public void onFailure(@NonNull Call<CategoriesResponse> call,
                            @NonNull Throwable throwable) {
        request.setCode(REST_API.API_FAILURE);
        // The exception from Retrofit is replaced by a generic INVALID_RESPONSE error, so
        // observers do not see the network cause.
        request.setThrowable(new Throwable(REST_API.INVALID_RESPONSE));
        request.setLoading(false);
        mNetworkRequest.postValue(request);
        mCategoriesData.postValue(Collections.<Category>emptyList());
      }
    });
  }
}
