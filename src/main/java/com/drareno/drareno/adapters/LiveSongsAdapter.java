/*
 * Shows songs from a paged list, followed by one loading row while more songs may still arrive.
 * PagedListAdapter holds the list and diffs it using DiffCallback.SONG_DIFF_CALLBACK. getItemCount
 * and getItemViewType add the spinner position at the end until setLastRow(true) is called. A
 * position the paged list has not loaded yet comes back as null and has its row blanked. Clicks on
 * rows are reported through ClickEvents.
 */
package com.drareno.drareno.adapters;

import android.arch.paging.PagedListAdapter;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.interfaces.AdapterList;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.support.DiffCallback;
import com.drareno.drareno.utils.CollectionUtils;

import java.util.List;

public class LiveSongsAdapter extends PagedListAdapter<Song, RecyclerView.ViewHolder> implements AdapterList<Song> {
    public interface ClickEvents {
        void onOptionsClick(@NonNull Song song, @NonNull View anchor);

        void onSongClick(@NonNull Song song);
    }

    /**
     * View type ids. onCreateViewHolder rejects any other value.
     */
    private final static int VIEW_TYPE_CONTENT = 0;
    private final static int VIEW_TYPE_LOADING = 1;

    @NonNull
    private final ClickEvents mClickEvents;
    /**
     * Starts false. While it is false, an extra spinner row follows the songs; the caller sets it
     * to true once no more songs follow.
     */
    private boolean mLastRow;

    public LiveSongsAdapter(@NonNull ClickEvents clickEvents) {
        super(DiffCallback.SONG_DIFF_CALLBACK);
        this.mClickEvents = clickEvents;
        this.mLastRow = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_CONTENT:
                // Content rows get the ButterKnife holder. The loading row has nothing to bind, so
                // it only needs a plain holder, made as an empty anonymous subclass because
                // RecyclerView.ViewHolder is abstract.
                return new ViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.song_item, parent, false));
            case VIEW_TYPE_LOADING:
                return new RecyclerView.ViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.loading_item, parent, false)) {
                };
            default:
                throw new IllegalArgumentException("Invalid ViewType");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only content positions are bound. Example: 20 loaded songs with mLastRow false give 21
        // positions. Position 20 is the spinner and is skipped here, and getItem(20) would fall
        // outside the 20-song list.
        if (getItemViewType(position) == VIEW_TYPE_CONTENT) {
            Song song = getItem(position);
            // getItem returns null for a position the paged list has not loaded yet. clear stops a
            // recycled holder from still showing its previous song.
            if (song != null) {
                ((ViewHolder) holder).bindData(song, mClickEvents);
            } else {
                ((ViewHolder) holder).clear();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the paged list holds while mLastRow is false: the spinner.
        return mLastRow ? super.getItemCount() : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra last position is drawn as the spinner, after every loaded song, while mLastRow
        // is false.
        if (!mLastRow && position == getItemCount() - 1) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_CONTENT;
        }
    }

    @Override
    @NonNull
    public List<Song> getCurrentLoadedList() {
        // getCurrentList is null until a paged list has been submitted, which is why it goes
        // through CollectionUtils.nonNull before being returned.
        return CollectionUtils.nonNull(getCurrentList());
    }

    public void setLastRow(boolean lastRow) {
        this.mLastRow = lastRow;
        // Changing the flag changes both the item count and the view type of the last position.
        // The whole list is therefore refreshed, rather than a single row being inserted or
        // removed.
        notifyDataSetChanged();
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
            // concat is called on the result of getVisit, so a null there would throw. A value of
            // "12" is shown as "12 times".
            mTvViews.setText(song.getVisit().concat(" times"));
            // The options button itself is passed as the anchor view.
            mIbtOptions.setOnClickListener(view -> clickEvents.onOptionsClick(song, mIbtOptions));
            // The override requests a square bitmap; thumbnail(0.25f) shows a quarter-size load
            // first, and the launcher icon appears if the load fails.
            Glide.with(mIvAlbumArt).load(song.getAlbumArt())
                    .apply(new RequestOptions().error(R.mipmap.ic_launcher).override(Constants.MEDIUM_ALBUM_ART_SIZE).fitCenter())
                    .thumbnail(0.25f).into(mIvAlbumArt);
            // The whole row reports a song click. The options button has its own listener.
            itemView.setOnClickListener(v -> clickEvents.onSongClick(song));
        }

        /**
         * Blanks a row whose song is not loaded yet. The texts are emptied and both listeners are
         * removed, so tapping a placeholder sends no callback.
         */
        private void clear() {
            mTvSongTitle.setText("");
            mTvCategoryName.setText("");
            mTvArtistName.setText("");
            mTvViews.setText("");
            mIbtOptions.setOnClickListener(null);
            itemView.setOnClickListener(null);
            // The previous song's pending load is cancelled, and resource id 0 removes the image,
            // so the artwork from the previous song does not stay visible.
            Glide.with(mIvAlbumArt).clear(mIvAlbumArt);
            mIvAlbumArt.setImageResource(0);
        }

    }
}
