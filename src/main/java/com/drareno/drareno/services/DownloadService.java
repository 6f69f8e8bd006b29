/*
 * Runs a started, sticky Android service that drives song downloads through a Fetch downloader and
 * mirrors their state into the song box and a progress notification. Requests arrive as sticky
 * EventBus events (add, remove, cancel, pause, resume), and each handler clears its event before
 * calling the downloader. Downloader callbacks feed updateSong, which looks up the song by the
 * download's id, copies bytes, progress and status, and saves it; progress updates also keep the
 * service in the foreground. A single notification builder is shared across downloads. After a
 * download completes, fails or is cancelled, enoughNow stops the service once no download in the
 * group is pending.
 */
package com.drareno.drareno.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.drareno.drareno.App;
import com.drareno.drareno.R;
import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.constants.DownloadStatus;
import com.drareno.drareno.events.downloads.AddDownloadEvent;
import com.drareno.drareno.events.downloads.CancelDownloadEvent;
import com.drareno.drareno.events.downloads.PauseDownloadEvent;
import com.drareno.drareno.events.downloads.RemoveDownloadEvent;
import com.drareno.drareno.events.downloads.ResumeDownloadEvent;
import com.drareno.drareno.models.Song;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import io.objectbox.Box;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadService extends Service implements FetchListener {

    private static final String NOTIFICATION_GROUP = "d-group";
    /**
     * With one download at a time, the shared notification builder and the foreground notification
     * describe the single active download.
     */
    private static final int CONCURRENT_DOWNLOAD_LIMIT = 1;
    /**
     * Every request is tagged with this group, so enoughNow and onLowMemory can query or pause all
     * of this service's downloads at once.
     */
    private static final int DOWNLOAD_GROUP_ID = 1;
    private Fetch mDownloader;
    private Box<Song> mSongBox;
    @Nullable
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Starts the service, runs in unlimited time
     */
    public static void start () {
        final Context context = App.getInstance ();
        // Calling this while the service runs only delivers another start command; onCreate and
        // init run once per service instance.
        App.getInstance ().startService (new Intent (context, DownloadService.class));
    }

    @Override
    public void onCreate () {
        super.onCreate ();
        init ();
    }

    /**
     * Initializes the downloader and registers for download events
     */
    private void init () {
        mSongBox = App.getInstance ().getSongBox ();
        mDownloader = new Fetch.Builder (getApplicationContext (), getPackageName ())
                .setDownloadConcurrentLimit (CONCURRENT_DOWNLOAD_LIMIT)
                .setGlobalNetworkType (NetworkType.ALL)
                .enableAutoStart (true)
                .enableRetryOnNetworkGain (true)
                .enableLogging (true)
                .build ();
        // The downloader is built before EventBus registration because sticky events already
        // posted are delivered during register, and their handlers need the downloader.
        mDownloader.addListener (DownloadService.this);
        EventBus.getDefault ().register (this);
    }

    @Override
    public int onStartCommand (final Intent intent, final int flags, final int startId) {
        super.onStartCommand (intent, flags, startId);
        // START_STICKY asks the system to recreate the service after killing it, which rebuilds
        // the downloader in onCreate.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind (final Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start commands
        // and events.
        return null;
    }


    // ---------------------------------------------------------------------------------------------
    // -------------------------------------Fetch Listener------------------------------------------
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onQueued (final Download download) {
        //  update song
        updateSong (download);
    }

    @Override
    public void onCompleted (final Download download) {
        //  completed download
        updateSong (download);
        // Each finished download checks whether anything else in the group is still pending before
        // the service stops.
        enoughNow ();
    }

    @Override
    public void onError (final Download download) {
        //  download error
        updateSong (download);
        // The notification was posted under the download id, so the same id removes it.
        NotificationManagerCompat.from (DownloadService.this).cancel (download.getId ());
        enoughNow ();
    }

    @Override
    public void onProgress (final Download download, final long estimatedTime, final long downloadedBytesPerSecond) {
        //  progressing download
        updateSong (download, estimatedTime, downloadedBytesPerSecond);
        // Logs the group's download count on every progress tick; the callback changes no state.
        mDownloader.getDownloadsInGroup (DOWNLOAD_GROUP_ID, tempDownloads -> System.out.println ("**** progress: ".concat (String.valueOf (tempDownloads.size ()))));
    }

    @Override
    public void onPaused (final Download download) {
        updateSong (download);
        if (mNotificationBuilder != null) {
            mNotificationBuilder.setContentInfo (getString (R.string.title_paused));
            // The builder still holds the last title and progress, so only the label changes
            // before the notification is reposted under the download's id.
            mNotificationBuilder.setContentIntent (PendingIntent.getActivity (DownloadService.this, 786, new Intent (DownloadService.this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManagerCompat.from (DownloadService.this).notify (download.getId (), mNotificationBuilder.build ());
        }
    }

    @Override
    public void onResumed (final Download download) {
        updateSong (download);
        if (mNotificationBuilder != null) {
            mNotificationBuilder.setContentInfo (getString (R.string.title_queued));
            // Progress shows as indeterminate with the queued label until the next progress
            // callback makes it determinate again.
            mNotificationBuilder.setProgress (Constants.MAX_DOWNLOAD_PROGRESS, download.getProgress (), true);
            mNotificationBuilder.setContentIntent (PendingIntent.getActivity (DownloadService.this, 786, new Intent (DownloadService.this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManagerCompat.from (DownloadService.this).notify (download.getId (), mNotificationBuilder.build ());
        }
    }

    @Override
    public void onCancelled (final Download download) {
        // The song is not updated here; cancelDownloadEvent has already set its status to NOT_SET and
        // saved it.
        enoughNow ();
    }

    @Override
    public void onDeleted (final Download download) {
        updateSong (download);
        NotificationManagerCompat.from (DownloadService.this).cancel (download.getId ());
    }

    @Override
    public void onRemoved (final Download download) {

    }

    @Subscribe (sticky = true)
    public void addDownloadEvent (@NonNull final AddDownloadEvent event) {

        // Clearing the sticky copy first keeps the event from being delivered again when the
        // service registers with EventBus after a restart.
        removeStickyEvent (event);

        final Song song = event.getSong ();

        // updateSong later looks the song up by the Download's id, so callbacks update a song only
        // when its box key matches that id.
        final Request request = new Request (song.getDownloadId (), song.getSongUrl (), song.getDesiredPath ());
        request.setGroupId (DOWNLOAD_GROUP_ID);
        request.setNetworkType (NetworkType.ALL);

        // The song is saved only in the success callback; on failure its notification is cancelled
        // and the song is not saved.
        mDownloader.enqueue (request, updatedRequest -> {

            //  notification
            mNotificationBuilder = new NotificationCompat.Builder (DownloadService.this, Constants.CHANNEL_ID)
                    .setContentTitle (song.getSongTitle ())
                    .setContentInfo (getString (R.string.title_queued))
                    .setAutoCancel (false)
                    .setGroup (NOTIFICATION_GROUP)
                    .setPriority (Notification.PRIORITY_LOW)
                    .setProgress (Constants.MAX_DOWNLOAD_PROGRESS, updatedRequest.getProgress (), true)
                    .setSmallIcon (R.mipmap.ic_launcher_foreground);

            final Notification notification = mNotificationBuilder.build ();

            mNotificationBuilder.setContentIntent (PendingIntent.getActivity (DownloadService.this, 786, new Intent (DownloadService.this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));

            // Posted under the download id so the cancel calls in the error, removal and
            // cancellation paths reach the same notification.
            NotificationManagerCompat.from (DownloadService.this).notify (song.getDownloadId (), notification);

            //  save song
            mSongBox.put (song);

        }, error -> NotificationManagerCompat.from (DownloadService.this).cancel (song.getDownloadId ()));
    }

    @Subscribe (sticky = true)
    public void removeDownloadEvent (@NonNull final RemoveDownloadEvent event) {

        removeStickyEvent (event);
        final Song song = event.getSong ();

        // The downloader entry is dropped and the foreground notification removed before the
        // song's status is reset and saved.
        mDownloader.remove (song.getDownloadId ());
        mDownloader.delete (song.getDownloadId ());
        stopForeground (true);
        NotificationManagerCompat.from (DownloadService.this).cancel (song.getDownloadId ());

        // NOT_SET matches no case in the popup, so the song is offered for download again.
        song.setDownloadStatus (DownloadStatus.NOT_SET);
        mSongBox.put (song);

        // A null playable address makes the File constructor throw NullPointerException, which the
        // catch absorbs, so a song with no downloaded file still gets its status reset.
        try {
            final File file = new File (song.getPlayableFileAddress ());
            file.delete ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    @Subscribe (sticky = true)
    public void cancelDownloadEvent (@NonNull final CancelDownloadEvent event) {

        removeStickyEvent (event);
        final Song song = event.getSong ();

        // Cancel follows the same teardown as removal, but for a download still in flight, and it
        // resets the song itself because onCancelled does not.
        mDownloader.cancel (song.getDownloadId ());
        mDownloader.delete (song.getDownloadId ());
        NotificationManagerCompat.from (DownloadService.this).cancel (song.getDownloadId ());
        stopForeground (true);

        song.setDownloadStatus (DownloadStatus.NOT_SET);
        mSongBox.put (song);

        try {
            final File file = new File (song.getPlayableFileAddress ());
            file.delete ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    @Subscribe (sticky = true)
    public void pauseDownloadEvent (@NonNull final PauseDownloadEvent event) {
        removeStickyEvent (event);
        final Song song = event.getSong ();
        // Pause and resume only forward to the downloader; the song and notification change later
        // in onPaused and onResumed.
        mDownloader.pause (song.getDownloadId ());
    }

    @Subscribe (sticky = true)
    public void resumeDownloadEvent (@NonNull final ResumeDownloadEvent event) {
        removeStickyEvent (event);
        final Song song = event.getSong ();
        mDownloader.resume (song.getDownloadId ());
    }

    private void updateSong (final Download download) {
        // Example: a Download with id 7 updates only the song stored under id 7; if no song is
        // stored there, nothing is saved.
        final Song song = mSongBox.get (download.getId ());
        if (song != null) {
            song.setDownloadedBytes (download.getDownloaded ());
            song.setTotalBytes (download.getTotal ());
            song.setProgress (download.getProgress ());
            // The stored status is Fetch's raw status value, which the popup compares against the
            // DownloadStatus constants.
            song.setDownloadStatus (download.getStatus ().getValue ());

            // Only a completed download makes the downloaded file the playable address.
            if (download.getStatus ().getValue () == DownloadStatus.DOWNLOADED) {
                //  update now its playable
                song.setPlayableFileAddress (download.getFile ());
            }
            mSongBox.put (song);
        }
    }

    private void updateSong (final Download download, final long estimatedTime, final long downloadedBytesPerSecond) {
        final Song song = mSongBox.get (download.getId ());
        // Full progress is skipped, so the completion callback is left to record the final state
        // and so the notification is not raised again as the service stops.
        if (song != null && download.getProgress () < Constants.MAX_DOWNLOAD_PROGRESS) {
            song.setDownloadedBytes (download.getDownloaded ());
            song.setTotalBytes (download.getTotal ());
            song.setProgress (download.getProgress ());
            song.setBandwidth (downloadedBytesPerSecond);
            song.setDownloadStatus (download.getStatus ().getValue ());
            song.setEstimate (estimatedTime);
            mSongBox.put (song);

            //  notification
            if (mNotificationBuilder == null)
                mNotificationBuilder = new NotificationCompat.Builder (DownloadService.this, Constants.CHANNEL_ID);

            mNotificationBuilder
                    .setContentTitle (song.getSongTitle ())
                    .setContentInfo (getString (R.string.title_downloading))
                    .setGroup (NOTIFICATION_GROUP)
                    .setPriority (Notification.PRIORITY_HIGH)
                    .setProgress (Constants.MAX_DOWNLOAD_PROGRESS, download.getProgress (), false)
                    .setSmallIcon (R.mipmap.ic_launcher_foreground);

            // Each tick reposts the foreground notification under the song's download id, keeping
            // the service in the foreground while bytes arrive; enoughNow takes it out again.
            startForeground (song.getDownloadId (), mNotificationBuilder.build ());
        }
    }

    /**
     * Failures while clearing are printed and ignored, so the handler still goes on to the
     * download work.
     */
    private void removeStickyEvent (@NonNull final Object event) {
        try {
            EventBus.getDefault ().removeStickyEvent (event);
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }


    // ---------------------------------------------------------------------------------------------


    @Override
    public void onDestroy () {
        super.onDestroy ();
        // Unregistering first stops new events from reaching handlers that would use the
        // downloader closed next.
        EventBus.getDefault ().unregister (DownloadService.this);
        mDownloader.close ();
    }

    @Override
    public void onLowMemory () {
        try {
            mDownloader.pauseGroup (DOWNLOAD_GROUP_ID);
            // The downloader is closed after the group is paused and the service stops, so the
            // next start builds a new one in onCreate.
            mDownloader.close ();
            stopSelf ();
        } catch (Exception e) {
            e.printStackTrace ();
        }
        super.onLowMemory ();
    }

    public void enoughNow () {
        // The foreground notification is removed at once, even if other downloads remain pending.
        stopForeground (true);
        try {
            // The stop decision is made inside the callback that receives the group's downloads.
            // Example: if one song completes while another is QUEUED, i becomes 1 and the service
            // keeps running; if only completed or failed downloads remain, i stays 0, the
            // downloader is closed and the service stops.
            mDownloader.getDownloadsInGroup (DOWNLOAD_GROUP_ID, tempDownloads -> {
                int i = 0;
                for (final Download temp : tempDownloads) {
                    if (isPending (temp.getStatus ()))
                        i++;
                }

                if (i < 1) {
                    mDownloader.close ();
                    stopSelf ();
                }
            });
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }

    /**
     * NONE, QUEUED, DOWNLOADING and PAUSED count as pending and keep the service alive; any other
     * status lets enoughNow stop it.
     */
    private boolean isPending (@NonNull final Status status) {
        switch (status) {
            case NONE:
            case QUEUED:
            case DOWNLOADING:
            case PAUSED: {
                return true;
            }
            default:
                return false;
        }
    }
}
