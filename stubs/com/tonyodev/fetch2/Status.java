/* Stand-in for Fetch2's Status: a download's state; the values match the app's DownloadStatus. */
package com.tonyodev.fetch2;

public enum Status {
    NONE(0), QUEUED(1), DOWNLOADING(2), PAUSED(3), COMPLETED(4), CANCELLED(5), FAILED(6), REMOVED(7), DELETED(8);

    private final int mValue;

    Status(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
