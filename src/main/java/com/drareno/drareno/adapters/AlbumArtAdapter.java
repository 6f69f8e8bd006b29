/*
 * Shows songs' album art in a RecyclerView, keeping the songs in the inherited mData list.
 * updateData replaces that list's content and redraws every row. Each bound row loads its image
 * through Glide.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareno.drareno.R;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.interfaces.AdapterList;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.support.base.BaseRecyclerAdapter;
import com.drareno.drareno.utils.CollectionUtils;

import java.util.List;

public class AlbumArtAdapter extends BaseRecyclerAdapter<Song, AlbumArtAdapter.ViewHolder>
        implements AdapterList<Song> {

    @Override
    protected ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.album_art_item, parent, false));
    }

    @Override
    protected void onBindView(@NonNull ViewHolder holder, int position) {
        holder.bindData(mData.get(position));
    }

    /**
     * update list data
     *
     * @param songs list of songs to update, can be <tt>null</tt>
     */
    @Override
    public void updateData(@Nullable List<Song> songs) {
        // The content is swapped inside mData and every row is redrawn, since no per-item change
        // is computed.
        CollectionUtils.safelyRemoveAndAddAll(mData, songs);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public List<Song> getCurrentLoadedList() {
        // Returns the adapter's own list, not a copy, so later updateData calls change what
        // callers hold.
        return mData;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivAlbumArt)
        ImageView mIvAlbumArt;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(@NonNull Song song) {
            // A thumbnail at 0.2 of full size shows first. The image is sized to 256 by 256 pixels
            // and fitted inside the view, with the launcher icon shown while loading and on error.
            Glide.with(mIvAlbumArt)
                    .load(song.getAlbumArt())
                    .thumbnail(0.2f)
                    .apply(new RequestOptions()
                            .override(Constants.BIG_ALBUM_ART_SIZE)
                            .error(R.mipmap.ic_launcher)
                            .placeholder(R.mipmap.ic_launcher)
                            .fitCenter())
                    .into(mIvAlbumArt);
        }
    }

    /**
     * all click events
     */
    public interface ClickEvents {
        void onAlbumArtPlayClick(final int position);
    }
}
