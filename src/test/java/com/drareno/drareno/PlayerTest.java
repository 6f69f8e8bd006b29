/*
 * Robolectric tests of playback through MainActivity and PlayerService with ShadowMediaPlayer: the
 * expanded player screen, play and pause, seeking, next and previous from the buttons, the art
 * carousel and the notification, audio focus loss, and the ends of the queue. setUp registers
 * media info for song ids 101 to 123, records the shadow of each new MediaPlayer in mPlayer, and
 * launches the app. Each test must start PlayerService from the start request the app recorded,
 * storing it in mService, because tearDown destroys it. playing waits until the current player has
 * started and its source matches the song's id.
 */
package com.drareno.drareno;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drareno.drareno.activities.MainActivity;
import com.drareno.drareno.data.player.PlayerFactory;
import com.drareno.drareno.data.player.PlayerViewModel;
import com.drareno.drareno.models.Song;
import com.drareno.drareno.services.PlayerService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

/** Playing a song, next and previous, and PlayerService's queue bounds. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private MainActivity mMain;
    /**
     * Always the shadow of the most recently created MediaPlayer, so assertions follow whichever
     * player the app made last.
     */
    private ShadowMediaPlayer mPlayer;
    /**
     * Set by startService and destroyed after each test.
     */
    private ServiceController<PlayerService> mService;

    @Before
    public void setUp() {
        // The default EventBus is shared across tests, so sticky events left from an earlier test
        // are removed.
        EventBus.getDefault().removeAllStickyEvents();
        // The host's part for the media player: each song of artist 1 lasts 3:20.
        for (int id = 101; id <= 123; id++) {
            // A source must be registered before the app sets it; the range covers 23 ids and a
            // duration of 200 000 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id)),
                    new ShadowMediaPlayer.MediaInfo(200_000, 0));
        }
        // The create listener runs whenever the app builds a MediaPlayer.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayer = shadow);
        mMain = Host.launch().get();
    }

    @After
    public void tearDown() {
        mService.destroy();
    }

    @Test
    public void tappedSongPlaysInTheExpandedPlayer() {
        tapFirstSong();
        playing(101);
        // The sliding panel animates open, so frames are drawn before its state is read.
        Host.frames(mMain);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED,
                ((SlidingUpPanelLayout) mMain.findViewById(R.id.suplPlayer)).getPanelState());
        assertEquals("Monsoon Rain", text(R.id.tvSongTitle));
        assertEquals("Aarav Mehta", text(R.id.tvArtistName));
        ImageView art = mMain.findViewById(R.id.ivAlbumArt);
        // The art loads in the background, so the test waits for a drawable before checking where
        // it came from.
        Host.waitFor("art", () -> art.getDrawable() != null);
        // The song host's art, not the launcher icon shown on error.
        assertFalse(shadowOf(((BitmapDrawable) art.getDrawable()).getBitmap()).getDescription().contains("ic_launcher"));

        // Running five seconds of looper time moves the shadow player's position on by about 5000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The text is built from whole seconds with a fixed "0:0" prefix, which fits positions
        // under 10 s; for example 5000 ms gives "0:05".
        Host.waitFor("elapsed time", () -> text(R.id.tvElapsed).equals("0:0" + mPlayer.getCurrentPositionRaw() / 1000));
        SeekBar seekBar = mMain.findViewById(R.id.seekbar);
        // The seek bar may trail the player by up to 1000 ms.
        assertEquals(mPlayer.getCurrentPositionRaw(), seekBar.getProgress(), 1000);
        assertEquals(200_000, seekBar.getMax());
        // 200 000 ms is 200 s, that is 3 minutes and 20 seconds, shown as "3:20".
        assertEquals("3:20", text(R.id.tvTotal));

        View playPause = mMain.findViewById(R.id.ibtPlayPause);
        playPause.performClick();
        Host.waitFor("pause", () -> mPlayer.getState() == PAUSED);
        playPause.performClick();
        Host.waitFor("play", () -> mPlayer.getState() == STARTED);

        // Calling the listener directly mimics a drag: start tracking, move to 60 000 ms, then
        // release.
        SeekBar.OnSeekBarChangeListener finger = shadowOf(seekBar).getOnSeekBarChangeListener();
        finger.onStartTrackingTouch(seekBar);
        seekBar.setProgress(60_000);
        finger.onStopTrackingTouch(seekBar);
        // 60 000 ms is one minute, so the elapsed text should now begin "1:0".
        Host.waitFor("elapsed time after seeking", () -> text(R.id.tvElapsed).startsWith("1:0"));
    }

    @Test
    public void nextAndPreviousFromButtonsCarouselAndNotification() throws Exception {
        tapFirstSong();
        playing(101);
        mMain.findViewById(R.id.ibtNext).performClick();
        playing(102);
        mMain.findViewById(R.id.ibtPrev).performClick();
        playing(101);

        // The looper is run for a second so the carousel has settled before it is scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView carousel = mMain.findViewById(R.id.rvAlbumArt);
        // Scrolling by the width of one item brings the next song's art into place, which should
        // play song 102.
        carousel.smoothScrollBy(carousel.getChildAt(0).getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        playing(102);

        Notification notification = shadowOf(mService.get()).getLastForegroundNotification();
        // Action 2 moves to the next song and action 0 to the previous one, as the asserted songs
        // show.
        send(notification.actions[2].actionIntent);
        playing(103);
        send(notification.actions[0].actionIntent);
        playing(102);

        AudioManager audio = (AudioManager) mMain.getSystemService(Context.AUDIO_SERVICE);
        // A loss of audio focus is delivered straight to the listener the app registered, and the
        // player must pause.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertEquals(PAUSED, mPlayer.getState());

        // The delete intent is sent when the notification is dismissed; the player must then reach
        // END and the service must stop itself.
        send(shadowOf(mService.get()).getLastForegroundNotification().deleteIntent);
        assertEquals(END, mPlayer.getState());
        assertTrue(shadowOf(mService.get()).isStoppedBySelf());
    }

    @Test
    public void nextPastTheEndAndPreviousBeforeTheStartDoNothing() {
        PlayerViewModel player = PlayerFactory.getViewModel(mMain);
        Song first = new Song();
        first.setSongId(101L);
        Song last = new Song();
        last.setSongId(102L);
        // The queue holds only ids 101 and 102, so 101 is the first entry and 102 the last.
        player.playSong(first, Arrays.asList(first, last));
        // playSong records a service start request, which this call consumes.
        startService();
        playing(101);
        // At the start of the queue, previous must leave song 101 playing.
        player.playPreviousSong();
        stillPlaying(101, player);
        player.playNextSong();
        playing(102);
        // At the end of the queue, next must leave song 102 playing.
        player.playNextSong();
        stillPlaying(102, player);
    }

    private void tapFirstSong() {
        RecyclerView artists = mMain.findViewById(R.id.rvAlbums);
        Host.waitFor("artists", () -> artists.getChildCount() > 0);
        artists.getChildAt(0).performClick();
        // At least two rows are required, because the next-button test moves on to the second
        // song.
        Host.waitFor("songs", () -> mMain.findViewById(R.id.rvSongs) != null
                && ((RecyclerView) mMain.findViewById(R.id.rvSongs)).getChildCount() > 1);
        ((RecyclerView) mMain.findViewById(R.id.rvSongs)).getChildAt(0).performClick();
        startService();
    }

    /** Starts PlayerService from the intent the app sent, as the system would. */
    private void startService() {
        // This takes the next recorded start request of any kind, unlike FavouritesTest.started,
        // which skips starts of other services.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        // Start id 1 with flags 0, as for a first start.
        mService = Robolectric.buildService(PlayerService.class, intent).create().startCommand(0, 1);
    }

    private void playing(int songId) {
        Host.waitFor("song " + songId + " playing", () -> mPlayer.getState() == STARTED
                && mPlayer.getDataSource().equals(DataSource.toDataSource(url(songId))));
    }

    /** Still playing the song, and the player's button still shows it playing. */
    private void stillPlaying(int songId, PlayerViewModel player) {
        // One run of the looper lets any work posted by the call finish before the test checks
        // that nothing changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STARTED, mPlayer.getState());
        assertEquals(DataSource.toDataSource(url(songId)), mPlayer.getDataSource());
        assertEquals(2, (byte) player.getPlayPauseLoading().getValue());
    }

    private static void send(PendingIntent intent) throws PendingIntent.CanceledException {
        // Sending only queues the delivery, so the looper is run to let the app handle it before
        // the caller asserts.
        intent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private String text(int id) {
        return ((TextView) mMain.findViewById(id)).getText().toString();
    }

    private static String url(int songId) {
        return "http://www.music-portal.example/Hindi/down.php?s_id=" + songId;
    }
}
