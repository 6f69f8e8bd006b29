/*
 * Builds the ObjectBox store configuration for the single Song entity. builder() asks getModel for
 * the serialized model, passes it to a BoxStoreBuilder, and then registers Song_ as the entity's
 * metadata. The small ids written here must agree with those in Song_: the entity id is 4, and
 * each property id matches the second argument of the corresponding Song_ Property.
 */
package com.drareno.drareno.models;

public class MyObjectBox {
  
  /**
   * Call this and finish with the returned builder to open the store; every call rebuilds the
   * model bytes.
   */
  public static io.objectbox.BoxStoreBuilder builder() {
    // The model bytes define the schema the store checks, and the entity registration that follows
    // supplies the runtime class mapping.
    io.objectbox.BoxStoreBuilder builder = new io.objectbox.BoxStoreBuilder(getModel());
    // Registers Song_, whose cursor factory and id getter the store uses to read and write Song
    // objects.
    builder.entity(Song_.__INSTANCE);
    return builder;
  }
  
  /**
   * Describes one entity, Song, with fifteen properties, then serializes the description to bytes.
   */
  private static byte[] getModel() {
    io.objectbox.ModelBuilder modelBuilder = new io.objectbox.ModelBuilder();
    // Entity id 4 is the highest in use and matches Song_.__ENTITY_ID.
    modelBuilder.lastEntityId(4, 9203155339118736406L);
    // Zero ids mean the model declares no indexes.
    modelBuilder.lastIndexId(0, 0L);
    // Zero ids mean the model declares no relations.
    modelBuilder.lastRelationId(0, 0L);
        
    // ENTITY Song
    io.objectbox.ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Song");
    // The last property id, 17, is the highest one used, belonging to visit.
    entityBuilder.id(4, 9203155339118736406L).lastPropertyId(17, 3380186282231316859L);
    // Matches Song's public no-argument constructor, which the store uses when rebuilding objects.
    entityBuilder.flags(io.objectbox.model.EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        
    // PROPERTY songId
    entityBuilder.property("songId", io.objectbox.model.PropertyType.Long).id(1, 6388917567103274472L).flags(io.objectbox.model.PropertyFlags.ID | io.objectbox.model.PropertyFlags.ID_SELF_ASSIGNABLE | io.objectbox.model.PropertyFlags.NON_PRIMITIVE_TYPE);
        
    // PROPERTY songTitle
    entityBuilder.property("songTitle", io.objectbox.model.PropertyType.String).id(2, 8114442230082576486L);
        
    // PROPERTY url
    entityBuilder.property("url", io.objectbox.model.PropertyType.String).id(3, 7733690874008491040L);
        
    // PROPERTY artistName
    entityBuilder.property("artistName", io.objectbox.model.PropertyType.String).id(4, 2994070335421930196L);
        
    // PROPERTY visit
    entityBuilder.property("visit", io.objectbox.model.PropertyType.String).id(17, 3380186282231316859L);
        
    // PROPERTY categoryName
    entityBuilder.property("categoryName", io.objectbox.model.PropertyType.String).id(6, 3061034381578504880L);
        
    // PROPERTY isFavourite
    entityBuilder.property("isFavourite", io.objectbox.model.PropertyType.Bool).id(7, 387825927561378976L).flags(io.objectbox.model.PropertyFlags.NOT_NULL);
        
    // PROPERTY isInPlayList
    entityBuilder.property("isInPlayList", io.objectbox.model.PropertyType.Bool).id(16, 3486010970202649383L).flags(io.objectbox.model.PropertyFlags.NOT_NULL);
        
    // PROPERTY downloadStatus
    entityBuilder.property("downloadStatus", io.objectbox.model.PropertyType.Int).id(8, 7260329988667311518L).flags(io.objectbox.model.PropertyFlags.NON_PRIMITIVE_TYPE);
        
    // PROPERTY progress
    entityBuilder.property("progress", io.objectbox.model.PropertyType.Int).id(9, 860650290586136201L).flags(io.objectbox.model.PropertyFlags.NOT_NULL);
        
    // PROPERTY estimate
    entityBuilder.property("estimate", io.objectbox.model.PropertyType.Long).id(10, 1877140791737404466L).flags(io.objectbox.model.PropertyFlags.NOT_NULL);
        
    // PROPERTY totalBytes
    entityBuilder.property("totalBytes", io.objectbox.model.PropertyType.Long).id(11, 9217944744144893823L).flags(io.objectbox.model.PropertyFlags.NOT_NULL);
        
    // PROPERTY downloadedBytes
    entityBuilder.property("downloadedBytes", io.objectbox.model.PropertyType.Long).id(12, 2024581333647893391L).flags(io.objectbox.model.PropertyFlags.NOT_NULL);
        
    // PROPERTY bandwidth
    entityBuilder.property("bandwidth", io.objectbox.model.PropertyType.Long).id(13, 2539515071279603594L).flags(io.objectbox.model.PropertyFlags.NOT_NULL);
        
    // PROPERTY playableFileAddress
    entityBuilder.property("playableFileAddress", io.objectbox.model.PropertyType.String).id(15, 658050570127786185L);
        
    // Closes the Song entity; it must come before build so the entity is included.
    entityBuilder.entityDone();
    return modelBuilder.build();
  }
}
