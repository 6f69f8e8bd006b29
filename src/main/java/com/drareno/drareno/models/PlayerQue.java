/*
 * The play queue: the songs to play in order and the index of the one to start with.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;

import java.util.List;

public final class PlayerQue {

  private final int index;
  private final List<Song> songs;

  public PlayerQue(int index, @NonNull List<Song> songs) {
    this.index = index;
    this.songs = songs;
  }

  /**
   * -1 when the starting song is not in the list.
   */
  public int getIndex() {
    return index;
  }

  @NonNull
  public List<Song> getSongs() {
    return songs;
  }
}
