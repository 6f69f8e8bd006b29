/*
 * Connects the six views of a song_item row to the matching fields of SongsAdapter.ViewHolder, and
 * later disconnects them. The constructor finds each view by id in the row's root view. unbind
 * clears the fields again and may run only once per binding instance.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class SongsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a repeated unbind sees the null and throws.
   */
  private SongsAdapter.ViewHolder target;

  @UiThread
  public SongsAdapter$ViewHolder_ViewBinding(SongsAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws, naming the quoted field, if an id is absent or its view has the wrong
    // type.
    target.mIvAlbumArt = Utils.findRequiredViewAsType(source, R.id.ivAlbumArt, "field 'mIvAlbumArt'", ImageView.class);
    target.mIbtOptions = Utils.findRequiredViewAsType(source, R.id.ibtOptions, "field 'mIbtOptions'", ImageButton.class);
    target.mTvSongTitle = Utils.findRequiredViewAsType(source, R.id.tvSongTitle, "field 'mTvSongTitle'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    target.mTvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'mTvArtistName'", TextView.class);
    target.mTvViews = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'mTvViews'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call fails at the null check.
    this.target = null;

    target.mIvAlbumArt = null;
    target.mIbtOptions = null;
    target.mTvSongTitle = null;
    target.mTvCategoryName = null;
    target.mTvArtistName = null;
    target.mTvViews = null;
  }
}
