/*
 * Shows a paged list of artists, with a loading row at the end while more pages may come.
 * PagedListAdapter holds the list and uses the artist diff callback to work out changes. mLastRow,
 * set through setLastRow, decides whether the final position is drawn as the loading row. Content
 * rows show name, category, visit count and album art, and forward clicks to the ClickEvents given
 * at construction.
 */
package com.drareno.drareno.adapters;

import android.arch.paging.PagedListAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drareno.drareno.R;
import com.drareno.drareno.interfaces.AdapterList;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.support.DiffCallback;
import com.drareno.drareno.utils.CollectionUtils;

import java.util.List;

public class ArtistsAdapter extends PagedListAdapter<Artist, RecyclerView.ViewHolder>
        implements AdapterList<Artist> {

    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    @NonNull
    private final ClickEvents mClickEvents;

    /**
     * False while more pages may arrive; while it is false, the last position is rendered as the
     * loading row.
     */
    private boolean mLastRow;

    public ArtistsAdapter(@NonNull final ClickEvents clickEvents) {
        super(DiffCallback.ARTIST_DIFF_CALLBACK);
        mClickEvents = clickEvents;
        mLastRow = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type from getItemViewType gets its own layout; the loading row binds no
        // fields, so a bare anonymous holder is enough.
        switch (viewType) {
            case VIEW_TYPE_CONTENT:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.artist_item_bkp, parent, false));
            case VIEW_TYPE_LOADING:
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading_item, parent, false)) {};
            default:
                throw new IllegalArgumentException("Invalid ViewType");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_CONTENT:
                // getItem returns null for positions not yet loaded; those rows are cleared so a
                // recycled holder shows no stale artist.
                final Artist artist = getItem(position);
                if (artist != null) {
                    ((ViewHolder) holder).bindData(artist, mClickEvents);
                } else {
                    ((ViewHolder) holder).clear();
                }
                break;
            case VIEW_TYPE_LOADING:
                // do nothing...
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the paged list holds while mLastRow is false: the loading row.
        return mLastRow ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 artists loaded and mLastRow false, getItemCount() is 11: positions 0 to 9 are
        // artists and 10 is the loading row; once mLastRow is true, the count is 10.
        if (!mLastRow && position == getItemCount() - 1) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_CONTENT;
        }
    }

    @Override
    @NonNull
    public List<Artist> getCurrentLoadedList() {
        // getCurrentList() is null until a list is submitted, so the result goes through
        // CollectionUtils.nonNull to keep the @NonNull return.
        return CollectionUtils.nonNull(getCurrentList());
    }

    public void setLastRow(boolean lastRow) {
        // The full redraw lets the final row switch between the loading and content view types.
        mLastRow = lastRow;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivArtistIcon)
        ImageView mIvArtistIcon;
        @BindView(R.id.tvArtistName)
        TextView mTvArtistName;
        @BindView(R.id.tvCategoryName)
        TextView mTvCategoryName;
        @BindView(R.id.tvViews)
        TextView mTvViews;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(@NonNull Artist artist, @NonNull ClickEvents clickEvents) {
            mTvArtistName.setText(artist.getArtistName());
            mTvCategoryName.setText(artist.getCategory());
            // getVisit returns text, so the suffix is appended directly, e.g. "42" becomes "42
            // times".
            mTvViews.setText(artist.getVisit().concat(" times"));
            Glide.with(mIvArtistIcon)
                    .load(artist.getAlbumArt())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_launcher))
                    .thumbnail(0.2f)
                    .into(mIvArtistIcon);
            // The listener captures this artist; each rebind replaces it, so a recycled row
            // reports its current artist.
            itemView.setOnClickListener(view -> clickEvents.onArtistClick(artist));
        }

        private void clear() {
            mTvArtistName.setText("");
            mTvCategoryName.setText("");
            mTvViews.setText("");
            mIvArtistIcon.setImageResource(0);
            // Removing the listener keeps an unloaded row from reporting a click.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * all click events
     */
    public interface ClickEvents {
        void onArtistClick(@NonNull Artist artist);
    }
}
