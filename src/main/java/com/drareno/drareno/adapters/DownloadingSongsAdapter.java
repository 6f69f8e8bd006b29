/*
 * Shows songs that are being downloaded as rows with a title, artwork, a progress bar, speed and
 * info text, and cancel and pause/resume buttons. Rows are read from mData, which is inherited
 * from BaseRecyclerAdapter, and each song is handed to its ViewHolder together with the single
 * ClickEvents instance. The adapter does not act on button presses itself; it reports them through
 * ClickEvents. New lists are applied by passing the current and new lists to
 * DiffUpdaterUtils.update.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drareno.drareno.R;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.constants.DownloadStatus;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.support.base.BaseRecyclerAdapter;
import com.drareno.drareno.utils.DiffUpdaterUtils;
import com.drareno.drareno.utils.ViewUtils;

import java.util.List;

public class DownloadingSongsAdapter extends BaseRecyclerAdapter<Song, DownloadingSongsAdapter.ViewHolder> {
    @NonNull
    private final ClickEvents mClickEvents;

    /**
     * Callbacks for the row buttons. Each one receives the song that was bound to the row when the
     * press happened.
     */
    public interface ClickEvents {
        void pauseDownload(@NonNull Song song);

        void resumeDownload(@NonNull Song song);

        void cancelDownload(@NonNull Song song);
    }

    public DownloadingSongsAdapter(@NonNull ClickEvents clickEvents) {
        mClickEvents = clickEvents;
    }

    @Override
    protected ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses downloading_item, and viewType is ignored, so this adapter has only one
        // kind of row.
        return new ViewHolder(getViewForHolder(parent, R.layout.downloading_item));
    }

    @Override
    protected void onBindView(@NonNull ViewHolder holder, int position) {
        // The song is read at each bind, so a holder recycled to another position shows that
        // position's song.
        Song song = mData.get(position);
        holder.bindData(song, mClickEvents);
    }

    @Override
    public void updateData(@Nullable List<Song> songs) {
        // mData is not replaced here directly: the old and new lists go to DiffUpdaterUtils.update
        // together with this adapter. How a null songs list is handled is decided there.
        DiffUpdaterUtils.update(this, mData, songs);
    }

    /**
     * The fields are not private because ButterKnife's binding class assigns them directly during
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvSongTitle)    TextView    mTvSongTitle;
        @BindView(R.id.pbDownload)     ProgressBar mPbDownload;
        @BindView(R.id.ibtCancel)      ImageButton mIbtCancel;
        @BindView(R.id.ibtPauseResume) ImageButton mIbtPauseResume;
        @BindView(R.id.ivAlbumArt)     ImageView   mIvAlbumArt;
        @BindView(R.id.tvDownloadInfo) TextView    mTvDownloadInfo;
        @BindView(R.id.tvBandwidth)    TextView    mTvBandwidth;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused for different songs, so every visible property is set again on each
         * call: visibility, indeterminate mode, texts, icon and listeners.
         */
        private void bindData(@NonNull Song song, @NonNull ClickEvents clickEvents) {
            mTvSongTitle.setText(song.getSongTitle());

            switch (song.getDownloadStatus()) {
                // Queued shows an indeterminate bar with no speed or info text; downloading shows
                // real progress along with the speed and info text.
                case DownloadStatus.QUEUED:
                    mPbDownload.setVisibility(View.VISIBLE);
                    mPbDownload.setIndeterminate(true);
                    mTvBandwidth.setVisibility(View.INVISIBLE);
                    mTvDownloadInfo.setVisibility(View.INVISIBLE);
                    break;
                case DownloadStatus.DOWNLOADING:
                    mPbDownload.setVisibility(View.VISIBLE);
                    mPbDownload.setIndeterminate(false);
                    mTvDownloadInfo.setVisibility(View.VISIBLE);
                    mTvDownloadInfo.setText(song.getDownloadInfo());
                    mTvBandwidth.setVisibility(View.VISIBLE);
                    mTvBandwidth.setText(song.getSpeed());
                    break;
                // Any other status hides the bar; indeterminate mode is still reset so a later
                // downloading bind starts from a determinate bar.
                default:
                    mPbDownload.setVisibility(View.INVISIBLE);
                    mPbDownload.setIndeterminate(false);
                    mTvBandwidth.setVisibility(View.INVISIBLE);
                    mTvDownloadInfo.setVisibility(View.INVISIBLE);
                    break;
            }
            // Set once the bar is determinate again: an indeterminate bar ignores progress.
            mPbDownload.setProgress(song.getProgress());
            // Artwork is loaded at the small album-art size constant.
            ViewUtils.glideImage(mIvAlbumArt, song.getAlbumArt(), Constants.SMALL_ALBUM_ART_SIZE);
            // The lambda captures this song. Rebinding replaces the listener, so a press always
            // refers to the song that was bound last.
            mIbtCancel.setOnClickListener(view -> clickEvents.cancelDownload(song));
            // A paused download offers resume
            if (song.getDownloadStatus() == DownloadStatus.PAUSED) {
                mIbtPauseResume.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                mIbtPauseResume.setOnClickListener(view -> clickEvents.resumeDownload(song));
            } else {
                mIbtPauseResume.setImageResource(R.drawable.ic_pause_black_24dp);
                mIbtPauseResume.setOnClickListener(view -> clickEvents.pauseDownload(song));
            }
        }
    }
}
