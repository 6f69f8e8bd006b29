/*
 * Robolectric tests of downloads: queuing songs, the download service's progress, pause, resume
 * and cancel, playing and removing a downloaded file, the download limit with its rating prompt,
 * and the song options entry for each download status. DownloadService is run by hand through a
 * ServiceController, because Robolectric does not run started services itself. To hold one
 * download part-way, the default ProxySelector sends that song's URL to a local socket which
 * writes only part of the body. The test registers itself on the default EventBus and records each
 * AppRatedEvent in mRated; the shared helpers come from FavouritesTest.
 */
package com.drareno.drareno;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.constants.Constants;
import com.drareno.drareno.events.AppRatedEvent;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.services.DownloadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.drareno.drareno.FavouritesTest.artistSongs;
import static com.drareno.drareno.FavouritesTest.option;
import static com.drareno.drareno.FavouritesTest.options;
import static com.drareno.drareno.FavouritesTest.play;
import static com.drareno.drareno.FavouritesTest.section;
import static com.drareno.drareno.FavouritesTest.started;
import static com.drareno.drareno.FavouritesTest.title;
import static com.drareno.drareno.FavouritesTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * isAppRated of each AppRatedEvent, in arrival order.
     */
    private final List<Boolean> mRated = new ArrayList<>();

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without unregistering, the default bus would keep this instance and go on delivering
        // events to it in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAppRated(AppRatedEvent event) {
        mRated.add(event.isAppRated());
    }

    @Test
    public void downloads() throws Exception {
        MainActivity main = Host.launch().get();
        RecyclerView songs = artistSongs(main);
        // Row 1 is queued first; the service built next downloads it to completion as Desert Wind.
        option(songs.getChildAt(1), R.string.title_song_option_add_to_download);
        ServiceController<DownloadService> service = downloader();
        play(main, songs.getChildAt(0), "http://www.music-portal.example/Hindi/down.php?s_id=101", true);
        RecyclerView downloaded = section(main, R.id.navDownloads, R.id.rvDownloaded);
        RecyclerView downloading = main.findViewById(R.id.rvDownloading);
        ToggleButton tbDownloading = main.findViewById(R.id.tbDownloading);
        ToggleButton tbDownloaded = main.findViewById(R.id.tbDownloaded);
        // Each toggle flips its section, and tbDownloaded opens the downloaded list.
        tbDownloading.performClick();
        tbDownloaded.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.elDownloaded).getVisibility());
        Host.waitFor("Desert Wind downloaded", () -> tbDownloaded.getText().toString().equals("Downloaded (1)"));
        // The service must have stopped itself once its queue was empty; destroy then does what
        // the system would.
        stopped(service);

        // The host's part for the playing song: it sends the first 8 KB, then holds the rest back.
        ProxySelector proxy = ProxySelector.getDefault();
        // Port 0 picks any free port and the backlog is 1; the timeout makes accept throw after 10
        // seconds instead of hanging if the app never connects.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            host.setSoTimeout(10000);
            // Only URLs ending in s_id=101 go through an HTTP proxy at the local socket, so the
            // socket receives that request and answers as the host; every other URL uses the old
            // selector.
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return uri.toString().endsWith("s_id=101") ? Collections.singletonList(
                            new Proxy(Proxy.Type.HTTP, host.getLocalSocketAddress())) : proxy.select(uri);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            main.findViewById(R.id.ibtDownload).performClick();
            service = downloader();
            Socket download = host.accept();
            // The header is 42 bytes, and Arrays.copyOf pads it with zero bytes to 8232, so 8190
            // of the 51244 body bytes arrive and the rest never do; the request itself is never
            // read.
            download.getOutputStream().write(Arrays.copyOf("HTTP/1.1 200 OK\r\nContent-Length: 51244\r\n\r\n".getBytes(), 8232));
            // The bandwidth text becomes visible once progress has been reported.
            Host.waitFor("progress", () -> downloading.getChildCount() == 1
                    && downloading.getChildAt(0).findViewById(R.id.tvBandwidth).getVisibility() == View.VISIBLE);
            View row = downloading.getChildAt(0);
            assertEquals("Downloading (1)", tbDownloading.getText().toString());
            assertEquals("Monsoon Rain", title(row));
            int progress = ((ProgressBar) row.findViewById(R.id.pbDownload)).getProgress();
            // The notification is looked up under 101, the same id as the song in the proxied URL;
            // its progress must match the row's bar.
            Notification notification = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(101);
            assertTrue(progress > 0);
            assertEquals(progress, notification.extras.getInt(Notification.EXTRA_PROGRESS));
            // 51244 bytes is about 0.0489 MB, which shows rounded to 0.05.
            assertTrue(((TextView) row.findViewById(R.id.tvDownloadInfo)).getText().toString().endsWith(" / 0.05 MB"));
            assertTrue(((TextView) row.findViewById(R.id.tvBandwidth)).getText().toString().endsWith(" MB/s"));
            // The first tap pauses and shows the play icon; the second resumes and shows the pause
            // icon.
            pauseResume(downloading, R.drawable.ic_play_arrow_black_24dp);
            pauseResume(downloading, R.drawable.ic_pause_black_24dp);
            downloading.getChildAt(0).findViewById(R.id.ibtCancel).performClick();
            yes();
            Host.waitFor("cancelled", () -> tbDownloading.getText().toString().equals("Downloading (0)"));
            // Cancelling leaves no partial file behind.
            assertFalse(new File(Constants.getDownloadsDir(), "Monsoon Rain.mp3").exists());
            stopped(service);
            download.close();
        } finally {
            // ProxySelector.setDefault is JVM-wide, so it is restored even if an assertion above
            // fails.
            ProxySelector.setDefault(proxy);
        }

        // the downloaded song plays from its file, the player knows it is downloaded, remove deletes it
        assertEquals("Downloaded (1)", tbDownloaded.getText().toString());
        File file = new File(Constants.getDownloadsDir(), "Desert Wind.mp3");
        // The downloaded file holds the full Content-Length, 51244 bytes.
        assertEquals(51244, file.length());
        play(main, downloaded.getChildAt(0), file.getAbsolutePath(), false);
        main.findViewById(R.id.ibtDownload).performClick();
        // The player knows the song is downloaded, so a second download attempt only shows a
        // toast.
        assertEquals(main.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());
        option(downloaded.getChildAt(0), R.string.title_song_option_remove_download);
        yes();
        downloader().destroy();  // the remove is handled as the service starts; no later test should meet it
        Host.waitFor("removed", () -> tbDownloaded.getText().toString().equals("Downloaded (0)"));
        assertFalse(file.exists());
        tbDownloaded.performClick();
        assertEquals(View.GONE, main.findViewById(R.id.elDownloaded).getVisibility());
    }

    @Test
    public void downloadLimit() {
        MainActivity main = Host.launch().get();
        View row = artistSongs(main).getChildAt(0);
        // All six requests are for the same row; the 3rd and 6th hit the limit, so no service is
        // started and a dialog is shown instead.
        for (int request = 1; request <= 6; request++) {
            option(row, R.string.title_song_option_add_to_download);
            boolean limit = request == 3 || request == 6;
            assertEquals("request " + request, limit, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() == null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("request " + request, limit, dialog != null && dialog.isShowing());
            if (limit) {
                // The limit dialog cannot be dismissed by cancelling; one of its buttons must be
                // used.
                assertFalse(shadowOf(dialog).isCancelable());
                ((AlertDialog) dialog).getButton(request == 3 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
                // At request 3 the negative button is pressed and nothing is started; at 6 the
                // positive button opens the app's store page.
                Host.waitFor("closed", () -> !dialog.isShowing());
                Intent store = shadowOf(main).getNextStartedActivity();
                assertEquals(request == 6 ? "market://details?id=" + main.getPackageName() : null, store == null ? null : store.getDataString());
            }
        }
        // One event per answer: false for the negative button, then true for the positive one.
        assertEquals(Arrays.asList(false, true), mRated);
        // The positive answer is stored as rated_app in the downloads preferences.
        assertTrue(main.getSharedPreferences("com.drareno.drareno.data.downloads.Prefs", Context.MODE_PRIVATE).getBoolean("rated_app", false));
    }

    @Test
    public void optionsDownloadItemFollowsStatus() {
        MainActivity main = Host.launch().get();
        View row = artistSongs(main).getChildAt(0);
        int add = R.string.title_song_option_add_to_download;
        int cancel = R.string.title_song_option_cancel_download;
        int remove = R.string.title_song_option_remove_download;
        // Pairs of a download status and the label expected first in the options list: -1, 6 and 8
        // give add, 1 to 3 give cancel and 4 gives remove.
        for (int[] status : new int[][] {{-1, add}, {1, cancel}, {2, cancel}, {3, cancel}, {4, remove}, {6, add}, {8, add}}) {
            Song song = new Song();
            song.setSongId(101L);
            song.setDownloadStatus(status[0]);
            // The status is stored under song id 101 before the options are read, so each pass
            // sees only its own status.
            App.getInstance().getSongBox().put(song);
            assertEquals("status " + status[0], main.getString(status[1]), options(row).getItemAtPosition(0).toString());
        }
    }

    private static ServiceController<DownloadService> downloader() {
        // One start command, with flags 0 and start id 1, for an intent built by
        // FavouritesTest.started.
        return Robolectric.buildService(DownloadService.class, started(DownloadService.class)).create().startCommand(0, 1);
    }

    /** The system destroys a service that stopped itself. */
    private static void stopped(ServiceController<DownloadService> service) {
        // isStoppedBySelf is true only after the service has called stopSelf.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    /** Taps the downloading row's pause/resume button and waits for the other icon. */
    private static void pauseResume(RecyclerView downloading, int icon) {
        // The pause/resume button swaps its icon; the wait compares the resource the drawable was
        // created from.
        downloading.getChildAt(0).findViewById(R.id.ibtPauseResume).performClick();
        Host.waitFor("icon", () -> shadowOf(((ImageButton) downloading.getChildAt(0)
                .findViewById(R.id.ibtPauseResume)).getDrawable()).getCreatedFromResId() == icon);
    }
}
