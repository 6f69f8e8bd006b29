/*
 * Copies the refresh layout, song list and message views from the given root view into
 * LiveSongsFragment's bound fields, and sets them back to null on unbind. Each lookup fails with
 * an exception naming the field if the id is missing or the view has another type.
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

public class LiveSongsFragment_ViewBinding implements Unbinder {
    private LiveSongsFragment target;

    @UiThread
    public LiveSongsFragment_ViewBinding(LiveSongsFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvSongs = Utils.findRequiredViewAsType(source, R.id.rvSongs, "field 'mRvSongs'", RecyclerView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveSongsFragment target = this.target;
        // Nulling the target first means a second unbind call throws rather than clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvSongs = null;
        target.mTvMessage = null;
    }
}
