/*
 * Connects each view field of PlayerFragment to the view with the matching id under a given root,
 * and clears those fields again on unbind. The constructor looks up every view as required and of
 * the expected type, and unbind nulls the same fields. Each instance can be unbound only once.
 */
package com.drareno.drareno.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private PlayerFragment target;

  /**
   * Each lookup passes the id, a field description used in the error raised when the view is
   * absent or of another type, and the expected class, so a layout without any of these ids fails
   * here.
   */
  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mTvElapsed = Utils.findRequiredViewAsType(source, R.id.tvElapsed, "field 'mTvElapsed'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'mTvTotal'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mIbtNext = Utils.findRequiredViewAsType(source, R.id.ibtNext, "field 'mIbtNext'", ImageButton.class);
    target.mIbtPlayPause = Utils.findRequiredViewAsType(source, R.id.ibtPlayPause, "field 'mIbtPlayPause'", ImageButton.class);
    target.mIbtPrev = Utils.findRequiredViewAsType(source, R.id.ibtPrev, "field 'mIbtPrev'", ImageButton.class);
    target.mPbLoadingSong = Utils.findRequiredViewAsType(source, R.id.pbLoadingSong, "field 'mPbLoadingSong'", ProgressBar.class);
    target.mIbtAddToPlayList = Utils.findRequiredViewAsType(source, R.id.ibtAddToPlayList, "field 'mIbtAddToPlayList'", ImageButton.class);
    target.mIbtDownload = Utils.findRequiredViewAsType(source, R.id.ibtDownload, "field 'mIbtDownload'", ImageButton.class);
    target.mRvAlbumArt = Utils.findRequiredViewAsType(source, R.id.rvAlbumArt, "field 'mRvAlbumArt'", RecyclerView.class);
    target.mIvAlbumArt = Utils.findRequiredViewAsType(source, R.id.ivAlbumArt, "field 'mIvAlbumArt'", ImageView.class);
    target.mTvSongTitle = Utils.findRequiredViewAsType(source, R.id.tvSongTitle, "field 'mTvSongTitle'", TextView.class);
    target.mTvArtistName = Utils.findRequiredViewAsType(source, R.id.tvArtistName, "field 'mTvArtistName'", TextView.class);
    target.mClPlayerRoot = Utils.findRequiredViewAsType(source, R.id.clPlayerRoot, "field 'mClPlayerRoot'", ConstraintLayout.class);
    target.mIvBlurredAlbumArtBg = Utils.findRequiredViewAsType(source, R.id.ivBlurredAlbumArtBg, "field 'mIvBlurredAlbumArtBg'", ImageView.class);
    target.mLlAdView = Utils.findRequiredViewAsType(source, R.id.llAdView, "field 'mLlAdView'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException. The target is cleared before its fields so that
   * repeat calls are detected, and afterwards the fragment must not touch its view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same sixteen fields the constructor set, so the fragment holds no views after its
    // view is destroyed.
    target.mTvElapsed = null;
    target.mTvTotal = null;
    target.mSeekbar = null;
    target.mIbtNext = null;
    target.mIbtPlayPause = null;
    target.mIbtPrev = null;
    target.mPbLoadingSong = null;
    target.mIbtAddToPlayList = null;
    target.mIbtDownload = null;
    target.mRvAlbumArt = null;
    target.mIvAlbumArt = null;
    target.mTvSongTitle = null;
    target.mTvArtistName = null;
    target.mClPlayerRoot = null;
    target.mIvBlurredAlbumArtBg = null;
    target.mLlAdView = null;
  }
}
