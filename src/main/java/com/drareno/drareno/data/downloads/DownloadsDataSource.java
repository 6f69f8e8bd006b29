/*
 * Wraps a MutableLiveData list of Fetch Download objects supplied by its creator; the class is
 * package-private, so only code in this package can build one.
 */
package com.drareno.drareno.data.downloads;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;
import com.tonyodev.fetch2.Download;

import java.util.List;

class DownloadsDataSource {

    private final MutableLiveData<List<Download>> mDownloadingSongsData;

    DownloadsDataSource(@NonNull MutableLiveData<List<Download>> downloadingSongsData) {
        mDownloadingSongsData = downloadingSongsData;
    }

    void addToDownloads(@NonNull Song song) {

    }
}
