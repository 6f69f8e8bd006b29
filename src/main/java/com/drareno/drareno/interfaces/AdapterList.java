/*
 * Contract for a component that can hand back the list of items it currently holds, never null.
 */
package com.drareno.drareno.interfaces;

import android.support.annotation.NonNull;

import java.util.List;

public interface AdapterList<T> {

  @NonNull
  List<T> getCurrentLoadedList();
}
