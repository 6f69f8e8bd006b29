/* Stand-in for ObjectBox's ObjectBoxLiveData (android.arch flavour): while it has active observers
 * it holds the query's results, and runs the query again after every put into the box. */
package io.objectbox.android;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import io.objectbox.query.Query;

import java.util.List;

public class ObjectBoxLiveData<T> extends LiveData<List<T>> {
    private final Query<T> mQuery;
    private final Runnable mObserver = this::publish;

    public ObjectBoxLiveData(Query<T> query) {
        mQuery = query;
    }

    @Override
    protected void onActive() {
        mQuery.subscribe(mObserver);
        publish();
    }

    @Override
    protected void onInactive() {
        mQuery.unsubscribe(mObserver);
    }

    private void publish() {
        List<T> result = mQuery.find();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(result);
        } else {
            postValue(result);
        }
    }
}
