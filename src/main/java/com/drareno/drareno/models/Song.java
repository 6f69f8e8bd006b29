/*
 * Song record that serves as the Gson model for server JSON and as the ObjectBox entity stored
 * through SongCursor. Server fields are filled by Gson, while the favourite, playlist, file path
 * and download fields are local state set through setters. Getters replace nulls with 0, non-null
 * strings or DownloadStatus.NOT_SET, and several derive URLs and a download file path from the
 * title, artist and id.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.constants.DownloadStatus;
import com.drareno.drareno.utils.StringUtils;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.File;
import java.io.Serializable;

/**
 * ObjectBox persists this class; its schema is described in MyObjectBox and Song_.
 */
@Entity
public class Song implements Serializable {

  /**
   * assignable = true lets the server's song_id be stored as the entity id instead of one chosen
   * by the store.
   */
  @Expose
  @SerializedName("song_id")
  @Id(assignable = true)
  private Long songId;

  @Expose
  @SerializedName("song_name")
  private String songTitle;

  @Expose
  @SerializedName("visit")
  private String visit;

  @Expose
  @SerializedName("song_url")
  private String url;

  @Expose
  @SerializedName("artist_name")
  private String artistName;

  @Expose
  @SerializedName("genre")
  private String categoryName;

  private boolean isFavourite;

  private boolean isInPlayList;

  private String playableFileAddress;

  /**
   * Boxed so that a song with no recorded status stays null, which getDownloadStatus reads as
   * NOT_SET.
   */
  private Integer downloadStatus;
  private int progress;
  private long estimate;
  private long totalBytes;
  private long downloadedBytes;
  private long bandwidth;

  public Song() {
  }

  @NonNull
  public Long getSongId() {
    // A missing id reads as 0, which also flows into getSongUrl and getDownloadId.
    return songId != null ? songId : 0L;
  }

  public void setSongId(Long songId) {
    this.songId = songId;
  }

  @NonNull
  public String getSongTitle() {
    return StringUtils.nonNull(songTitle);
  }

  public void setSongTitle(String songTitle) {
    this.songTitle = songTitle;
  }

  @NonNull
  public String getVisit() {
    return StringUtils.nonNull(visit);
  }

  public void setVisit(String visit) {
    this.visit = visit;
  }

  @NonNull
  public String getUrl() {
    return StringUtils.nonNull(url);
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @NonNull
  public String getArtistName() {
    return StringUtils.nonNull(artistName);
  }

  public void setArtistName(String artistName) {
    this.artistName = artistName;
  }

  @NonNull
  public String getAlbumArt() {
    // Same rule as Artist.getAlbumArt: for artist "Some Artist" the result ends in
    // "artists/Some-Artist.jpg".
    return "http://www.music-portal.example/Hindi/images/artists/"
        .concat(getArtistName().trim().replaceAll(" ", "-"))
        .concat(".jpg");
  }

  @NonNull
  public String getSongUrl() {
    // Example: songId 42 gives ".../down.php?s_id=42"; a null id gives "s_id=0".
    return "http://www.music-portal.example/Hindi/down.php?s_id="
        .concat(String.valueOf(getSongId()));
  }

  @NonNull
  public String getCategoryName() {
    return StringUtils.nonNull(categoryName);
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }

  public boolean getIsFavourite() {
    return isFavourite;
  }

  public void setFavourite(boolean favourite) {
    isFavourite = favourite;
  }

  public boolean getIsInPlayList() {
    return isInPlayList;
  }

  public void setInPlayList(boolean inPlayList) {
    isInPlayList = inPlayList;
  }

  @NonNull
  public String getPlayableFileAddress() {
    // Falls back to the remote download URL when no local file path has been set, so callers
    // always get something to play.
    return StringUtils.isEmpty(playableFileAddress) ? getSongUrl() : StringUtils.nonNull(playableFileAddress);
  }

  public void setPlayableFileAddress(String playableFileAddress) {
    this.playableFileAddress = playableFileAddress;
  }

  @NonNull
  public String getDesiredPath() {
    // Replacing both slash kinds keeps the title from adding directory levels; "A/B" becomes "A_B"
    // plus Constants.SONG_FILE_EXT.
    final String fileName = getSongTitle()
        .replace('/', '_')
        .replace('\\', '_')
        .concat(Constants.SONG_FILE_EXT);
    // The file goes directly inside Constants.getDownloadsDir(), so two songs with the same title
    // map to the same path.
    return new File(Constants.getDownloadsDir(), fileName).getAbsolutePath();
  }

  /**
   * NOT_SET means no download status has been recorded.
   */
  public int getDownloadStatus() {
    return downloadStatus != null ? downloadStatus : DownloadStatus.NOT_SET;
  }

  public void setDownloadStatus(int downloadStatus) {
    this.downloadStatus = downloadStatus;
  }

  /**
   * Narrows the long id to int, keeping only its low 32 bits.
   */
  public int getDownloadId() {
    return getSongId().intValue();
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public long getEstimate() {
    return estimate;
  }

  public void setEstimate(long estimate) {
    this.estimate = estimate;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

  public void setTotalBytes(long totalBytes) {
    this.totalBytes = totalBytes;
  }

  public long getDownloadedBytes() {
    return downloadedBytes;
  }

  public void setDownloadedBytes(long downloadedBytes) {
    this.downloadedBytes = downloadedBytes;
  }

  public long getBandwidth() {
    return bandwidth;
  }

  public void setBandwidth(long bandwidth) {
    this.bandwidth = bandwidth;
  }

  @Override
  public String toString() {
    // Three lines: the title, the download URL and the progress value.
    final StringBuilder builder = new StringBuilder();
    builder.append(getSongTitle());
    builder.append("\n");
    builder.append(getSongUrl());
    builder.append("\n");
    builder.append(getProgress());
    return builder.toString();
  }

  @NonNull
  public String getDownloadInfo() {
    // Formatted by StringUtils from the downloaded and total byte counts.
    return StringUtils.getDownloadInfo(getDownloadedBytes(), getTotalBytes());
  }

  @NonNull
  public String getSpeed() {
    // The bandwidth value goes to StringUtils.getMBPS for display.
    return StringUtils.getMBPS(getBandwidth());
  }
}
