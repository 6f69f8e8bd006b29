/* Stand-in for android.arch.paging's DataSource: a source of one paged list that can be
 * invalidated once; the LiveData built by LivePagedListBuilder then loads a fresh source. */
package android.arch.paging;

public abstract class DataSource<Key, Value> {

    /** Set by LivePagedListBuilder; runs once, on the thread that calls invalidate(). */
    Runnable mOnInvalidated;
    private boolean mInvalid;

    public void invalidate() {
        if (!mInvalid) {
            mInvalid = true;
            if (mOnInvalidated != null) mOnInvalidated.run();
        }
    }

    public boolean isInvalid() {
        return mInvalid;
    }

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }
}
