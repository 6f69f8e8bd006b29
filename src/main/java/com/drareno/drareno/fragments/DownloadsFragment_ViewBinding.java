/*
 * Fills the six DownloadsFragment view fields from its layout: a toggle, a list and an expandable
 * section for downloading songs, and the same three for downloaded songs. The unbind method nulls
 * them again. The fragment stores the returned Unbinder and calls unbind from onDestroyView.
 */
package com.drareno.drareno.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DownloadsFragment_ViewBinding implements Unbinder {
    private DownloadsFragment target;

    @UiThread
    public DownloadsFragment_ViewBinding(DownloadsFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent from the layout or
        // the view is not of the requested type.
        target.mTbDownloading = Utils.findRequiredViewAsType(source, R.id.tbDownloading, "field 'mTbDownloading'", ToggleButton.class);
        target.mRvDownloading = Utils.findRequiredViewAsType(source, R.id.rvDownloading, "field 'mRvDownloading'", RecyclerView.class);
        target.mElDownloading = Utils.findRequiredViewAsType(source, R.id.elDownloading, "field 'mElDownloading'", ExpandableLayout.class);
        target.mTbDownloaded = Utils.findRequiredViewAsType(source, R.id.tbDownloaded, "field 'mTbDownloaded'", ToggleButton.class);
        target.mRvDownloaded = Utils.findRequiredViewAsType(source, R.id.rvDownloaded, "field 'mRvDownloaded'", RecyclerView.class);
        target.mElDownloaded = Utils.findRequiredViewAsType(source, R.id.elDownloaded, "field 'mElDownloaded'", ExpandableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadsFragment target = this.target;
        // Because target is nulled just after this check, only the first unbind clears fields; any
        // later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbDownloading = null;
        target.mRvDownloading = null;
        target.mElDownloading = null;
        target.mTbDownloaded = null;
        target.mRvDownloaded = null;
        target.mElDownloaded = null;
    }
}
