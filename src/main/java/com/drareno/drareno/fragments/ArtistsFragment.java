/*
 * Shows a paged, pull-to-refresh list of artists from ArtistsViewModel, choosing the query from a
 * filter type and text kept in its arguments. One observer submits each page list to the adapter
 * and shows a message when the list is empty. A second observer, on network status, drives the
 * refresh spinner and the adapter's last-row state. While resumed, the fragment listens on the
 * default EventBus, so posted ArtistFilter events rerun the query. Artist clicks are forwarded to
 * the host when it implements ClickEvents.
 */
package com.drareno.drareno.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drareno.drareno.R;
import com.drareno.drareno.adapters.ArtistsAdapter;
import com.drareno.drareno.data.artists.ArtistsViewModel;
import com.drareno.drareno.events.ArtistFilter;
import com.drareno.drareno.models.Artist;
import com.drareno.drareno.support.base.BaseFragment;
import com.drareno.drareno.utils.CollectionUtils;
import com.drareno.drareno.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArtistsFragment extends BaseFragment implements ArtistsAdapter.ClickEvents {
    /**
     * Filter types stored in the arguments; NO_FILTER loads all artists, and each other value
     * selects the view-model query run by filter.
     */
    public static final int NO_FILTER = -1;
    public static final int ALPHABET_FILTER = 0;
    public static final int CATEGORY_FILTER = 1;
    public static final int SEARCH_KEYWORD_FILTER = 2;

    private static final String FILTER_TYPE = "filter_type";
    private static final String INITIAL_FILTER_DATA = "initial_filter_data";
    @BindView(R.id.rvAlbums) RecyclerView mRvAlbums;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tvMessage) TextView mTvMessage;

    private final ArtistsAdapter mArtistsAdapter;

    private ArtistsViewModel mArtistsViewModel;
    Unbinder unbinder;

    @Nullable
    private ArtistsAdapter.ClickEvents mClickEvents;

    public ArtistsFragment() {
        mArtistsAdapter = new ArtistsAdapter(this);
    }

    @NonNull
    public static Fragment newInstance(@Nullable String initialFilterData, int filterType) {
        final ArtistsFragment fragment = new ArtistsFragment();
        final Bundle args = new Bundle();
        args.putString(INITIAL_FILTER_DATA, StringUtils.nonNull(initialFilterData));
        args.putInt(FILTER_TYPE, filterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only if it implements ClickEvents; otherwise onArtistClick drops
        // clicks.
        if (context instanceof ArtistsAdapter.ClickEvents) {
            mClickEvents = (ArtistsAdapter.ClickEvents) context;
        }
    }

    @Override protected int getRootLayoutId() {
        return R.layout.fragment_artists;
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initModels and setupViews, because setupViews uses both the bound
        // fields and the view model.
        unbinder = ButterKnife.bind(this, view);
        initModels();
        setupViews();
    }

    private void initModels() {
        mArtistsViewModel = ViewModelProviders.of(this).get(ArtistsViewModel.class);
    }

    @Override protected void setupViews() {
        mRvAlbums.setAdapter(mArtistsAdapter);

        mRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Observing with the view's lifecycle owner detaches the observer when the view is
        // destroyed. On each update the text is chosen by isOnline(): no-records text when online,
        // network-error text when offline.
        mArtistsViewModel.getLiveData().observe(getViewLifecycleOwner(), pagedList -> {
            mArtistsAdapter.submitList(pagedList);
            mTvMessage.setText(isOnline() ? R.string.no_records_found : R.string.network_error);
            if (CollectionUtils.isEmpty(pagedList)) {
                mTvMessage.setVisibility(View.VISIBLE);
            } else {
                mTvMessage.setVisibility(View.GONE);
            }
        });
        mArtistsViewModel.getNetworkRequest().observe(getViewLifecycleOwner(), networkRequest -> {
            // The spinner is cleared first and then turned back on only while a first page loads,
            // so appended pages never show the pull-to-refresh spinner.
            mRefreshLayout.setRefreshing(false);

            if (networkRequest != null) {
                mArtistsAdapter.setLastRow(networkRequest.isLastRow());
                if (networkRequest.isFirstPage()) {
                    mRefreshLayout.setRefreshing(networkRequest.isLoading());
                }
            }
        });

        // A missing filter type counts as NO_FILTER here. The spinner is switched on before the
        // first query so it shows until network status arrives.
        final int filterType = getArgs().getInt(FILTER_TYPE, NO_FILTER);
        mRefreshLayout.setRefreshing(true);
        if (filterType == NO_FILTER) {
            mArtistsViewModel.getAllData();
        } else {
            final String filterData = getArgs().getString(INITIAL_FILTER_DATA, "");
            // With CATEGORY_FILTER and text "rock", this reaches filter and runs
            // getDataByCategory("rock").
            filter(new ArtistFilter(filterData));
        }
        mRefreshLayout.setOnRefreshListener(() -> mArtistsViewModel.refreshData());
    }

    @Override public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps each registration paired, so
        // filter events are handled only while the fragment is resumed.
        EventBus.getDefault().register(this);
    }


    @Override public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onArtistClick(@NonNull Artist artist) {
        if (mClickEvents != null) {
            mClickEvents.onArtistClick(artist);
        }
    }

    @Subscribe
    public void filter(@NonNull ArtistFilter event) {
        // Bundle.getInt without a default gives 0, which is ALPHABET_FILTER, if the key is
        // missing. NO_FILTER ignores filter events, and any unknown type matches no case, so
        // nothing runs.
        switch (getArgs().getInt(FILTER_TYPE)) {
            case NO_FILTER: break;
            case ALPHABET_FILTER:
                mArtistsViewModel.getDataByAlphabets(event.getData());
                break;
            case CATEGORY_FILTER:
                mArtistsViewModel.getDataByCategory(event.getData());
                break;
            case SEARCH_KEYWORD_FILTER:
                mArtistsViewModel.getDataForKeyword(event.getData());
                break;
        }
    }
}
