/*
 * Immutable pair of playback duration and position, both fixed in the constructor.
 */
package com.drareno.drareno.models;

public final class PlayerProgress {

  private final long duration;
  private final long progress;

  public PlayerProgress(long duration, long progress) {
    this.duration = duration;
    this.progress = progress;
  }
}
