/*
 * Hosts artist search: a toolbar with a search action, a container holding the artist list, and an
 * AdMob banner. Submitted query text is broadcast as an ArtistFilter on the default EventBus
 * rather than handed to the fragment directly. Clearing the search posts an empty filter. Clicking
 * an artist shows a LiveSongsFragment and hides the search item, and onBackPressed undoes both.
 * The activity receives EventBus events only between onResume and onPause.
 */
package com.drareno.drareno.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drareno.drareno.R;
import com.drareno.drareno.adapters.ArtistsAdapter;
import com.drareno.drareno.events.AppRatedEvent;
import com.drareno.drareno.events.ArtistFilter;
import com.drareno.drareno.events.MaxDownloadLimitReachedEvent;
import com.drareno.drareno.fragments.ArtistsFragment;
import com.drareno.drareno.fragments.LiveSongsFragment;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.support.SearchQueryListener;
import com.drareno.drareno.support.base.BaseActivity;
import com.drareno.drareno.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity
        implements ArtistsAdapter.ClickEvents {

    private static final String SONGS_FRAGMENT_TAG = "songs_fragment_tag";
    /**
     * Set in onCreateOptionsMenu; onArtistClick clicks it programmatically, so it relies on the
     * menu having been created first.
     */
    private ImageView mCloseSearchButton;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.flContainer)
    FrameLayout mFlContainer;
    /**
     * Kept from onCreateOptionsMenu so the search item can be hidden and shown again later; null
     * until the menu is created.
     */
    private Menu mMenu;
    @BindView(R.id.llAdView)
    LinearLayout mLlAdView;
    private AdView mBannerAdView;

    /**
     * Starts the activity from any context; a null context is ignored rather than throwing.
     */
    public static void launchWith(@Nullable Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, SearchActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setupViews();
        setupAdmobBanner();
    }

    @Override
    protected void setupViews() {
        // The toolbar becomes the support action bar first, so the back arrow and the menu
        // inflated in onCreateOptionsMenu attach to it.
        setSupportActionBar(mToolbar);
        enableBackArrow();
        mToolbar.setTitle(R.string.title_action_search);
        // get fragment
        getSupportFragmentManager().beginTransaction().replace(mFlContainer.getId(),
                ArtistsFragment.newInstance(null, ArtistsFragment.SEARCH_KEYWORD_FILTER)).commit();
    }

    private void setupAdmobBanner() {
        mBannerAdView = new AdView(this);
        mBannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        mBannerAdView.setAdSize(AdSize.SMART_BANNER);
        if (mLlAdView != null) {
            mLlAdView.removeAllViews();
        }
        mLlAdView.addView(mBannerAdView);
        mBannerAdView.loadAd(new AdRequest.Builder().build());
        // The ad container is hidden when loading fails and shown once an ad arrives, so no empty
        // strip remains when no ad is served.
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

    // search listener callback
    private final SearchQueryListener mSearchQueryListener = new SearchQueryListener() {

        // Only broadcasts the query as an ArtistFilter to whatever subscribers are registered; the
        // close button calls this with an empty string to drop the filter.
        @Override
        public boolean onTextSubmit(@NonNull String query) {
            EventBus.getDefault().post(new ArtistFilter(query));
            return false;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }
        // Registration lasts only while resumed, so maxDownloadEvent fires only in the foreground;
        // the matching unregister is in onPause.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        // set search view
        final SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Without a SearchManager the method returns false, so the menu is not shown, and mMenu
        // and mCloseSearchButton stay unset.
        if (null == searchManager) {
            return false;
        }
        // get search view
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // set search view info
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(mSearchQueryListener);

        // get search view close button
        mCloseSearchButton = searchView.findViewById(R.id.search_close_btn);
        // Replaces the close button's behaviour: it empties the query field, posts an empty filter
        // so the full list returns, then collapses both the view and its menu item. onArtistClick
        // reuses this whole sequence through performClick.
        mCloseSearchButton.setOnClickListener(view -> {
                ((EditText) findViewById(R.id.search_src_text))
                        .setText(""); // remove query string
                mSearchQueryListener.onTextSubmit(""); // reset the data (remove filter)
                searchView.onActionViewCollapsed(); // close search view btn
                menu.findItem(R.id.action_search).collapseActionView(); // invoke collapsed action view menu item
        });
        mMenu = menu;
        return true;
    }

    @Override
    public void onBackPressed() {
        // When the songs fragment is present, restores the title and search item that
        // onArtistClick changed, before super handles the back press.
        if (getSupportFragmentManager().findFragmentByTag(SONGS_FRAGMENT_TAG) != null) {
                    mToolbar.setTitle(R.string.title_action_search);
                    mMenu.findItem(R.id.action_search).setVisible(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onArtistClick(@NonNull Artist artist) {
        // set toolbar title is selected artist name
        mToolbar.setTitle(artist.getArtistName());
        // Clicking the close button clears the query, removes the filter and collapses the search
        // view before the search item is hidden.
        mCloseSearchButton.performClick();
        mMenu.findItem(R.id.action_search).setVisible(false);
        // Uses SONGS_FRAGMENT_TAG so onBackPressed can detect that the songs screen is showing.
        replaceFragment(mFlContainer.getId(),
                LiveSongsFragment.newInstance(artist), SONGS_FRAGMENT_TAG, true);
    }

    @Subscribe
    public void maxDownloadEvent(@NonNull MaxDownloadLimitReachedEvent event) {
        // The dialog is not cancelable, so the user must pick rate or later; each choice posts an
        // AppRatedEvent, true or false respectively, before dismissing.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.download_limit_reached_title);
        builder.setCancelable(false);
        builder.setMessage(R.string.download_limit_reached_msg_to_rate);
        builder.setPositiveButton(
                R.string.download_limit_reached_rate_btn,
                (dialog, which) -> {
                    EventBus.getDefault().post(new AppRatedEvent(true));
                    dialog.dismiss();
                    Utils.rateApp(this);
                });
        builder.setNegativeButton(
                R.string.download_limit_reached_later_btn,
                (dialog, which) -> {
                    EventBus.getDefault().post(new AppRatedEvent(false));
                    dialog.dismiss();
                });
        builder.show();

    }

}
