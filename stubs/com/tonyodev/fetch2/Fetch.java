/*
 * Stand-in for Fetch2's Fetch: a small download manager. Each request is fetched over HTTP with
 * HttpURLConnection (so the JVM's proxy settings apply) into its file, at most the concurrency
 * limit at a time and the rest in the order queued. Listener calls and Funcs run on the main thread.
 */
package com.tonyodev.fetch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public class Fetch {

    private static final String TAG = "Fetch";
    private static final int REPORT_EVERY = 64 * 1024;
    private static final EnumSet<Status> RUNNING = EnumSet.of(Status.QUEUED, Status.DOWNLOADING);
    private static final EnumSet<Status> PENDING = EnumSet.of(Status.QUEUED, Status.DOWNLOADING, Status.PAUSED);
    private static final EnumSet<Status> ANY = EnumSet.allOf(Status.class);

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<FetchListener> mListeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Download> mDownloads = new LinkedHashMap<>();
    private final int mLimit;
    private final boolean mLogging;
    private ExecutorService mPool;

    private Fetch(int limit, boolean logging) {
        mLimit = limit;
        mLogging = logging;
    }

    public static class Builder {

        private int mLimit = 1;
        private boolean mLogging;

        /** Each Fetch keeps its own list, so neither the context nor the namespace is needed. */
        public Builder(Context context, String namespace) {
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            mLimit = limit;
            return this;
        }

        /** Any network is used; the type is not kept. */
        public Builder setGlobalNetworkType(NetworkType networkType) {
            return this;
        }

        /** Downloads always start as soon as a thread is free. */
        public Builder enableAutoStart(boolean enabled) {
            return this;
        }

        /** The network is not watched: a failed download stays failed. */
        public Builder enableRetryOnNetworkGain(boolean enabled) {
            return this;
        }

        /** Logs failed transfers. */
        public Builder enableLogging(boolean enabled) {
            mLogging = enabled;
            return this;
        }

        public Fetch build() {
            return new Fetch(mLimit, mLogging);
        }
    }

    public void addListener(FetchListener listener) {
        mListeners.add(listener);
    }

    /**
     * Queues the request and calls done with its download, before onQueued. A request whose id is
     * still queued, downloading or paused is refused through failed.
     */
    public synchronized void enqueue(Request request, Func<Download> done, Func<Error> failed) {
        final Download old = mDownloads.get(request.mId);
        if (old != null && PENDING.contains(old.mStatus)) {
            final Error error = new Error("download " + request.mId + " is already " + old.mStatus);
            mMain.post(() -> failed.call(error));
            return;
        }
        final Download download = new Download(request);
        mDownloads.put(request.mId, download);
        final Download queued = download.copy();
        mMain.post(() -> done.call(queued));
        synchronized (download) {
            emit(download, FetchListener::onQueued);
            start(download);
        }
    }

    /** Stops the transfer and keeps the part downloaded so far. */
    public synchronized void pause(int id) {
        stop(mDownloads.get(id), RUNNING, Status.PAUSED, FetchListener::onPaused);
    }

    public synchronized void pauseGroup(int group) {
        for (Download download : mDownloads.values()) {
            if (download.mRequest.mGroupId == group)
                stop(download, RUNNING, Status.PAUSED, FetchListener::onPaused);
        }
    }

    /** Queues a paused download again; it continues from the bytes it has. */
    public synchronized void resume(int id) {
        final Download download = mDownloads.get(id);
        if (download == null)
            return;
        synchronized (download) {
            if (download.mStatus != Status.PAUSED)
                return;
            download.mStatus = Status.QUEUED;
            emit(download, FetchListener::onResumed);
            start(download);
        }
    }

    public synchronized void cancel(int id) {
        stop(mDownloads.get(id), PENDING, Status.CANCELLED, FetchListener::onCancelled);
    }

    /** Stops the download and drops it from the list; its file stays. */
    public synchronized void remove(int id) {
        stop(mDownloads.remove(id), ANY, Status.REMOVED, FetchListener::onRemoved);
    }

    /** Stops the download, drops it from the list and deletes its file. */
    public synchronized void delete(int id) {
        final Download download = mDownloads.remove(id);
        stop(download, ANY, Status.DELETED, FetchListener::onDeleted);
        if (download != null)
            new File(download.getFile()).delete();
    }

    public synchronized void getDownloadsInGroup(int group, Func<List<Download>> func) {
        final List<Download> downloads = new ArrayList<>();
        for (Download download : mDownloads.values()) {
            if (download.mRequest.mGroupId == group)
                downloads.add(download.copy());
        }
        mMain.post(() -> func.call(downloads));
    }

    /** Lets the threads end once idle; using this Fetch again starts new ones. */
    public synchronized void close() {
        if (mPool != null)
            mPool.shutdown();
        mPool = null;
    }

    private void stop(Download download, EnumSet<Status> from, Status to, BiConsumer<FetchListener, Download> event) {
        if (download == null)
            return;
        synchronized (download) {
            if (!from.contains(download.mStatus))
                return;
            download.mRun = null;
            download.mStatus = to;
            emit(download, event);
        }
    }

    /** Called holding the download's lock: gives it a new transfer, which runs when a thread is free. */
    private void start(Download download) {
        final Object run = new Object();
        download.mRun = run;
        if (mPool == null) {
            mPool = Executors.newFixedThreadPool(mLimit, runnable -> {
                final Thread thread = new Thread(runnable, TAG);
                thread.setDaemon(true);
                return thread;
            });
        }
        mPool.execute(() -> transfer(download, run));
    }

    /**
     * Events are posted holding the download's lock, and a transfer only writes and reports while it
     * is still the download's run, so no report of an old transfer follows a pause or cancel.
     */
    private void emit(Download download, BiConsumer<FetchListener, Download> event) {
        final Download snapshot = download.copy();
        mMain.post(() -> {
            for (FetchListener listener : mListeners)
                event.accept(listener, snapshot);
        });
    }

    private void transfer(Download download, Object run) {
        final File file = new File(download.getFile());
        final long started = System.nanoTime();
        HttpURLConnection connection = null;
        try {
            long offset;
            synchronized (download) {
                if (download.mRun != run)
                    return;
                download.mStatus = Status.DOWNLOADING;
                offset = download.mDownloaded;
            }
            connection = (HttpURLConnection) new URL(download.mRequest.mUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (offset > 0)
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            final int code = connection.getResponseCode();
            if (code / 100 != 2)
                throw new IOException("HTTP " + code + " for " + download.mRequest.mUrl);
            if (code != HttpURLConnection.HTTP_PARTIAL)
                offset = 0;     // the server sent the whole file: start over
            final long length = connection.getContentLengthLong();
            synchronized (download) {
                if (download.mRun != run)
                    return;
                download.mDownloaded = offset;
                download.mTotal = length < 0 ? -1 : offset + length;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, offset > 0)) {
                final byte[] buffer = new byte[8192];
                long nextReport = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    synchronized (download) {
                        if (download.mRun != run)
                            return;
                        out.write(buffer, 0, n);
                        download.mDownloaded += n;
                        final long got = download.mDownloaded - offset;
                        if (got >= nextReport) {
                            nextReport = got + REPORT_EVERY;
                            final long speed = got * 1000000000L / Math.max(1, System.nanoTime() - started);
                            final long eta = download.mTotal < 0 || speed == 0 ? -1
                                    : (download.mTotal - download.mDownloaded) * 1000 / speed;
                            emit(download, (listener, d) -> listener.onProgress(d, eta, speed));
                        }
                    }
                }
            }
            if (download.mTotal >= 0 && download.mDownloaded != download.mTotal)
                throw new IOException("connection closed after " + download.mDownloaded + " of " + download.mTotal + " bytes");
            synchronized (download) {
                if (download.mRun != run)
                    return;
                download.mRun = null;
                download.mTotal = download.mDownloaded;
                download.mStatus = Status.COMPLETED;
                emit(download, FetchListener::onCompleted);
            }
        } catch (IOException e) {
            if (mLogging)
                Log.w(TAG, "download " + download.getId() + " failed", e);
            synchronized (download) {
                if (download.mRun != run)
                    return;
                download.mRun = null;
                download.mStatus = Status.FAILED;
                emit(download, FetchListener::onError);
            }
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
