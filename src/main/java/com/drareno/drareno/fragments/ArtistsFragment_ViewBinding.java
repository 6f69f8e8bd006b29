/*
 * Fills ArtistsFragment's three view fields by finding each required view by id in the source view
 * and checking its type. unbind clears those fields and releases the target.
 */
package com.drareno.drareno.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class ArtistsFragment_ViewBinding implements Unbinder {
  private ArtistsFragment target;

  @UiThread
  public ArtistsFragment_ViewBinding(ArtistsFragment target, View source) {
    this.target = target;

    target.mRvAlbums = Utils.findRequiredViewAsType(source, R.id.rvAlbums, "field 'mRvAlbums'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistsFragment target = this.target;
    // Clearing the target on the first unbind makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAlbums = null;
    target.mRefreshLayout = null;
    target.mTvMessage = null;
  }
}
