/*
 * Shows a pull-to-refresh list of categories from CategoriesViewModel and forwards category clicks
 * to the host when it implements CategoryItemClickEvents. The category observer passes each list
 * to the adapter and shows a message when the list is empty. The network observer makes the
 * spinner follow the loading flag, and a pull calls refreshData on the view model.
 */
package com.drareno.drareno.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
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
import com.drareno.drareno.adapters.CategoriesAdapter;
import com.drareno.drareno.data.categories.CategoriesViewModel;
import com.drareno.drareno.models.Category;
import com.drareno.drareno.support.base.BaseFragment;
import com.drareno.drareno.utils.CollectionUtils;

public class CategoriesFragment extends BaseFragment implements CategoriesAdapter.CategoryItemClickEvents {
    private static final String TAG = "CategoriesFragment";

    @BindView(R.id.rvCategories) RecyclerView mRvCategories;
    @BindView(R.id.refreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tvMessage) TextView mTvMessage;

    private final CategoriesAdapter mCategoriesAdapter;
    Unbinder unbinder;
    private CategoriesViewModel mCategoriesViewModel;
    @Nullable
    private CategoriesAdapter.CategoryItemClickEvents mClickEvents;

    /**
     * The adapter is created once per fragment instance with the fragment as its click listener,
     * so the same adapter is reused when the view is recreated.
     */
    public CategoriesFragment() {
        mCategoriesAdapter = new CategoriesAdapter(this);
    }

    @NonNull
    public static Fragment newInstance() {
        return new CategoriesFragment();
    }

    @Override protected int getRootLayoutId() {
        return R.layout.fragment_categories;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only if it implements CategoryItemClickEvents; otherwise
        // onCategoryClick ignores clicks.
        if (context instanceof CategoriesAdapter.CategoryItemClickEvents) {
            mClickEvents = (CategoriesAdapter.CategoryItemClickEvents) context;
        }
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the view model is fetched before setupViews, which needs both.
        unbinder = ButterKnife.bind(this, view);
        mCategoriesViewModel = ViewModelProviders.of(this).get(CategoriesViewModel.class);
        setupViews();
    }

    @Override protected void setupViews() {
        mRvCategories.setAdapter(mCategoriesAdapter);

        // Any exception while building the divider, such as from a missing context or drawable, is
        // printed and the list is shown without dividers.
        try {
            final DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dividerbg));
            mRvCategories.addItemDecoration(dividerItemDecoration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRefreshLayout.setColorSchemeColors(Color.BLUE);
        mCategoriesViewModel.getCategoriesData().observe(getViewLifecycleOwner(), categories -> {
            // The message text is chosen by isOnline() on every update: no-records text when
            // online, network-error text otherwise. It is made visible only when the list is
            // empty.
            mTvMessage.setText(isOnline() ? R.string.no_records_found : R.string.network_error);
            mCategoriesAdapter.updateData(categories);
            if (CollectionUtils.isEmpty(categories)) {
                mTvMessage.setVisibility(View.VISIBLE);
            } else {
                mTvMessage.setVisibility(View.GONE);
            }
        });

        // Unlike the artist list, the spinner follows isLoading for every request with no
        // first-page check. A null status leaves it off. The refresh listener is attached after
        // both observers.
        mCategoriesViewModel.getNetworkRequest().observe(getViewLifecycleOwner(), networkRequest -> {
            mRefreshLayout.setRefreshing(false);
            if (networkRequest != null) {
                mRefreshLayout.setRefreshing(networkRequest.isLoading());
            }
        }); mRefreshLayout.setOnRefreshListener(() -> mCategoriesViewModel.refreshData());
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override public void onCategoryClick(@NonNull Category category) {
        if (mClickEvents != null) {
            mClickEvents.onCategoryClick(category);
        }
    }
}
