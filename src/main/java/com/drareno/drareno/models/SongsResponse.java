/*
 * Gson wrapper for a song list response, with an accessor that stamps artist details onto every
 * song. The plain getter returns the list or a non-null empty one, while the artist variant
 * changes the songs in place before returning them.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drareno.drareno.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SongsResponse implements Serializable {

  @Expose
  @SerializedName("song_list")
  private List<Song> songs;

  public SongsResponse() {
  }

  @NonNull
  public List<Song> getSongs() {
    // Gives back the parsed list, or a non-null list from CollectionUtils when "song_list" was
    // absent.
    return CollectionUtils.nonNull(songs);
  }

  @NonNull
  public List<Song> getSongs(@NonNull Artist artist) {
    // Returns a new empty list when there are no songs, so the caller never gets null.
    if (CollectionUtils.isEmpty(songs)) {
      return new ArrayList<>();
    } else {
      // Overwrites artist name, category and visit on each song in place and returns the same
      // list, so later calls to getSongs also see these values.
      for (Song song : songs) {
        song.setArtistName(artist.getArtistName());
        song.setCategoryName(artist.getCategory());
        song.setVisit(artist.getVisit());
      }
      return songs;
    }
  }

  public void setSongs(List<Song> songs) {
    this.songs = songs;
  }
}
