/*
 * Shows two collapsible song lists: songs still downloading and songs already downloaded. Each
 * list has a toggle button that expands its section, and the button label shows the item count.
 * Both adapters, the options popup and the downloading adapter report clicks back to this
 * fragment. It turns them into calls on the downloads, favourites and player view models. Removals
 * and cancellations ask for confirmation first, while additions apply at once. The view fields
 * exist only between ButterKnife binding in onViewCreated and unbinding in onDestroyView.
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drareno.drareno.R;
import com.drareno.drareno.adapters.DownloadingSongsAdapter;
import com.drareno.drareno.adapters.SongsAdapter;
import com.drareno.drareno.data.downloads.DownloadsFactory;
import com.drareno.drareno.data.downloads.DownloadsProviderModel;
import com.drareno.drareno.data.favourites.FavouritesViewModel;
import com.drareno.drareno.data.player.PlayerFactory;
import com.drareno.drareno.data.player.PlayerViewModel;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.popups.SongOptionsPopup;
import com.drareno.drareno.support.PlayerRev;
import com.drareno.drareno.support.base.BaseFragment;
import com.drareno.drareno.utils.ViewUtils;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DownloadsFragment extends BaseFragment implements SongsAdapter.ClickEvents, SongOptionsPopup.ClickEvents, DownloadingSongsAdapter.ClickEvents {
    /**
     * The adapters and popup are created once per fragment instance and outlive view recreation;
     * setupViews attaches them to each new RecyclerView.
     */
    private final SongsAdapter mDownloadedAdapter = new SongsAdapter(this);
    private final DownloadingSongsAdapter mDownloadingAdapter = new DownloadingSongsAdapter(this);
    private final SongOptionsPopup mSongOptionsPopup = new SongOptionsPopup(this);
    @BindView(R.id.tbDownloading) ToggleButton mTbDownloading;
    @BindView(R.id.rvDownloading) RecyclerView mRvDownloading;
    @BindView(R.id.elDownloading) ExpandableLayout mElDownloading;
    @BindView(R.id.tbDownloaded) ToggleButton mTbDownloaded;
    @BindView(R.id.rvDownloaded) RecyclerView mRvDownloaded;
    @BindView(R.id.elDownloaded) ExpandableLayout mElDownloaded;
    private DownloadsProviderModel mDownloadsViewModel;
    private FavouritesViewModel mFavouritesViewModel;
    private PlayerViewModel mPlayerViewModel;
    /**
     * Holds the binding from onViewCreated; onDestroyView uses it to null the bound view fields.
     */
    Unbinder unbinder;

    public static Fragment newInstance() {
        return new DownloadsFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since setupViews reads the bound toggles and lists; the models
        // must exist before setupViews registers observers on them.
        unbinder = ButterKnife.bind(this, view);
        initModels();
        setupViews();
        // An interstitial is loaded for the host activity only when showInterstitialAd reports
        // false.
        if (!PlayerRev.showInterstitialAd()) {
            PlayerRev.loadInterstitialAd(getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void initModels() {
        // Favourites come from a ViewModelProviders lookup scoped to this fragment, while
        // downloads and player models are obtained through their factories with this fragment
        // passed in.
        mFavouritesViewModel = ViewModelProviders.of(this).get(FavouritesViewModel.class);
        mDownloadsViewModel = DownloadsFactory.getViewModel(this);
        mPlayerViewModel = PlayerFactory.getViewModel(this);
    }

    @Override
    protected void setupViews() {
        // Each toggle drives its own expandable section, so checking the button opens the list and
        // unchecking collapses it.
        mTbDownloading.setOnCheckedChangeListener((buttonView, isChecked) ->
                mElDownloading.setExpanded(isChecked));

        mTbDownloaded.setOnCheckedChangeListener((buttonView, isChecked) ->
                mElDownloaded.setExpanded(isChecked));

        // A failure while building the divider, such as a missing context or drawable, is only
        // logged, and the lists are still set up without dividers.
        try {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dividerbg));
            mRvDownloaded.addItemDecoration(dividerItemDecoration);
            // The same decoration instance is added to both lists, so both use the same divider
            // drawable.
            mRvDownloading.addItemDecoration(dividerItemDecoration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRvDownloaded.setAdapter(mDownloadedAdapter);
        mRvDownloading.setAdapter(mDownloadingAdapter);

        ((DefaultItemAnimator) mRvDownloading.getItemAnimator()).setSupportsChangeAnimations(false);
        ((DefaultItemAnimator) mRvDownloaded.getItemAnimator()).setSupportsChangeAnimations(false);

        // Observers are tied to this fragment's view, so updates stop once the view is destroyed;
        // the toggle label shows the item count after each update.
        mDownloadsViewModel.getDownloadData().observe(getViewLifecycleOwner(), songs -> {
            mDownloadedAdapter.updateData(songs);
            ViewUtils.setToggleBtnText(mTbDownloaded, R.string.tb_downloaded, mDownloadedAdapter.getItemCount());
        });

        mDownloadsViewModel.getDownloadingData().observe(getViewLifecycleOwner(), downloadingSongs -> {
            mDownloadingAdapter.updateData(downloadingSongs);
            ViewUtils.setToggleBtnText(mTbDownloading, R.string.tb_downloading, mDownloadingAdapter.getItemCount());
        });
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
        // The downloaded adapter's currently loaded list is passed along with the clicked song, so
        // the player receives the list the song was picked from.
        mPlayerViewModel.playSong(song, mDownloadedAdapter.getCurrentLoadedList());
    }

    @Override
    public void addToDownloads(@NonNull Song song) {
        mDownloadsViewModel.addDownload(song);
        displayToast(R.string.added_to_downloads);
    }

    @Override
    public void removeFromDownloads(@NonNull Song song) {
        // The removal runs only inside the confirmation callback, so dismissing the alert any
        // other way leaves the download in place.
        showYesNoAlert(R.string.cnfrm_delete_song, dialog -> {
            mDownloadsViewModel.removeDownload(song);
            dialog.dismiss();
            displayToast(R.string.removed_from_downloads);
        });
    }

    @Override
    public void cancelDownload(@NonNull Song song) {
        // As with removal, the download is cancelled, and the toast shown, only after the user
        // confirms.
        showYesNoAlert(R.string.cnfrm_cancel_download, dialog -> {
            mDownloadsViewModel.cancelDownload(song);
            dialog.dismiss();
            displayToast(R.string.download_canceled);
        });
    }

    @Override
    public void resumeDownload(@NonNull Song song) {
        // Pause and resume go straight to the view model with no confirmation or toast.
        mDownloadsViewModel.resumeDownload(song);
    }

    @Override
    public void pauseDownload(@NonNull Song song) {
        mDownloadsViewModel.pauseDownload(song);
    }

    @Override
    public void addToFavourites(@NonNull Song song) {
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
        showYesNoAlert(R.string.cnfrm_remove_playlist, dialog -> {
            mFavouritesViewModel.removeFromPlayList(song);
            dialog.dismiss();
            displayToast(R.string.removed_from_playlist);
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_downloads;
    }
}
