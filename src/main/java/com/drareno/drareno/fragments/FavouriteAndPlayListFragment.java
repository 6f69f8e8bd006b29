/*
 * Shows either the favourite songs or the playlist in one list, chosen by the type stored in the
 * arguments by newInstance. The view model's live data for that type feeds the adapter. A message
 * view is shown whenever the list is empty. Clicks from the adapter and the song options popup
 * come back here as calls on the favourites, downloads and player view models, with confirmation
 * alerts before removals. View fields are valid only between binding in onViewCreated and
 * unbinding in onDestroyView.
 */
package com.drareno.drareno.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drareno.drareno.R;
import com.drareno.drareno.adapters.SongsAdapter;
import com.drareno.drareno.data.downloads.DownloadsFactory;
import com.drareno.drareno.data.downloads.DownloadsProviderModel;
import com.drareno.drareno.data.favourites.FavouritesViewModel;
import com.drareno.drareno.data.player.PlayerFactory;
import com.drareno.drareno.data.player.PlayerViewModel;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.popups.SongOptionsPopup;
import com.drareno.drareno.support.base.BaseFragment;
import com.drareno.drareno.utils.CollectionUtils;

public class FavouriteAndPlayListFragment extends BaseFragment implements SongsAdapter.ClickEvents, SongOptionsPopup.ClickEvents {
    /**
     * Values stored under the TYPE argument key; setupViews checks only for TYPE_FAVOURITES, so
     * any other value selects the playlist.
     */
    public static final int TYPE_FAVOURITES = 0;
    public static final int TYPE_PLAYLIST = 1;
    private static final String TYPE = "type";
    private final SongsAdapter mAdapter = new SongsAdapter(this);
    private final SongOptionsPopup mSongOptionsPopup = new SongOptionsPopup(this);
    @BindView(R.id.tvMessage) TextView mTvMessage;
    @BindView(R.id.rvFavouriteSongs) RecyclerView mRvFavouriteSongs;
    private DownloadsProviderModel mDownloadsViewModel;
    private FavouritesViewModel mFavouritesViewModel;
    private PlayerViewModel mPlayerViewModel;
    Unbinder unbinder;

    /**
     * The type travels in the fragment arguments, so it is still present when the system recreates
     * the fragment. Example: newInstance(TYPE_PLAYLIST) stores 1 under "type", and setupViews then
     * observes the playlist.
     */
    public static Fragment newInstance(int type) {
        Fragment frag = new FavouriteAndPlayListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound before the models are created and before setupViews runs, because
        // setupViews uses both.
        unbinder = ButterKnife.bind(this, view);
        initRepos();
        setupViews();
    }

    private void initRepos() {
        mFavouritesViewModel = ViewModelProviders.of(this).get(FavouritesViewModel.class);
        mDownloadsViewModel = DownloadsFactory.getViewModel(this);
        mPlayerViewModel = PlayerFactory.getViewModel(this);
    }

    @Override
    protected void setupViews() {
        mRvFavouriteSongs.setAdapter(mAdapter);

        // If the divider cannot be built, the error is only logged and the list works without
        // dividers.
        try {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dividerbg));
            mRvFavouriteSongs.addItemDecoration(dividerItemDecoration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((DefaultItemAnimator) mRvFavouriteSongs.getItemAnimator()).setSupportsChangeAnimations(false);

        // A missing type reads as TYPE_FAVOURITES; any other value shows the playlist.
        if (getArgs().getInt(TYPE, TYPE_FAVOURITES) == TYPE_FAVOURITES) {
            // The observer is tied to the view lifecycle, so it stops before unbind nulls
            // mTvMessage. Each update replaces the adapter data and toggles the message on
            // emptiness; for example, an empty favourites list makes mTvMessage visible.
            mFavouritesViewModel.getFavouritesData().observe(getViewLifecycleOwner(), songs -> {
                mAdapter.updateData(songs);
                if (CollectionUtils.isEmpty(songs)) {
                    mTvMessage.setVisibility(View.VISIBLE);
                } else {
                    mTvMessage.setVisibility(View.GONE);
                }
            });
        } else {
            mFavouritesViewModel.getPlayListData().observe(getViewLifecycleOwner(), songs -> {
                mAdapter.updateData(songs);
                if (CollectionUtils.isEmpty(songs)) {
                    mTvMessage.setVisibility(View.VISIBLE);
                } else {
                    mTvMessage.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onOptionsClick(@NonNull Song song, @NonNull View view) {
        mSongOptionsPopup.showFor(song, view);
    }

    @Override
    public void onSongClick(@NonNull Song song) {
        // The song is played with the adapter's current list, which is either the favourites or
        // the playlist depending on the type.
        mPlayerViewModel.playSong(song, mAdapter.getCurrentLoadedList());
    }

    @Override
    public void addToDownloads(@NonNull Song song) {
        mDownloadsViewModel.addDownload(song);
        displayToast(R.string.added_to_downloads);
    }

    @Override
    public void removeFromDownloads(@NonNull Song song) {
        // Deletion, its toast and the dialog dismissal all happen only in the confirm callback.
        showYesNoAlert(R.string.cnfrm_delete_song, dialog -> {
            mDownloadsViewModel.removeDownload(song);
            dialog.dismiss();
            displayToast(R.string.removed_from_downloads);
        });
    }

    @Override
    public void cancelDownload(@NonNull Song song) {
        showYesNoAlert(R.string.cnfrm_cancel_download, dialog -> {
            mDownloadsViewModel.cancelDownload(song);
            dialog.dismiss();
            displayToast(R.string.download_canceled);
        });
    }

    @Override
    public void addToFavourites(@NonNull Song song) {
        // Adding takes effect immediately with a toast; only the remove actions ask for
        // confirmation.
        mFavouritesViewModel.addFavourite(song);
        displayToast(R.string.added_to_favourites);
    }

    @Override
    public void removeFromFavourites(@NonNull Song song) {
        showYesNoAlert(R.string.cnfrm_remove_favourite, dialog -> {
            mFavouritesViewModel.removeFavourite(song);
            dialog.dismiss();
            displayToast(R.string.removed_from_favourites);
        });
    }

    @Override
    public void addToPlayList(@NonNull Song song) {
        mFavouritesViewModel.addToPlayList(song);
        displayToast(R.string.added_to_playlist);
    }

    @Override
    public void removeFromPlayList(@NonNull Song song) {
        // Removal from the playlist waits for the user to confirm, and the list refreshes through
        // the playlist observer.
        showYesNoAlert(R.string.cnfrm_remove_playlist, dialog -> {
            mFavouritesViewModel.removeFromPlayList(song);
            dialog.dismiss();
            displayToast(R.string.removed_from_playlist);
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_favourites;
    }
}
