/*
 * Stand-in for Fetch2's Download: the state of one request. Fetch keeps a live one per request and
 * hands listeners and Funcs copies taken when the event happened.
 */
package com.tonyodev.fetch2;

public class Download {

    final Request mRequest;
    volatile Status mStatus = Status.QUEUED;
    volatile long mDownloaded;
    /** -1 while the size is unknown. */
    volatile long mTotal = -1;
    /** The transfer allowed to write the file and report on it, null when none is; guarded by this. */
    Object mRun;

    Download(Request request) {
        mRequest = request;
    }

    Download copy() {
        final Download copy = new Download(mRequest);
        copy.mStatus = mStatus;
        copy.mDownloaded = mDownloaded;
        copy.mTotal = mTotal;
        return copy;
    }

    public int getId() {
        return mRequest.mId;
    }

    public String getFile() {
        return mRequest.mFile;
    }

    public Status getStatus() {
        return mStatus;
    }

    public long getDownloaded() {
        return mDownloaded;
    }

    public long getTotal() {
        return mTotal;
    }

    /** 0 to 100; 0 while the size is unknown. */
    public int getProgress() {
        return mTotal > 0 ? (int) (mDownloaded * 100 / mTotal) : 0;
    }
}
