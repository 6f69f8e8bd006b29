/*
 * Contract for the download screen: two observable song lists, finished and in progress, plus
 * actions to add, cancel, remove, pause and resume the download of a given song.
 */
package com.drareno.drareno.data.downloads;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.drareno.drareno.models.Song;

import java.util.List;

public interface DownloadsViewModel {

    @NonNull
    LiveData<List<Song>> getDownloadData();

    @NonNull
    LiveData<List<Song>> getDownloadingData();

    void addDownload(@NonNull Song song);

    void cancelDownload(@NonNull Song song);

    void removeDownload(@NonNull Song song);

    void pauseDownload(@NonNull Song song);

    void resumeDownload(@NonNull Song song);

}
