/*
 * A menu item click listener made from a no-argument OnClick: a click runs it and is consumed.
 */
package com.drareno.drareno.support;

import android.support.annotation.NonNull;
import android.view.MenuItem;

public class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public interface OnClick {
        void onClick();
    }

    @NonNull
    private final OnClick mOnClick;

    public MenuItemClickListener(@NonNull OnClick onClick) {
        mOnClick = onClick;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        mOnClick.onClick();
        return true;
    }
}
