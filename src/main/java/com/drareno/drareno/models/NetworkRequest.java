/*
 * Mutable status holder for a data request, describing loading state, error, result code and
 * paging position. A fresh instance describes a request that has just started on its first page,
 * and callers move it on through the setters. getThrowable never returns null.
 */
package com.drareno.drareno.models;

import android.support.annotation.NonNull;
import com.drareno.drareno.data.REST_API;

public class NetworkRequest {

  /**
   * Defaults: loading, code REST_API.DATA_REQUESTED, the first page, and not yet at the last row.
   */
  private boolean loading = true;
  private Throwable throwable;
  private int code = REST_API.DATA_REQUESTED;
  /**
   * Set once a page arrives that ends the data, so more loading can stop.
   */
  private boolean lastRow = false;
  private boolean firstPage = true;

  public NetworkRequest() {
  }

  public boolean isLoading() {
    return loading;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  @NonNull
  public Throwable getThrowable() {
    // Builds a new generic Throwable on each call when none was set, so callers can always read a
    // message.
    return throwable == null ? new Throwable("Unknown Error!") : throwable;
  }

  public void setThrowable(Throwable throwable) {
    this.throwable = throwable;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public boolean isLastRow() {
    return lastRow;
  }

  public void setLastRow(boolean lastRow) {
    this.lastRow = lastRow;
  }

  public boolean isFirstPage() {
    return firstPage;
  }

  public void setFirstPage(boolean firstPage) {
    this.firstPage = firstPage;
  }
}
