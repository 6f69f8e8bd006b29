/*
 * Shows a plain list of songs with title, category, artist, view count and artwork, where each row
 * offers a song click and an options button. Rows are read from mData, which is inherited from
 * BaseRecyclerAdapter, and new lists are applied through DiffUpdaterUtils.update.
 * getCurrentLoadedList exposes that same list through AdapterList. It uses the same song_item
 * layout as LiveSongsAdapter but has no paging and no loading row.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareno.drareno.R;
import com.drareno.drareno.interfaces.AdapterList;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.support.base.BaseRecyclerAdapter;
import com.drareno.drareno.utils.DiffUpdaterUtils;

import java.util.List;

public class SongsAdapter extends BaseRecyclerAdapter<Song, SongsAdapter.ViewHolder> implements AdapterList<Song> {

    public interface ClickEvents {
        void onOptionsClick(@NonNull Song song, @NonNull View anchor);

        void onSongClick(@NonNull Song song);
    }

    @NonNull
    private final ClickEvents mClickEvents;

    public SongsAdapter(@NonNull ClickEvents clickEvents) {
        this.mClickEvents = clickEvents;
    }

    @Override
    protected ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        // There is one row layout; viewType is not consulted.
        return new ViewHolder(getViewForHolder(parent, R.layout.song_item));
    }

    @Override
    protected void onBindView(@NonNull ViewHolder holder, int position) {
        // The song is read at each bind, so a recycled holder shows its new position's song.
        Song song = mData.get(position);
        holder.bindData(song, mClickEvents);
    }

    @Override
    public void updateData(@Nullable List<Song> songs) {
        // The current and new lists go to DiffUpdaterUtils.update with this adapter. A null songs
        // list is handled there.
        DiffUpdaterUtils.update(this, mData, songs);
    }

    @NonNull
    @Override
    public List<Song> getCurrentLoadedList() {
        // The adapter's own list object is returned, not a copy.
        return mData;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivAlbumArt)     ImageView   mIvAlbumArt;
        @BindView(R.id.ibtOptions)     ImageButton mIbtOptions;
        @BindView(R.id.tvSongTitle)    TextView    mTvSongTitle;
        @BindView(R.id.tvCategoryName) TextView    mTvCategoryName;
        @BindView(R.id.tvArtistName)   TextView    mTvArtistName;
        @BindView(R.id.tvViews)        TextView    mTvViews;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(@NonNull Song song, @NonNull ClickEvents clickEvents) {
            mTvSongTitle.setText(song.getSongTitle());
            mTvCategoryName.setText(song.getCategoryName());
            mTvArtistName.setText(song.getArtistName());
            // concat is called on the result of getVisit, so it must not be null. A value of "7"
            // is shown as "7 times".
            mTvViews.setText(song.getVisit().concat(" times"));
            // The lambda captures this song and the options button, and each rebind replaces it.
            mIbtOptions.setOnClickListener(view -> clickEvents.onOptionsClick(song, mIbtOptions));
            // Artwork is requested at 108 by 108 pixels and fitted inside that box. A quarter-size
            // thumbnail shows first, and the launcher icon replaces a failed load.
            Glide.with(mIvAlbumArt).load(song.getAlbumArt())
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher).override(108, 108).fitCenter())
                    .thumbnail(0.25f).into(mIvAlbumArt);
            itemView.setOnClickListener(v -> clickEvents.onSongClick(song));
        }
    }
}
