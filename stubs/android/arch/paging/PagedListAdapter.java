/* Stand-in for android.arch.paging's PagedListAdapter: a RecyclerView adapter over the current
 * PagedList. A new list replaces the old one with notifyDataSetChanged; getItem lets the list
 * page in more items, and appended pages are notified as inserted ranges. */
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private PagedList<T> mList;

    /** The item callback is unused: a submitted list always redraws everything. */
    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
    }

    /** Main thread only. */
    public void submitList(PagedList<T> pagedList) {
        if (pagedList == mList) return;
        if (mList != null) mList.mCallback = null;
        mList = pagedList;
        if (mList != null) mList.mCallback = this::notifyItemRangeInserted;
        notifyDataSetChanged();
    }

    public PagedList<T> getCurrentList() {
        return mList;
    }

    protected T getItem(int position) {
        mList.loadAround(position);
        return mList.get(position);
    }

    @Override public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
