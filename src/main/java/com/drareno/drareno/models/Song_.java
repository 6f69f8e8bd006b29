/*
 * ObjectBox metadata for the Song entity: its property descriptors, id getter, cursor factory and
 * names. MyObjectBox registers __INSTANCE, and SongCursor reads the property ids declared here
 * when it writes. The second number of each Property must match the id MyObjectBox gives that
 * property, and the first is its position in __ALL_PROPERTIES.
 */
package com.drareno.drareno.models;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class Song_ implements EntityInfo<Song> {

  /**
   * Position 0 and id 1; the true argument marks it as the id property.
   */
  public static final io.objectbox.Property songId = new io.objectbox.Property(0, 1,
      Long.class, "songId", true, "songId");
  public static final io.objectbox.Property songTitle = new io.objectbox.Property(1, 2,
      String.class, "songTitle");

  public static final io.objectbox.Property url = new io.objectbox.Property(2, 3,
      String.class, "url");

  public static final io.objectbox.Property artistName = new io.objectbox.Property(3, 4,
      String.class, "artistName");

  /**
   * Position 4 in the array, while its model id is 17, matching MyObjectBox.
   */
  public static final io.objectbox.Property visit = new io.objectbox.Property(4, 17,
      String.class, "visit");

  public static final io.objectbox.Property categoryName = new io.objectbox.Property(5, 6,
      String.class, "categoryName");

  public static final io.objectbox.Property isFavourite = new io.objectbox.Property(6, 7,
      boolean.class,
      "isFavourite");

  public static final io.objectbox.Property isInPlayList = new io.objectbox.Property(7, 16,
      boolean.class,
      "isInPlayList");

  /**
   * Declared as Integer, in line with the boxed field in Song that may be null.
   */
  public static final io.objectbox.Property downloadStatus = new io.objectbox.Property(8, 8,
      Integer.class, "downloadStatus");

  public static final io.objectbox.Property progress = new io.objectbox.Property(9, 9, int.class,
      "progress");

  public static final io.objectbox.Property estimate = new io.objectbox.Property(10, 10,
      long.class, "estimate");

  public static final io.objectbox.Property totalBytes = new io.objectbox.Property(11, 11,
      long.class, "totalBytes");

  public static final io.objectbox.Property downloadedBytes = new io.objectbox.Property(12, 12,
      long.class, "downloadedBytes");

  public static final io.objectbox.Property bandwidth = new io.objectbox.Property(13, 13,
      long.class, "bandwidth");

  public static final io.objectbox.Property playableFileAddress = new io.objectbox.Property(14,
      15, String.class, "playableFileAddress");
  
  /**
   * Order follows each property's first number, 0 to 14.
   */
  public static final io.objectbox.Property[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      songId,
      songTitle,
      url,
      artistName,
      visit,
      categoryName,
      isFavourite,
      isInPlayList,
      downloadStatus,
      progress,
      estimate,
      totalBytes,
      downloadedBytes,
      bandwidth,
      playableFileAddress
  };
  
  /**
   * The id property that queries and the store use for Song.
   */
  public static final io.objectbox.Property __ID_PROPERTY = songId;
  
  /**
   * Shared by SongCursor and returned from getIdGetter.
   */
  @Internal
  static final SongIdGetter __ID_GETTER = new SongIdGetter();
  
  /**
   * Constructing the instance reads none of the static fields below, and the getters read them
   * only when called, after class setup has finished.
   */
  public static final Song_ __INSTANCE = new Song_();

  /**
   * Returns the constant declared further down.
   */
  @Override
  public Class<Song> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }
  
  @Override
  public io.objectbox.Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.Property getIdProperty() {
    return __ID_PROPERTY;
  }
  
  /**
   * The store uses this to read an object's id, with null read as 0.
   */
  @Override
  public io.objectbox.internal.IdGetter<Song> getIdGetter() {
    return __ID_GETTER;
  }
  
  @Override
  public io.objectbox.internal.CursorFactory<Song> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class SongIdGetter implements io.objectbox.internal.IdGetter<Song> {
    @Override
    public long getId(Song object) {
      // Reads through getSongId, which already maps null to 0, so this fallback is a second guard.
      Long id = object.getSongId();
      return id != null ? id : 0;
    }
  }
  /**
   * The entity name and database name are both "Song", matching the name MyObjectBox gives the
   * entity.
   */
  public static final Class<Song> __ENTITY_CLASS = Song.class;

  public static final String __DB_NAME = "Song";

  public static final String __ENTITY_NAME = "Song";

  /**
   * Must equal the entity id 4 that MyObjectBox declares.
   */
  public static final int __ENTITY_ID = 4;

  /**
   * Returns SongCursor.Factory, which produces the cursor that performs put.
   */
  public static final io.objectbox.internal.CursorFactory<Song> __CURSOR_FACTORY = new SongCursor.Factory();
  
    }
