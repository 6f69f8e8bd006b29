/*
 * Base of the list adapters that keep their items in a plain List. RecyclerView's create and bind
 * calls go to onCreateHolder and onBindView; the item count is mData's size, and subclasses decide
 * in updateData how new items replace the old ones.
 */
package com.drareno.drareno.support.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<T> mData = new ArrayList<>();

    protected abstract VH onCreateHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindView(@NonNull VH holder, int position);

    public abstract void updateData(@Nullable List<T> data);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Inflates a row layout into the parent's layout params without attaching it.
     */
    protected View getViewForHolder(@NonNull ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
