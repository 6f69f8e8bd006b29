/*
 * Gson-mapped artist record whose getters never return null and which builds an image URL from the
 * artist name. Each field is filled from the JSON key named in its @SerializedName, and missing
 * keys stay null until read through a getter. The getters replace null with 0 or a non-null
 * string, and equals and getAlbumArt work only through those getters.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drareno.drareno.utils.StringUtils;

import java.io.Serializable;

public class Artist implements Serializable {

  @Expose
  @SerializedName("artist_id")
  private Long artistId;

  @Expose
  @SerializedName("artist_name")
  private String artistName;

  @Expose
  @SerializedName("genre1")
  private String category;

  @Expose
  @SerializedName("visit")
  private String visit;

  public Artist() {
  }

  @NonNull
  public Long getArtistId() {
    // A missing id reads as 0, so an artist without an id compares equal to one whose id is 0.
    return artistId != null ? artistId : 0L;
  }

  public void setArtistId(Long artistId) {
    this.artistId = artistId;
  }

  @NonNull
  public String getArtistName() {
    // StringUtils.nonNull turns a null name into a non-null string, so getAlbumArt and equals can
    // call methods on it directly.
    return StringUtils.nonNull(artistName);
  }

  public void setArtistName(String artistName) {
    this.artistName = artistName;
  }

  @NonNull
  public String getCategory() {
    return StringUtils.nonNull(category);
  }

  public void setCategory(String category) {
    this.category = category;
  }

  @NonNull
  public String getVisit() {
    return StringUtils.nonNull(visit);
  }

  public void setVisit(String visit) {
    this.visit = visit;
  }

  @NonNull
  public String getAlbumArt() {
    // Example: a name of "  Some Artist " is trimmed to "Some Artist", then each single space
    // becomes "-", giving ".../artists/Some-Artist.jpg"; two spaces in a row give two dashes.
    return "http://www.music-portal.example/Hindi/images/artists/"
        .concat(getArtistName().trim().replaceAll(" ", "-"))
        .concat(".jpg");
  }

  @Override
  public boolean equals(Object obj) {
    // Compares all four fields through their null-safe getters, so a null field and its default
    // value count as equal.
    return obj instanceof Artist
        && getArtistId().equals(((Artist) obj).getArtistId())
        && getArtistName().equals(((Artist) obj).getArtistName())
        && getCategory().equals(((Artist) obj).getCategory())
        && getVisit().equals(((Artist) obj).getVisit());
  }
}
