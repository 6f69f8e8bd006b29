/*
 * Shows one artist's songs as a list and sends the user's actions on each song to view models.
 * newInstance stores the Artist as a serialized argument. onViewCreated binds the views, then
 * calls initModels before setupViews, because setupViews observes the live-songs model and reads
 * the bound fields. Each song-list update fills the adapter and shows or hides an empty-state
 * message, while network-request updates drive the refresh spinner and the adapter's last-row
 * flag. Row taps either start playback or open the options popup, whose callbacks change
 * downloads, favourites and the playlist. Removals and cancellations act only after a yes/no
 * confirmation.
 */
package com.drareno.drareno.fragments;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drareno.drareno.R;
import com.drareno.drareno.adapters.LiveSongsAdapter;
import com.drareno.drareno.data.downloads.DownloadsFactory;
import com.drareno.drareno.data.downloads.DownloadsProviderModel;
import com.drareno.drareno.data.favourites.FavouritesViewModel;
import com.drareno.drareno.data.player.PlayerFactory;
import com.drareno.drareno.data.player.PlayerViewModel;
import com.drareno.drareno.data.songs.LiveSongsViewModel;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.popups.SongOptionsPopup;
import com.drareno.drareno.support.PlayerRev;
import com.drareno.drareno.support.base.BaseFragment;
import com.drareno.drareno.utils.CollectionUtils;

public class LiveSongsFragment extends BaseFragment implements LiveSongsAdapter.ClickEvents, SongOptionsPopup.ClickEvents {
    /**
     * Bundle key shared by newInstance, which writes the Artist, and setupViews, which reads it
     * back.
     */
    private static final String ARTIST_OBJ = "artist_obj";

    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rvSongs)
    RecyclerView mRvSongs;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;

    private LiveSongsViewModel mLiveSongsViewModel;
    private FavouritesViewModel mFavouritesViewModel;
    private DownloadsProviderModel mDownloadsViewModel;
    private PlayerViewModel mPlayerViewModel;

    /**
     * The adapter and popup are built once per fragment instance with this fragment as their
     * listener. setupViews attaches the same adapter to each newly created RecyclerView.
     */
    private final LiveSongsAdapter mLiveSongsAdapter = new LiveSongsAdapter(this);
    private final SongOptionsPopup mSongOptionsPopup = new SongOptionsPopup(this);

    public static @NonNull
    Fragment newInstance(@NonNull Artist artist) {
        Fragment fragment = new LiveSongsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARTIST_OBJ, artist);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_songs;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        initModels();
        setupViews();
    }

    private void initModels() {
        ViewModelProvider provider = ViewModelProviders.of(this);
        mLiveSongsViewModel = provider.get(LiveSongsViewModel.class);
        mFavouritesViewModel = provider.get(FavouritesViewModel.class);
        mDownloadsViewModel = DownloadsFactory.getViewModel(this);
        mPlayerViewModel = PlayerFactory.getViewModel(this);
    }

    @Override
    protected void setupViews() {
        // Any exception while building the divider is only printed, so the list still gets its
        // adapter below, just without dividers.
        try {
            DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dividerbg));
            mRvSongs.addItemDecoration(divider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRvSongs.setAdapter(mLiveSongsAdapter);

        mRefreshLayout.setColorSchemeColors(Color.BLUE);
        // The spinner starts on at once; the first network-request update switches it off or keeps
        // it on.
        mRefreshLayout.setRefreshing(true);

        Artist artist = (Artist) getArgs().getSerializable(ARTIST_OBJ);

        mLiveSongsViewModel
                .getLiveData(artist)
                .observe(getViewLifecycleOwner(), songsList -> {
                    mLiveSongsAdapter.submitList(songsList);

                    // The text is chosen on every update: isOnline true gives the no-records
                    // string, false the network-error string. It is visible only when the list is
                    // empty.
                    mTvMessage.setText(isOnline() ? R.string.no_records_found : R.string.network_error);

                    if (CollectionUtils.isEmpty(songsList)) {
                        mTvMessage.setVisibility(View.VISIBLE);
                    } else {
                        mTvMessage.setVisibility(View.GONE);
                    }
                });
        mLiveSongsViewModel
                .getNetworkRequest()
                .observe(getViewLifecycleOwner(), networkRequest -> {
                    // The spinner is always cleared first and is turned on again only for a
                    // first-page request. For example, a first page with isLoading true keeps it
                    // spinning, while a later page that is loading leaves it off.
                    mRefreshLayout.setRefreshing(false);

                    if (networkRequest != null) {
                        // Passes the request's last-row flag to the adapter on every non-null
                        // update, whichever page it is for.
                        mLiveSongsAdapter.setLastRow(networkRequest.isLastRow());

                        if (networkRequest.isFirstPage()) {
                            mRefreshLayout.setRefreshing(networkRequest.isLoading());
                        }
                    }
                });
        // A pull-to-refresh calls refreshData directly; new results come back through the two
        // observers above.
        mRefreshLayout.setOnRefreshListener(mLiveSongsViewModel::refreshData);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields when the view is destroyed; the observers, tied to the
        // view, are removed by then.
        unbinder.unbind();
    }

    @Override
    public void onOptionsClick(@NonNull Song song, @NonNull View view) {
        mSongOptionsPopup.showFor(song, view);
    }

    @Override
    public void onSongClick(@NonNull Song song) {
        // Playback gets the tapped song plus the adapter's currently loaded list, not only the
        // single song.
        mPlayerViewModel.playSong(song, mLiveSongsAdapter.getCurrentLoadedList());
    }

    @Override
    public void addToDownloads(@NonNull Song song) {
        // If showInterstitialAd returns false, an ad is loaded for a later call. The download is
        // added either way.
        if (!PlayerRev.showInterstitialAd()) PlayerRev.loadInterstitialAd(getActivity());

        mDownloadsViewModel.addDownload(song);
        displayToast(R.string.added_to_downloads);
    }

    @Override
    public void removeFromDownloads(@NonNull Song song) {
        // Only the confirm callback removes the download, dismisses the dialog and shows the
        // toast.
        showYesNoAlert(R.string.cnfrm_delete_song, di -> {
            mDownloadsViewModel.removeDownload(song);

            di.dismiss();
            displayToast(R.string.removed_from_downloads);
        });
    }

    @Override
    public void cancelDownload(@NonNull Song song) {
        showYesNoAlert(R.string.cnfrm_cancel_download, di -> {
            mDownloadsViewModel.cancelDownload(song);

            di.dismiss();
            displayToast(R.string.download_canceled);
        });
    }

    @Override
    public void addToFavourites(@NonNull Song song) {
        // Additions apply at once without a confirmation dialog, unlike the removal actions.
        mFavouritesViewModel.addFavourite(song);
        displayToast(R.string.added_to_favourites);
    }

    @Override
    public void removeFromFavourites(@NonNull Song song) {
        showYesNoAlert(R.string.cnfrm_remove_favourite, di -> {
            mFavouritesViewModel.removeFavourite(song);

            di.dismiss();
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
        showYesNoAlert(R.string.cnfrm_remove_playlist, di -> {
            mFavouritesViewModel.removeFromPlayList(song);

            di.dismiss();
            displayToast(R.string.removed_from_playlist);
        });
    }
}
