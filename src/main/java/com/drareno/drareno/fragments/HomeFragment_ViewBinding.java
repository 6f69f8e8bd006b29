/*
 * Copies three views from the given root view into HomeFragment's tab, artists-container and
 * ad-row fields, and clears them again on unbind. The constructor must run before the fragment
 * uses those fields. Each lookup fails with an exception naming the field if the id is absent or
 * the view has another type.
 */
package com.drareno.drareno.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drareno.drareno.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mAlphabetTabs = Utils.findRequiredViewAsType(source, R.id.alphabetTabs, "field 'mAlphabetTabs'", TabLayout.class);
        target.mFlArtistsContainer = Utils.findRequiredViewAsType(source, R.id.flArtistsContainer, "field 'mFlArtistsContainer'", FrameLayout.class);
        target.mLlAdView = Utils.findRequiredViewAsType(source, R.id.llAdView, "field 'mLlAdView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlphabetTabs = null;
        target.mFlArtistsContainer = null;
        target.mLlAdView = null;
    }
}
