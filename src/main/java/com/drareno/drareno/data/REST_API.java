package com.drareno.drareno.data;

import android.support.annotation.NonNull;

import com.drareno.drareno.models.ArtistsResponse;
import com.drareno.drareno.models.CategoriesResponse;
import com.drareno.drareno.models.SongsResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Rest api interface to handle network requests
 */
@SuppressWarnings("WeakerAccess")
public interface REST_API {
  /**
   * <p>
   *   These 2 status codes are custom codes to indicate something
   *   that is not related to http status codes such as client/server-error, etc..
   * </p>
   */
  int DATA_REQUESTED = 51000;
  /**
   * Negative so it can never be mistaken for a real HTTP status code.
   */
  int API_FAILURE = -10000;

  /**
   * Message used for the Throwable when a response is unsuccessful or has no body.
   */
  String INVALID_RESPONSE = "Invalid Response!";

  /**
   * Single shared Retrofit client built when the interface is first loaded; endpoint paths below
   * are relative to this base URL, which must end with a slash.
   */
  REST_API API = new Retrofit.Builder()
          .baseUrl("http://www.songhost.example/Hindi/webservices/Gujarati/")
          .addConverterFactory(GsonConverterFactory.create())
          .build()
          .create(REST_API.class);

  /**
   * List artists response from the server using optional filter params.
   * @param pageNo page number for the request, start from 1
   * @param letter alphabet letter to filter data for (empty for all)
   * @param catName category name to filter data for (empty for all)
   * @param keyword search keyword (empty for all)
   *
   * @return {@link ArtistsResponse} object holding response data (
   *         Use Call.enqueue() for an asynchronous request or
   *         Call.execute() for a synchronous one
   *         )
   */
  @POST("get_albums.php?")
  Call<ArtistsResponse> requestArtists(@Query("page") long pageNo,
                                       @Query("letter") @NonNull String letter,
                                       @SuppressWarnings("SameParameterValue")
                                       @Query("cat_name") @NonNull String catName,
                                       @SuppressWarnings("SameParameterValue")
                                       @Query("q") @NonNull String keyword);

  /**
   * List song response from the server.
   * @param pageNo page number for the request, start from 1
   * @param artistId artist id whose songs are to be requested
   *
   * @return {@link SongsResponse} object holding response data (
   *         Use Call.enqueue() for an asynchronous request or
   *         Call.execute() for a synchronous one
   *         )
   */
  @POST("get_songs.php?")
  Call<SongsResponse> requestSongs(@Query("page") long pageNo,
                                   @Query("artist_id") long artistId);

  /**
   * List categories response from the server.
   *
   * @return {@link CategoriesResponse} object holding response data (
   *         Use Call.enqueue() for an asynchronous request or
   *         Call.execute() for a synchronous one
   *         )
   */
  @POST("get_genres.php")
  Call<CategoriesResponse> requestCategories();

}
