/*
 * A TabLayout listener that hands each selected tab, with its text ("" for a tab without text), to
 * onTabSelected(tab, text); unselect and reselect are ignored.
 */
package com.drareno.drareno.support;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;

import com.drareno.drareno.utils.StringUtils;

public abstract class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public abstract void onTabSelected(TabLayout.Tab tab, @NonNull String text);

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onTabSelected(tab, StringUtils.nonNull(tab.getText()).toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
