/* Stand-in for android.arch.paging's PagedList: the items loaded so far from one data source.
 * loadAround near the end asks the source for the next page on the fetch executor; the page is
 * appended on the main thread. Placeholders are not supported. */
package android.arch.paging;

import android.arch.core.executor.ArchTaskExecutor;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PagedList<T> extends AbstractList<T> {

    /** Told of appended ranges (position, count) on the main thread; set by PagedListAdapter. */
    interface Callback {
        void onInserted(int position, int count);
    }

    private final ItemKeyedDataSource<?, T> mDataSource;
    private final Config mConfig;
    private final Executor mFetchExecutor;
    private final List<T> mItems;
    private boolean mLoading;
    private boolean mEnd;
    Callback mCallback;

    PagedList(ItemKeyedDataSource<?, T> dataSource, Config config, Executor fetchExecutor, List<T> items) {
        mDataSource = dataSource;
        mConfig = config;
        mFetchExecutor = fetchExecutor;
        mItems = new ArrayList<>(items);
        mEnd = items.isEmpty();
    }

    @Override public T get(int index) {
        return mItems.get(index);
    }

    @Override public int size() {
        return mItems.size();
    }

    public DataSource<?, T> getDataSource() {
        return mDataSource;
    }

    /** Main thread only. Starts loading the next page when index is within the prefetch distance. */
    void loadAround(int index) {
        if (mLoading || mEnd || mDataSource.isInvalid() || index < size() - mConfig.prefetchDistance) return;
        mLoading = true;
        loadAfter(mDataSource, mItems.get(size() - 1));
    }

    private <K> void loadAfter(ItemKeyedDataSource<K, T> source, T last) {
        final ItemKeyedDataSource.LoadParams<K> params =
                new ItemKeyedDataSource.LoadParams<>(source.getKey(last), mConfig.pageSize);
        mFetchExecutor.execute(() -> source.loadAfter(params, data ->
                ArchTaskExecutor.getInstance().postToMainThread(() -> append(data))));
    }

    private void append(List<T> data) {
        mLoading = false;
        mEnd = data.isEmpty();
        int start = size();
        mItems.addAll(data);
        if (mCallback != null && !mEnd) mCallback.onInserted(start, data.size());
    }

    public static class Config {
        public final int pageSize;
        public final int prefetchDistance;
        public final boolean enablePlaceholders;
        public final int initialLoadSizeHint;

        private Config(int pageSize, int prefetchDistance, boolean enablePlaceholders, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.enablePlaceholders = enablePlaceholders;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            private int mPageSize;
            private int mPrefetchDistance = -1;
            private boolean mEnablePlaceholders = true;
            private int mInitialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                mPageSize = pageSize;
                return this;
            }

            public Builder setPrefetchDistance(int prefetchDistance) {
                mPrefetchDistance = prefetchDistance;
                return this;
            }

            public Builder setEnablePlaceholders(boolean enablePlaceholders) {
                mEnablePlaceholders = enablePlaceholders;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                mInitialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            /** Unset prefetch distance defaults to the page size, unset initial hint to three pages. */
            public Config build() {
                return new Config(mPageSize, mPrefetchDistance < 0 ? mPageSize : mPrefetchDistance,
                        mEnablePlaceholders, mInitialLoadSizeHint < 0 ? mPageSize * 3 : mInitialLoadSizeHint);
            }
        }
    }
}
