/*
 * Integer codes for each state a download can be in, from queued through downloading and paused to
 * finished, cancelled, failed, removed or deleted, with NOT_SET (-1) kept apart from NONE (0).
 */
package com.drareno.drareno.constants;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class DownloadStatus {
    private DownloadStatus() {
        // do nothing
    }

    public static final int NOT_SET = -1;
    public static final int NONE = 0;
    public static final int QUEUED = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int DOWNLOADED = 4;
    public static final int CANCELLED = 5;
    public static final int FAILED = 6;
    public static final int REMOVED = 7;
    public static final int DELETED = 8;
}
