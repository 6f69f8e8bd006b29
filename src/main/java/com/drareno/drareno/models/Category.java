/*
 * Serializable genre record read by Gson, or built locally with or without an id. The id is boxed,
 * so a missing id stays null internally but reads as 0 through getId.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drareno.drareno.utils.StringUtils;

import java.io.Serializable;

public class Category implements Serializable {

  @Expose
  @SerializedName("id")
  private Long id;

  /**
   * Mapped from the JSON key "genre", so the category name comes from that field.
   */
  @Expose
  @SerializedName("genre")
  private String categoryName;

  public Category() {
  }

  /**
   * The primitive id is boxed on assignment, so a category built here always has a non-null id.
   */
  public Category(long id, String categoryName) {
    this.id = id;
    this.categoryName = categoryName;
  }

  /**
   * Leaves id null, so getId on this instance returns 0.
   */
  public Category(String categoryName) {
    this.categoryName = categoryName;
  }

  public long getId() {
    // Unboxes with a 0 fallback, so a null id never throws here.
    return id != null ? id : 0L;
  }

  public void setId(long id) {
    this.id = id;
  }

  @NonNull
  public String getCategoryName() {
    return StringUtils.nonNull(categoryName);
  }

  public void setCategoryName(String categoryName) {
    this.categoryName = categoryName;
  }
}
