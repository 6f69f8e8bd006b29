/*
 * Base of every activity. Subclasses build their screen in setupViews, called from their own
 * onCreate. replaceFragment swaps a fragment into a container under a tag and hands it back typed
 * as the caller needs; clearBackstack pops every entry. The action bar's up arrow, once shown with
 * enableBackArrow, goes back as the back button does.
 */
package com.drareno.drareno.support.base;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract void setupViews();

    protected void enableBackArrow() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void disableBackArrow() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * The transaction is committed, not run at once. The tag also names the back stack entry.
     */
    @SuppressWarnings("unchecked")
    protected <T> T replaceFragment(@IdRes int containerId, @NonNull Fragment fragment,
                                    @Nullable String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        return (T) fragment;
    }

    protected void clearBackstack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
