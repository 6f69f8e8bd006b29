/*
 * Connects the six views of a song row to the matching fields of LiveSongsAdapter.ViewHolder, and
 * later disconnects them. The constructor looks up each view by id inside the row's root view.
 * unbind clears the same fields and may run only once per binding instance.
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

public class LiveSongsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LiveSongsAdapter.ViewHolder target;

  @UiThread
  public LiveSongsAdapter$ViewHolder_ViewBinding(LiveSongsAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is missing or its view has the wrong type, ButterKnife throws and names the quoted
    // field, so song_item must provide all six ids.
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
    LiveSongsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a second call fails at the null check above.
    this.target = null;

    target.mIvAlbumArt = null;
    target.mIbtOptions = null;
    target.mTvSongTitle = null;
    target.mTvCategoryName = null;
    target.mTvArtistName = null;
    target.mTvViews = null;
  }
}
