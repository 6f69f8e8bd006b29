/*
 * ObjectBox cursor that writes Song objects into the store. The store creates it through the
 * nested Factory, which Song_ exposes as its cursor factory. put reads each field through Song's
 * getters and sends them in three collect calls, the first marked PUT_FLAG_FIRST and the last
 * PUT_FLAG_COMPLETE, so the steps must stay in that order. The id the store returns is written
 * back into the Song.
 */
package com.drareno.drareno.models;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class SongCursor extends Cursor<Song> {
  
  /**
   * Property ids are copied from Song_ once, so put uses the same numbers the model declares.
   */
  private static final Song_.SongIdGetter ID_GETTER = Song_.__ID_GETTER;
  private static final int __ID_songTitle = Song_.songTitle.id;
  private static final int __ID_url = Song_.url.id;
  private static final int __ID_artistName = Song_.artistName.id;
  private static final int __ID_visit = Song_.visit.id;
  private static final int __ID_categoryName = Song_.categoryName.id;
  private static final int __ID_isFavourite = Song_.isFavourite.id;
  private static final int __ID_isInPlayList = Song_.isInPlayList.id;
  private static final int __ID_downloadStatus = Song_.downloadStatus.id;
  private static final int __ID_progress = Song_.progress.id;
  private static final int __ID_estimate = Song_.estimate.id;
  private static final int __ID_totalBytes = Song_.totalBytes.id;
  private static final int __ID_downloadedBytes = Song_.downloadedBytes.id;
  private static final int __ID_bandwidth = Song_.bandwidth.id;
  private static final int __ID_playableFileAddress = Song_.playableFileAddress.id;

  /**
   * Binds this cursor to the Song entity metadata inside the given transaction.
   */
  public SongCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Song_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(Song entity) {
    // Uses the shared getter, which maps a null id to 0.
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(Song entity) {
        // A property id of 0 tells the collect call to skip that slot, which is how a null string
        // would be left out.
        String songTitle = entity.getSongTitle();
        int __id1 = songTitle != null ? __ID_songTitle : 0;
        String url = entity.getUrl();
        int __id2 = url != null ? __ID_url : 0;
        String artistName = entity.getArtistName();
        int __id3 = artistName != null ? __ID_artistName : 0;
        String visit = entity.getVisit();
        int __id4 = visit != null ? __ID_visit : 0;
        // The first batch carries four strings and opens the put with PUT_FLAG_FIRST; the later
        // calls add to the same record.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, songTitle, __id2, url, __id3, artistName, __id4, visit);
        String categoryName = entity.getCategoryName();
        int __id5 = categoryName != null ? __ID_categoryName : 0;
        String playableFileAddress = entity.getPlayableFileAddress();
        int __id6 = playableFileAddress != null ? __ID_playableFileAddress : 0;
        // getDownloadStatus returns an int, so the boxed value is never null here and NOT_SET is
        // stored for a song with no status.
        Integer downloadStatus = entity.getDownloadStatus();
        int __id7 = downloadStatus != null ? __ID_downloadStatus : 0;
        // Writes the remaining strings, the long counters, the status, the progress and the
        // favourite flag stored as 1 or 0; unused slots are passed as 0 or null.
        collect313311(cursor, 0, 0, __id5, categoryName, __id6, playableFileAddress, 0, null, 0, null, __ID_estimate, entity.getEstimate(), __ID_totalBytes, entity.getTotalBytes(), __ID_downloadedBytes, entity.getDownloadedBytes(), __id7, __id7 != 0 ? downloadStatus : 0, __ID_progress, entity.getProgress(), __ID_isFavourite, (entity.getIsFavourite()) ? 1 : 0, 0, 0, 0, 0);
        Long songId = entity.getSongId();
        // Completes the put; an id of 0 lets the store assign one, while a nonzero songId is kept
        // because the id is self-assignable.
        long __assignedId = collect004000(cursor, songId != null ? songId : 0, PUT_FLAG_COMPLETE, __ID_bandwidth, entity.getBandwidth(), __ID_isInPlayList, (entity.getIsInPlayList()) ? 1 : 0, 0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates the stored record
        // rather than adding another.
        entity.setSongId(__assignedId);
        return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<Song> {
    @Override
    public Cursor<Song> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new SongCursor(tx, cursor, boxStore);
    }
  }
}
