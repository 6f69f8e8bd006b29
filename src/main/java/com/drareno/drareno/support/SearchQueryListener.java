/*
 * A SearchView query listener that hands each submitted query to onTextSubmit and ignores the
 * text while it is being typed.
 */
package com.drareno.drareno.support;

import android.support.annotation.NonNull;
import android.support.v7.widget.SearchView;

public abstract class SearchQueryListener implements SearchView.OnQueryTextListener {

    /**
     * Returns whether the submit was handled; false lets the SearchView do its default action.
     */
    public abstract boolean onTextSubmit(@NonNull String query);

    @Override
    public boolean onQueryTextSubmit(String query) {
        return onTextSubmit(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
