/*
 * Home screen with a strip of alphabet and digit tabs above a child artists fragment, plus a
 * banner ad built in code. Selecting a tab posts an ArtistFilter event carrying the tab text on
 * the default EventBus. The filter itself is not applied here. The options menu adds a search
 * action that opens SearchActivity. The banner follows the fragment's resume, pause and view
 * destruction, and its container is shown or hidden depending on whether an ad loaded.
 */
package com.drareno.drareno.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drareno.drareno.R;
import com.drareno.drareno.activities.SearchActivity;
import com.drareno.drareno.events.ArtistFilter;
import com.drareno.drareno.support.TabSelectionListener;
import com.drareno.drareno.support.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    private AdView mBannerAdView;
    @BindView(R.id.flArtistsContainer) FrameLayout mFlArtistsContainer;
    @BindView(R.id.alphabetTabs) TabLayout mAlphabetTabs;
    @BindView(R.id.llAdView) LinearLayout mLlAdView;
    Unbinder unbinder;

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu would not be called, and the search
        // action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            SearchActivity.launchWith(getContext());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Tabs and the child fragment are set up before the banner; both need the bound views, so
        // binding comes first.
        setupViews();
        setupAdmobBanner();
    }

    private void setupAdmobBanner() {
        // A new AdView is created every time the view is created. Any old child of the container
        // is removed first, so only one banner is attached.
        mBannerAdView = new AdView(getContext());
        mBannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        mBannerAdView.setAdSize(AdSize.SMART_BANNER);
        if (null != mLlAdView) {
            mLlAdView.removeAllViews();
        }
        mLlAdView.addView(mBannerAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAdView.loadAd(adRequest);

        // The container becomes visible only after an ad loads and is hidden if loading fails, so
        // no empty banner space remains.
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

    @Override
    protected void setupViews() {
        addTabHack();
        // After the hidden first tab come 26 letter tabs and then 10 digit tabs, 37 tabs in all.
        // For example, the tab for 'C' is at index 3.
        for (char c = 'A'; c <= 'Z'; c++) {
            mAlphabetTabs.addTab(mAlphabetTabs.newTab().setText(Character.toString(c)));
        }

        for (int i = 0; i < 10; i++) {
            mAlphabetTabs.addTab(mAlphabetTabs.newTab().setText(Integer.toString(i)));
        }

        // The listener is added after all tabs exist, so the automatic selection of the first tab
        // while tabs are added posts no event.
        mAlphabetTabs.addOnTabSelectedListener(new TabSelectionListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab, @NonNull String text) {
                EventBus.getDefault().post(new ArtistFilter(text));
            }
        });

        // The artist list starts with an empty alphabet filter.
        getChildFragmentManager().beginTransaction()
                .replace(mFlArtistsContainer.getId(), ArtistsFragment.newInstance("", ArtistsFragment.ALPHABET_FILTER))
                .commit();
    }

    /**
     * Adds an empty first tab and shrinks it to 1px width with no weight.
     */
    private void addTabHack() {
        mAlphabetTabs.addTab(mAlphabetTabs.newTab());
        // This relies on the TabLayout's first child being a LinearLayout strip whose first child
        // is the view for the tab just added.
        LinearLayout tabView = (LinearLayout) ((LinearLayout) mAlphabetTabs.getChildAt(0)).getChildAt(0);
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        // With zero weight and 1px width the first tab takes almost no space. TabLayout selects
        // the first tab when it is added, so each letter and digit tab can still fire a selection.
        layout.weight = 0;
        layout.width = 1;
        tabView.setLayoutParams(layout);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBannerAdView != null) {
            mBannerAdView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerAdView != null) {
            mBannerAdView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBannerAdView != null) {
            // The banner is destroyed before unbinding, while the fragment still holds it.
            mBannerAdView.destroy();
        }
        unbinder.unbind();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_home;
    }
}
