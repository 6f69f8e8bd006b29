/*
 * Exposes live lists of finished and in-progress songs from the ObjectBox song box, and turns
 * download requests into sticky EventBus events. Each action calls DownloadService.start() before
 * posting. Pause and resume also write the new status to the box, which refreshes the downloading
 * list through its ObjectBoxLiveData. The instance registers on the default EventBus when it is
 * built, so it can record app-rated events in Prefs, and unregisters in onCleared.
 */
package com.drareno.drareno.data.downloads;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;

import com.drareno.drareno.App;
import com.drareno.drareno.constants.DownloadStatus;
import com.drareno.drareno.events.AppRatedEvent;
import com.drareno.drareno.events.MaxDownloadLimitReachedEvent;
import com.drareno.drareno.events.downloads.AddDownloadEvent;
import com.drareno.drareno.events.downloads.CancelDownloadEvent;
import com.drareno.drareno.events.downloads.PauseDownloadEvent;
import com.drareno.drareno.events.downloads.RemoveDownloadEvent;
import com.drareno.drareno.events.downloads.ResumeDownloadEvent;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.models.Song_;
import com.drareno.drareno.services.DownloadService;

import io.objectbox.Box;
import io.objectbox.android.ObjectBoxLiveData;
import io.objectbox.query.Query;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadsProviderModel extends ViewModel implements DownloadsViewModel {

    private final LiveData<List<Song>> mDownloadedSongsData;
    private final LiveData<List<Song>> mDownloadingSongsData;

    /**
     * Field initializers run before the constructor body, so the box is already set when the
     * queries below are built.
     */
    private final Box<Song> mSongBox = App.getInstance().getSongBox();
    private final Prefs mPrefs = new Prefs(App.getInstance());

    public DownloadsProviderModel() {
        EventBus.getDefault().register(this);

        // Finished downloads
        mDownloadedSongsData = new ObjectBoxLiveData<>(
                mSongBox.query().equal(Song_.downloadStatus, DownloadStatus.DOWNLOADED).build()
        );

        // Queued, paused and resumed: downloads still in progress
        Query<Song> downloadingQuery = mSongBox.query().equal(Song_.downloadStatus, DownloadStatus.QUEUED)
                .or().equal(Song_.downloadStatus, DownloadStatus.PAUSED)
                .or().equal(Song_.downloadStatus, DownloadStatus.DOWNLOADING).build();

        // ObjectBoxLiveData re-runs its query when the box changes while it has active observers,
        // so status writes made anywhere in the app reach these lists.
        mDownloadingSongsData = new ObjectBoxLiveData<>(downloadingQuery);

    }

    @Override
    @NonNull
    public LiveData<List<Song>> getDownloadData() {
        return mDownloadedSongsData;
    }

    @Override
    @NonNull
    public LiveData<List<Song>> getDownloadingData() {
        return mDownloadingSongsData;
    }

    @Override
    public void addDownload(@NonNull Song song) {
        // Only the exact counts 2 and 5 block a download. At count 2 the limit event is posted and
        // the count still rises to 3, so the next call starts a download again.
        if (mPrefs.getDownloadCount() == Prefs.LEVEL_1_MAX_DOWNLOADS || mPrefs.getDownloadCount() == Prefs.LEVEL_2_MAX_DOWNLOADS) {
            EventBus.getDefault().post(new MaxDownloadLimitReachedEvent());
        } else {
            DownloadService.start();
            // Sticky posting keeps the latest event of each type, so a subscriber that registers
            // after the service starts still receives it.
            EventBus.getDefault().postSticky(new AddDownloadEvent(song));
        }
        mPrefs.incrementDownloadCount();
    }

    @Override
    public void cancelDownload(@NonNull Song song) {
        DownloadService.start();
        EventBus.getDefault().postSticky(new CancelDownloadEvent(song));
    }

    @Override
    public void removeDownload(@NonNull Song song) {
        DownloadService.start();
        EventBus.getDefault().postSticky(new RemoveDownloadEvent(song));
    }

    @Override
    public void pauseDownload(@NonNull Song song) {
        DownloadService.start();
        // PAUSED keeps the song inside the downloading query, so it stays in the in-progress list.
        song.setDownloadStatus(DownloadStatus.PAUSED);
        mSongBox.put(song);
        EventBus.getDefault().postSticky(new PauseDownloadEvent(song));
    }

    @Override
    public void resumeDownload(@NonNull Song song) {
        DownloadService.start();
        // DOWNLOADING keeps the song in the downloading query.
        song.setDownloadStatus(DownloadStatus.DOWNLOADING);
        mSongBox.put(song);
        EventBus.getDefault().postSticky(new ResumeDownloadEvent(song));
    }

    @Subscribe
    public void appRatedEvent(@NonNull AppRatedEvent event) {
        mPrefs.setRatedApp(event.isAppRated());
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // Unregistering is guarded so that an exception here is printed rather than thrown out of
        // onCleared.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
