/*
 * Fills the list and message fields of FavouriteAndPlayListFragment from its layout and nulls them
 * on unbind. A lookup fails with an error naming the field if a view is missing or of the wrong
 * type.
 */
package com.drareno.drareno.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class FavouriteAndPlayListFragment_ViewBinding implements Unbinder {
    private FavouriteAndPlayListFragment target;

    @UiThread
    public FavouriteAndPlayListFragment_ViewBinding(FavouriteAndPlayListFragment target, View source) {
        this.target = target;

        target.mRvFavouriteSongs = Utils.findRequiredViewAsType(source, R.id.rvFavouriteSongs, "field 'mRvFavouriteSongs'", RecyclerView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FavouriteAndPlayListFragment target = this.target;
        // Only the first unbind succeeds; the target is cleared right after this check, so a
        // repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFavouriteSongs = null;
        target.mTvMessage = null;
    }
}
