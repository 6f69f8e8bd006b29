/*
 * Looks up the album art ImageView in a row by ID and assigns it to the holder, clearing it again
 * on unbind.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class AlbumArtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumArtAdapter.ViewHolder target;

  @UiThread
  public AlbumArtAdapter$ViewHolder_ViewBinding(AlbumArtAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the row layout lacks ivAlbumArt or that view is not an ImageView.
    target.mIvAlbumArt = Utils.findRequiredViewAsType(source, R.id.ivAlbumArt, "field 'mIvAlbumArt'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumArtAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAlbumArt = null;
  }
}
