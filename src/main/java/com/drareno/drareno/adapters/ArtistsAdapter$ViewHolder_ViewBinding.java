/*
 * Looks up an artist row's icon, name, category and view-count views by ID and assigns them to the
 * holder; unbind nulls them again.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class ArtistsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArtistsAdapter.ViewHolder target;

  @UiThread
  public ArtistsAdapter$ViewHolder_ViewBinding(ArtistsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the ID or holds a different view type, so the
    // layout and the holder must stay in step.
    target.mIvArtistIcon = Utils.findRequiredViewAsType(source, R.id.ivArtistIcon, "field 'mIvArtistIcon'", ImageView.class);
    target.mTvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'mTvArtistName'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    target.mTvViews = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'mTvViews'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistsAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the target was dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvArtistIcon = null;
    target.mTvArtistName = null;
    target.mTvCategoryName = null;
    target.mTvViews = null;
  }
}
