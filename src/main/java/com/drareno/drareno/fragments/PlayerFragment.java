/*
 * Drives the music player screen: it binds views, gets the player and downloads view models, and
 * wires controls and LiveData observers so the screen mirrors playback while user actions go back
 * to the player view model. A horizontal album-art carousel follows the play queue, and when a
 * swipe settles on another item it clicks the next or previous button. A flag, switched off around
 * scrolls the code starts itself, guards that swipe-to-skip behaviour. The screen switches between
 * collapsed and expanded layouts by applying one of two ConstraintSets with an animated bounds
 * change, and a banner ad container is shown or hidden by the ad load result.
 */
package com.drareno.drareno.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.ChangeBounds;
import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drareno.drareno.App;
import com.drareno.drareno.R;
import com.drareno.drareno.adapters.AlbumArtAdapter;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.constants.DownloadStatus;
import com.drareno.drareno.constants.PlayerStatus;
import com.drareno.drareno.data.downloads.DownloadsFactory;
import com.drareno.drareno.data.downloads.DownloadsViewModel;
import com.drareno.drareno.data.player.PlayerFactory;
import com.drareno.drareno.data.player.PlayerViewModel;
import com.drareno.drareno.interfaces.PlayerInteraction;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.support.base.BaseFragment;
import com.drareno.drareno.utils.StringUtils;

import java.util.Collections;

public class PlayerFragment extends BaseFragment implements PlayerInteraction {

    /**
     * mCsCollapse is captured from the inflated root and mCsExpand from the expanded layout
     * resource; collapse and expand swap the root between these two constraint sets.
     */
    private final ConstraintSet mCsExpand = new ConstraintSet();
    private final ConstraintSet mCsCollapse = new ConstraintSet();
    private final ChangeBounds mChangeBounds = new ChangeBounds();

    /**
     * Lets collapse and expand return early when the screen is already in the requested state.
     */
    private boolean isExpanded = false;
    /**
     * Applying a ConstraintSet also applies the visibility it captured, so collapse and expand
     * restore the loading spinner from this flag instead of trusting the layout.
     */
    private boolean isProgressVisible = false;
    /**
     * While true, progress pushed by the view model is ignored so the thumb does not jump under
     * the user's finger.
     */
    private boolean isSeekingMannually = false;
    /**
     * Starts false and becomes true only through a delayed callback after a button press or a
     * play-queue update, so a carousel that settles after a scroll started by code does not skip
     * another song.
     */
    private boolean mIsSwipeToNextAllowed = false;
    /**
     * False while the carousel is dragging or settling, so the current-song observer does not
     * scroll it away from the user mid-gesture.
     */
    private boolean mIsRvALbumArtIdle = true;

    /**
     * Returned by bind in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.tvElapsed) TextView mTvElapsed;
    @BindView(R.id.tvTotal) TextView mTvTotal;
    @BindView(R.id.seekbar) SeekBar mSeekbar;
    @BindView(R.id.ibtNext) ImageButton mIbtNext;
    @BindView(R.id.ibtPlayPause) ImageButton mIbtPlayPause;
    @BindView(R.id.ibtPrev) ImageButton mIbtPrev;
    @BindView(R.id.pbLoadingSong) ProgressBar mPbLoadingSong;
    @BindView(R.id.ibtAddToPlayList) ImageButton mIbtAddToPlayList;
    @BindView(R.id.ibtDownload) ImageButton mIbtDownload;
    @BindView(R.id.rvAlbumArt) RecyclerView mRvAlbumArt;
    @BindView(R.id.ivAlbumArt) ImageView mIvAlbumArt;
    @BindView(R.id.tvSongTitle) TextView mTvSongTitle;
    @BindView(R.id.tvArtistName) TextView mTvArtistName;
    @BindView(R.id.clPlayerRoot) ConstraintLayout mClPlayerRoot;
    @BindView(R.id.ivBlurredAlbumArtBg) ImageView mIvBlurredAlbumArtBg;
    @BindView(R.id.llAdView) LinearLayout mLlAdView;

    private final AlbumArtAdapter mAlbumArtAdapter  = new AlbumArtAdapter();

    /**
     * Last non-null song from the view model; null until the first update. Download,
     * add-to-playlist, swipe detection and getCurrentTitle all read it.
     */
    @Nullable
    private Song mCurrentSong;

    private PlayerViewModel mPlayerViewModel;
    private DownloadsViewModel mDownloadsViewModel;

    private AdView mBannerAdView;

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }

    /**
     * The fragment inflates the collapsed layout; the expanded layout is used only as a source of
     * constraints.
     */
    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_player_collapsed_state;
    }

    /**
     * Views are bound first because setupViews and setupAdmobBanner use them, and the models come
     * before setupViews because its listeners and observers call them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initModels();
        setupViews();
        setupAdmobBanner();
    }

    /**
     * The menu only appears after expand turns on the options menu; collapse turns it off again.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.player_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initModels() {
        mPlayerViewModel = PlayerFactory.getViewModel(this);
        mDownloadsViewModel = DownloadsFactory.getViewModel(this);
    }

    /**
     * Captures both constraint sets, configures the carousel, and registers click listeners and
     * observers. The observers use the view lifecycle owner, so they stop when the view is
     * destroyed.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void setupViews() {
        // Must run before any applyTo so that it records the collapsed state as inflated.
        mCsCollapse.clone(mClPlayerRoot);
        mCsExpand.clone(getContext(), R.layout.fragment_player_expanded_state);

        mRvAlbumArt.setAdapter(mAlbumArtAdapter);

        final CarouselLayoutManager manager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
        manager.setPostLayoutListener(new CarouselZoomPostLayoutListener());

        mRvAlbumArt.setHasFixedSize(true);
        mRvAlbumArt.setLayoutManager(manager);
        mRvAlbumArt.addOnScrollListener(new CenterScrollListener());

        // Swipe-skip is turned off, the song advances, and after 786 ms it is turned on again. The
        // carousel scroll caused by the new song therefore does not count as a user swipe.
        mIbtNext.setOnClickListener(v -> {
            mIsSwipeToNextAllowed = false;
            mPlayerViewModel.playNextSong();
            v.postDelayed(() -> mIsSwipeToNextAllowed = true, 786);
        });

        // Same guard as the next button, around moving to the previous song.
        mIbtPrev.setOnClickListener(v -> {
            mIsSwipeToNextAllowed = false;

            mPlayerViewModel.playPreviousSong();
            v.postDelayed(() -> mIsSwipeToNextAllowed = true, 786);

        });

        // Looks the song up by id in the song box. A stored song that is not downloaded is queued
        // from the stored record. An unknown song is queued as is, and a stored DOWNLOADED song
        // only shows a toast. Nothing happens before the first song.
        mIbtDownload.setOnClickListener(v -> {
            if (mCurrentSong != null) {

                Song inDb = App.getInstance().getSongBox().get(mCurrentSong.getSongId());

                if (inDb != null && inDb.getDownloadStatus() != DownloadStatus.DOWNLOADED) {
                    mDownloadsViewModel.addDownload(inDb);
                    displayToast(R.string.added_to_downloads);
                } else if (inDb == null) {
                    mDownloadsViewModel.addDownload(mCurrentSong);
                    displayToast(R.string.added_to_downloads);
                } else {
                    displayToast(R.string.already_downloaded);
                }
            }
        });

        // The stored record is preferred, so its other saved fields survive the put; otherwise the
        // current song is stored with the flag set.
        mIbtAddToPlayList.setOnClickListener(v -> {
            if (mCurrentSong != null) {
                Song inDb = App.getInstance().getSongBox().get(mCurrentSong.getSongId());
                if (inDb != null) {
                    inDb.setInPlayList(true);
                    App.getInstance().getSongBox().put(inDb);
                } else {
                    mCurrentSong.setInPlayList(true);
                    App.getInstance().getSongBox().put(mCurrentSong);
                }
                displayToast(R.string.added_to_playlist);
            }
        });

        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekingMannually = true;
            }

            // The player seeks once, on release, to the final progress, which is measured against
            // the max set by the getMaxProgress observer.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekingMannually = false;
                mPlayerViewModel.seekTo(seekBar.getProgress());
            }
        });

        // Updates the title, the artist and the large artwork. The carousel only scrolls to the
        // song while it is idle. indexOf gives -1 for a song not in the adapter list, and any
        // exception from the scroll is caught.
        mPlayerViewModel.getCurrentSong().observe(getViewLifecycleOwner(), song -> {

            if (song == null) {
                return;
            }

            mTvSongTitle.setText(song.getSongTitle());
            mTvArtistName.setText(song.getArtistName());

            Glide.with(mIvAlbumArt)
                    .load(song.getAlbumArt())
                    .apply(new RequestOptions().override(Constants.BIG_ALBUM_ART_SIZE).error(R.mipmap.ic_launcher))
                    .into(mIvAlbumArt);

            if (mIsRvALbumArtIdle) {
                try {
                    mRvAlbumArt.scrollToPosition(mAlbumArtAdapter.getCurrentLoadedList().indexOf(song));
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Stored after the scroll, so the scroll listener compares the carousel centre against
            // this song's index.
            mCurrentSong = song;
        });

        // Each status resets the spinner first, so only LOADING leaves it visible and
        // isProgressVisible matches the last status; null updates are ignored.
        mPlayerViewModel.getPlayPauseLoading().observe(getViewLifecycleOwner(), status -> {

            if (status == null) {
                return;
            }

            // The spinner is reset on every update and shown again only while loading, so
            // isProgressVisible always matches the last state received.
            mPbLoadingSong.setVisibility(View.GONE);
            isProgressVisible = false;

            // Any state other than loading or playing shows the play button. While loading, the
            // button still pauses.
            if (status == PlayerStatus.LOADING) {
                // loading
                mIbtPlayPause.setBackgroundResource(R.drawable.ic_pause_circle_filled_white_24dp);
                mPbLoadingSong.setVisibility(View.VISIBLE);
                mIbtPlayPause.setOnClickListener(v -> mPlayerViewModel.pause());
                isProgressVisible = true;
            } else if (status == PlayerStatus.PLAYING) {
                // playing
                mIbtPlayPause.setBackgroundResource(R.drawable.ic_pause_circle_filled_white_24dp);
                mIbtPlayPause.setOnClickListener(v -> mPlayerViewModel.pause());
            } else {
                mIbtPlayPause.setBackgroundResource(R.drawable.ic_play_circle_filled_white_24dp);
                mIbtPlayPause.setOnClickListener(v -> mPlayerViewModel.play());
            }
        });

        // Elapsed and total times come as strings and go through StringUtils.nonNull before
        // display.
        mPlayerViewModel.getCurrentDuration().observe(getViewLifecycleOwner(), s -> mTvElapsed.setText(StringUtils.nonNull(s)));

        mPlayerViewModel.getTotalDuration().observe(getViewLifecycleOwner(), s -> mTvTotal.setText(StringUtils.nonNull(s)));

        mPlayerViewModel.getMaxProgress().observe(getViewLifecycleOwner(), i -> {
            if (i == null) {
                return;
            }
            mSeekbar.setMax(i);
        });

        mPlayerViewModel.getSeekbarProgress().observe(getViewLifecycleOwner(), i -> {

            // Updates are dropped while the user is dragging the thumb; onStopTrackingTouch then
            // seeks to the dragged position.
            if (i == null || isSeekingMannually) {
                return;
            }
            mSeekbar.setProgress(i);
        });

        // Replaces the carousel data and scrolls to the queue index with swipe-skip off, turning
        // it on again after 786 ms. A null queue empties the carousel.
        mPlayerViewModel.getPlayList().observe(getViewLifecycleOwner(), playQue -> {

            if (playQue != null) {
                mAlbumArtAdapter.updateData(playQue.getSongs());
                try {
                    mIsSwipeToNextAllowed = false;
                    mRvAlbumArt.scrollToPosition(playQue.getIndex());
                    mRvAlbumArt.postDelayed(() -> mIsSwipeToNextAllowed = true, 786);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                mAlbumArtAdapter.updateData(Collections.emptyList());
            }
        });

        // When scrolling becomes idle it compares the carousel's centre item with the current
        // song's index. Example: current index 3 and centre 4 clicks next; centre 2 clicks
        // previous; centre 3 does nothing. Any other state marks the carousel as busy.
        mRvAlbumArt.addOnScrollListener(new CenterScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (mIsSwipeToNextAllowed) {
                            int currentIndex = mAlbumArtAdapter.getCurrentLoadedList().indexOf(mCurrentSong);
                            if (manager.getCenterItemPosition() > currentIndex) {
                                // Next Song
                                mIbtNext.performClick();
                            } else if (manager.getCenterItemPosition() < currentIndex) {
                                // Prev Song
                                mIbtPrev.performClick();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    mIsRvALbumArtIdle = true;
                } else {
                    mIsRvALbumArtIdle = false;
                }
            }
        });
    }

    /**
     * Creates a smart-banner AdView with the configured unit id, puts it in the container as its
     * only child and requests an ad.
     */
    private void setupAdmobBanner() {
        mBannerAdView = new AdView(getContext());
        mBannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        mBannerAdView.setAdSize(AdSize.SMART_BANNER);

        {
            if (mLlAdView != null) mLlAdView.removeAllViews();
            mLlAdView.addView(mBannerAdView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            mBannerAdView.loadAd(adRequest);

            // The container's visibility follows the load result: a failure hides it and a loaded
            // ad shows it.
            mBannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    mLlAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mLlAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The banner is resumed and paused together with the fragment; the null check covers calls
     * before the view exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBannerAdView != null) mBannerAdView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerAdView != null) mBannerAdView.pause();
    }



    /* ================================================================
       ================================================================
                                PLAYER INTERACTION
       ================================================================
       ================================================================*/

    @Override
    public void collapse() {
        // A 128 ms bounds animation moves the root to the collapsed constraints, the spinner is
        // restored and the options menu is removed.
        if (!isExpanded) {
            return;
        }
        mCsCollapse.applyTo(mClPlayerRoot);

        mChangeBounds.setDuration(128);  // the duration in millis

        TransitionManager.beginDelayedTransition(mClPlayerRoot, mChangeBounds);

        isExpanded = false;
        mPbLoadingSong.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
        setHasOptionsMenu(false);
    }

    @Override
    public void expand() {
        if (isExpanded) {
            return;
        }
        // Mirror of collapse with a 256 ms animation; it also enables the options menu.
        mCsExpand.applyTo(mClPlayerRoot);

        mChangeBounds.setDuration(256);  // the duration in millis

        TransitionManager.beginDelayedTransition(mClPlayerRoot, mChangeBounds);

        isExpanded = true;
        mPbLoadingSong.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
        setHasOptionsMenu(true);
    }

    /**
     * Returns null until the first song arrives.
     */
    @Nullable
    @Override
    public String getCurrentTitle() {
        return mCurrentSong != null ? mCurrentSong.getSongTitle() : null;
    }

    /**
     * The ad view is destroyed before unbinding; after unbind the bound view fields are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBannerAdView != null) mBannerAdView.destroy();
        unbinder.unbind();
    }
}
