/*
 * Gson wrapper for the genre list response, holding a success flag and the list of categories.
 * Both getters replace a missing value with a non-null default, so callers need no null checks.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drareno.drareno.utils.CollectionUtils;
import com.drareno.drareno.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CategoriesResponse implements Serializable {

  /**
   * Kept as the raw JSON string rather than a boolean, so callers compare its text.
   */
  @Expose
  @SerializedName("success")
  private String success;

  /**
   * Filled from the JSON key "genres" even though the field is named categories.
   */
  @Expose
  @SerializedName("genres")
  private List<Category> categories;

  public CategoriesResponse() {
  }

  @NonNull
  public String getSuccess() {
    return StringUtils.nonNull(success);
  }

  public void setSuccess(String success) {
    this.success = success;
  }

  @NonNull
  public List<Category> getCategories() {
    // Returns a non-null list even when the response carried no "genres" key.
    return CollectionUtils.nonNull(categories);
  }

  public void setCategories(List<Category> categories) {
    this.categories = categories;
  }
}
