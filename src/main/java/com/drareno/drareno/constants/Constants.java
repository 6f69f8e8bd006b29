/*
 * Holds fixed app-wide values: notification channel names, parts of the remote song and album-art
 * URLs, art sizes in three steps, and the private downloads folder, which is created the first
 * time it is asked for.
 */
package com.drareno.drareno.constants;

import android.support.v4.content.ContextCompat;

import com.drareno.drareno.App;

import java.io.File;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class Constants {

  private Constants() {
    // do nothing
  }

  public static final String CHANNEL_ID = "hd-service";
  public static final String CHANNEL_NAME = "HD-Melody";
  public static final int MAX_DOWNLOAD_PROGRESS = 100;
  // The URL ends in an open s_id parameter, so a song id is appended straight after it.
  public static final String SONG_BASE_URL = "http://www.songhost.example/Hindi/down.php?s_id=";
  public static final String SONG_FILE_EXT = ".mp3";
  public static final String ALBUM_ART_BASE_URL = "http://www.songhost.example/Hindi/images/artists/";
  public static final String ALBUM_ART_FILE_EXT = ".jpg";
  public static final int BIG_ALBUM_ART_SIZE = 256;
  public static final int MEDIUM_ALBUM_ART_SIZE = 128;
  public static final int SMALL_ALBUM_ART_SIZE = 48;

  /**
   * @return application's private directory for storing downloads. Create one
   *         if it doesn't exists already.
   */
  public static File getDownloadsDir() {
    // The folder is made only when absent, so later calls just return the same File.
    if (!DOWNLOADS_DIR.exists()) {
      DOWNLOADS_DIR.mkdirs();
    }
    return DOWNLOADS_DIR;
  }

  // Built once when the class is first initialized, from App.getInstance(), so that instance must
  // exist before the first call to getDownloadsDir.
  private static final File DOWNLOADS_DIR = new File(
    ContextCompat.getDataDir(App.getInstance()),
    "dloads/"
  );
}
