/*
 * Fills the three view fields that CategoriesFragment reads from its layout and clears them again
 * on unbind. Each lookup searches the given root view by id and fails with an error naming the
 * field if the view is missing or has another type.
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

public class CategoriesFragment_ViewBinding implements Unbinder {
    private CategoriesFragment target;

    @UiThread
    public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRvCategories = Utils.findRequiredViewAsType(source, R.id.rvCategories, "field 'mRvCategories'", RecyclerView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoriesFragment target = this.target;
        // The target is cleared before the fields are, so a second unbind throws here instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvCategories = null;
        target.mTvMessage = null;
    }
}
