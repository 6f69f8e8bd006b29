/* Stand-in for android.arch.paging's LivePagedListBuilder: a LiveData of PagedLists that, once
 * observed, loads the first page of a new data source on the fetch executor and posts the list,
 * and does the same with a fresh source each time the current one is invalidated. */
package android.arch.paging;

import android.arch.lifecycle.LiveData;

import java.util.concurrent.Executor;

public final class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> mFactory;
    private final PagedList.Config mConfig;
    private Executor mFetchExecutor;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        mFactory = dataSourceFactory;
        mConfig = config;
    }

    public LivePagedListBuilder<Key, Value> setFetchExecutor(Executor fetchExecutor) {
        mFetchExecutor = fetchExecutor;
        return this;
    }

    public LiveData<PagedList<Value>> build() {
        return new LiveData<PagedList<Value>>() {
            private boolean mStarted;

            @Override protected void onActive() {
                if (!mStarted) {
                    mStarted = true;
                    load();
                }
            }

            /** Creates the source on the calling thread (main, or whoever invalidated the last one). */
            private void load() {
                final ItemKeyedDataSource<Key, Value> source = (ItemKeyedDataSource<Key, Value>) mFactory.create();
                source.mOnInvalidated = this::load;
                final ItemKeyedDataSource.LoadInitialParams<Key> params = new ItemKeyedDataSource.LoadInitialParams<>(
                        null, mConfig.initialLoadSizeHint, mConfig.enablePlaceholders);
                mFetchExecutor.execute(() -> source.loadInitial(params, data ->
                        postValue(new PagedList<>(source, mConfig, mFetchExecutor, data))));
            }
        };
    }
}
