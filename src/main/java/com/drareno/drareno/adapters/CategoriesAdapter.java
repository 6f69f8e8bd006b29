/*
 * Lists categories in a RecyclerView backed by the inherited mData list and reports row clicks to
 * the CategoryItemClickEvents passed to the constructor. updateData swaps the list's content and
 * redraws every row. Each row shows the category name next to the launcher icon.
 */
package com.drareno.drareno.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drareno.drareno.R;
import com.drareno.drareno.models.Category;
import com.drareno.drareno.support.base.BaseRecyclerAdapter;
import com.drareno.drareno.utils.CollectionUtils;

import java.util.List;

public class CategoriesAdapter extends BaseRecyclerAdapter<Category, CategoriesAdapter.ViewHolder> {

    @NonNull
    private final CategoryItemClickEvents mClickEvents;

    public CategoriesAdapter(@NonNull final CategoryItemClickEvents clickEvents) {
        mClickEvents = clickEvents;
    }

    @Override
    protected ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(getViewForHolder(parent, R.layout.category_item));
    }

    @Override
    protected void onBindView(@NonNull ViewHolder holder, int position) {
        holder.bindData(mData.get(position), mClickEvents);
    }

    /**
     * update the data set
     *
     * @param categoryList new data set to apply, can be <tt>null</tt>
     */
    @Override
    public void updateData(@Nullable final List<Category> categoryList) {
        // The parameter note allows null; the content is replaced inside mData and all rows
        // redraw, since no per-item change is computed.
        CollectionUtils.safelyRemoveAndAddAll(mData, categoryList);
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivCategoryIcon)
        ImageView mIvCategoryIcon;
        @BindView(R.id.tvCategoryName)
        TextView mTvCategoryName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(@NonNull Category category,
                              @NonNull final CategoryItemClickEvents clickEvents) {
            mTvCategoryName.setText(category.getCategoryName());
            // The listener captures this category, so a recycled row reports the category it is
            // currently bound to.
            itemView.setOnClickListener(view -> clickEvents.onCategoryClick(category));
            // The icon is always the launcher icon, whatever the category.
            Glide.with(mIvCategoryIcon)
                    .load(R.mipmap.ic_launcher)
                    .into(mIvCategoryIcon);
        }
    }

    /**
     * all click events
     */
    public interface CategoryItemClickEvents {
        void onCategoryClick(@NonNull Category category);
    }
}
