/*
 * Connects the seven views of one downloading row to the matching fields of
 * DownloadingSongsAdapter.ViewHolder, and later disconnects them. The constructor looks up each
 * view by id inside the row's root view and stores it on the holder. unbind clears the same fields
 * and may run only once per binding instance.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class DownloadingSongsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, and a second unbind uses
   * that to detect the repeat.
   */
  private DownloadingSongsAdapter.ViewHolder target;

  @UiThread
  public DownloadingSongsAdapter$ViewHolder_ViewBinding(DownloadingSongsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source by id and checks the view's type. If a view is missing,
    // ButterKnife throws and names the quoted field in the message, so the layout must contain all
    // seven ids.
    target.mTvSongTitle = Utils.findRequiredViewAsType(source, R.id.tvSongTitle, "field 'mTvSongTitle'", TextView.class);
    target.mPbDownload = Utils.findRequiredViewAsType(source, R.id.pbDownload, "field 'mPbDownload'", ProgressBar.class);
    target.mIbtCancel = Utils.findRequiredViewAsType(source, R.id.ibtCancel, "field 'mIbtCancel'", ImageButton.class);
    target.mIbtPauseResume = Utils.findRequiredViewAsType(source, R.id.ibtPauseResume, "field 'mIbtPauseResume'", ImageButton.class);
    target.mIvAlbumArt = Utils.findRequiredViewAsType(source, R.id.ivAlbumArt, "field 'mIvAlbumArt'", ImageView.class);
    target.mTvDownloadInfo = Utils.findRequiredViewAsType(source, R.id.tvDownloadInfo, "field 'mTvDownloadInfo'", TextView.class);
    target.mTvBandwidth = Utils.findRequiredViewAsType(source, R.id.tvBandwidth, "field 'mTvBandwidth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingSongsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields are nulled, so a repeated call fails at
    // the check above instead of touching the holder again.
    this.target = null;

    target.mTvSongTitle = null;
    target.mPbDownload = null;
    target.mIbtCancel = null;
    target.mIbtPauseResume = null;
    target.mIvAlbumArt = null;
    target.mTvDownloadInfo = null;
    target.mTvBandwidth = null;
  }
}
