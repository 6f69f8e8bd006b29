/*
 * Contract for driving the player view: expand it, collapse it, and read the title now showing,
 * which may be null.
 */
package com.drareno.drareno.interfaces;

import android.support.annotation.Nullable;

public interface PlayerInteraction {

  void expand();

  void collapse();

  @Nullable
  String getCurrentTitle();
}
