/*
 * Gson wrapper for the artist list response, whose getter never returns null.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drareno.drareno.utils.CollectionUtils;

import java.util.List;

public class ArtistsResponse {

  @Expose
  @SerializedName("artist_list")
  private List<Artist> artists;

  public ArtistsResponse() {
  }

  @NonNull
  public List<Artist> getArtists() {
    // Gives back the parsed list, or a non-null list from CollectionUtils when the "artist_list"
    // key was missing.
    return CollectionUtils.nonNull(artists);
  }

  public void setArtists(List<Artist> artists) {
    this.artists = artists;
  }
}
