/* Stand-in for Fetch2's FetchListener: Fetch calls these on the main thread as a download changes. */
package com.tonyodev.fetch2;

public interface FetchListener {

    void onQueued(Download download);

    /** Reported every 64 KB or so; speed in bytes per second, time left -1 when the size is unknown. */
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onPaused(Download download);

    void onResumed(Download download);

    void onCompleted(Download download);

    void onError(Download download);

    void onCancelled(Download download);

    void onRemoved(Download download);

    void onDeleted(Download download);
}
